/*
 * Pairs a Sigmob bidding interstitial with its BidResult so the mediation layer can price it, show
 * it and settle the bid. Built from the BidResult alone, it stands for a price only:
 * isBidPriceMaterial is true and show displays nothing. Built with the loaded ad, it carries
 * material info and shows that ad. Show and click callbacks go to both the interaction callback
 * and the listener from the latest show call, while close goes only to that listener. Win and loss
 * notices go to the BidResult's URLs through BidNoticeReporter.
 */
package com.xyz.sdk.sigmob;

import android.app.Activity;

import com.sigmob.windad.bidding.WindBiddingInterstitialAd;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.RequestContext;

public class BiddingInterstitialAdapter extends InterstitialAdapter {

    public WindBiddingInterstitialAd bidAd;
    public BidResult adInfo;
    public IInterstitialListener listener2;

    /**
     * Chains to the price-only constructor first, so adInfo is set before the ad and its material
     * info are added. The win and loss counters are then incremented.
     */
    public BiddingInterstitialAdapter(WindBiddingInterstitialAd ad, BidResult info) {
        this(info);
        this.bidAd = ad;
        material = SigmobInterstitialInfoFactory.toMaterialInfo(ad);
        winNotified++;
        lossNotified++;
    }

    public BiddingInterstitialAdapter(BidResult info) {
        super(null);
        adInfo = info;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isAllowRemove() {
        return true;
    }

    @Override
    public String getECPMLevel() {
        // The price is returned as decimal text, so an ecpm of 350 gives "350".
        return adInfo.ecpm + "";
    }

    @Override
    public boolean isBidPriceMaterial() {
        return bidAd == null;
    }

    @Override
    public void setRequestContext(RequestContext requestContext) {
        super.setRequestContext(requestContext);
        // Marks the request as exposed and attaches this adapter's BidResult to it.
        requestContext.isExposed = true;
        requestContext.bidInfo = adInfo;
    }

    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        // Stored even when there is no ad, so later callbacks still reach this listener.
        listener2 = listener;
        if (bidAd != null) {
            increaseExposedCount();
            bidAd.show(activity, null);
        }
    }

    @Override
    public void onAdClosed() {
        if (listener2 != null) {
            listener2.onAdClose();
        }
    }

    @Override
    public void onAdClicked() {
        IInteractionCallback intCb = getInteractionListener();
        if (intCb != null) {
            intCb.onAdClick();
        }
        if (listener2 != null) {
            listener2.onAdClick();
        }
    }

    @Override
    public void onAdShown() {
        IInteractionCallback intCb = getInteractionListener();
        if (intCb != null) {
            intCb.onAdShow();
        }
        if (listener2 != null) {
            listener2.onAdShow();
        }
    }

    @Override
    public void markVideoFinished() {
        videoCompleted = true;
    }

    @Override
    public void onWinBid(int i, int j) {
        // Sends the win notice to exposeUrl together with the price i.
        BidNoticeReporter.reportWithPrice(adInfo.exposeUrl, i);
    }

    @Override
    public String getLossMessage(int i, int j, String s) {
        // Sends the loss notice to clickReportUrl and returns i as text, so 120 gives "120".
        BidNoticeReporter.report(adInfo.clickReportUrl);
        return i + "";
    }
}
