/*
 * Pairs a Sigmob bidding rewarded ad with its BidResult for the mediation layer. It is either a
 * price-only entry, with no ad, isBidPriceMaterial true and a doShow that displays nothing, or a
 * loaded ad with material data. Win and loss notices go through BidNoticeReporter to the
 * BidResult's URLs. The notify methods pass the ad's show, click, video-complete and reward events
 * on to the interaction callback or the reward listener.
 */
package com.xyz.sdk.sigmob;

import android.app.Activity;

import com.sigmob.windad.bidding.WindBiddingRewardedAd;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.mediation.source.RewardVideoResult;

public class BiddingRewardVideoAdapter extends SigmobRewardVideoMaterial {

    public WindBiddingRewardedAd bidAd;
    public BidResult adInfo;

    /**
     * Runs the price-only constructor first, so adInfo is in place. Material data is then taken
     * from the ad, and both notice counters are incremented.
     */
    public BiddingRewardVideoAdapter(WindBiddingRewardedAd rewardedAd, BidResult info) {
        this(info);
        this.bidAd = rewardedAd;
        materialData = SigmobRewardVideoInfoFactory.toMaterialInfo(bidAd);
        winNotified++;
        lossNotified++;
    }

    public BiddingRewardVideoAdapter(BidResult info) {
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
        return adInfo.ecpm + "";
    }

    /**
     * True only when built from BidResult alone, with no loaded ad.
     */
    @Override
    public boolean isBidPriceMaterial() {
        return bidAd == null;
    }

    @Override
    public void setRequestContext(RequestContext requestContext) {
        super.setRequestContext(requestContext);
        // Marks the request as exposed and attaches this BidResult to it.
        requestContext.isExposed = true;
        requestContext.bidInfo = adInfo;
    }

    @Override
    public void doShow(Activity activity) {
        if (bidAd != null) {
            increaseExposedCount();
            bidAd.show(activity, null);
        }
    }

    @Override
    public void onWinBid(int i, int j) {
        // The win notice carries the price i to exposeUrl.
        BidNoticeReporter.reportWithPrice(adInfo.exposeUrl, i);
    }

    @Override
    public String getLossMessage(int i, int j, String s) {
        // The loss notice goes to clickReportUrl, and i is returned as text, so 120 gives "120".
        BidNoticeReporter.report(adInfo.clickReportUrl);
        return i + "";
    }

    @Override
    public void setRewarded(boolean rewarded) {
        // The reward flag is also stored as the video-completed flag.
        videoCompleted = rewarded;
    }

    @Override
    public void notifyClick() {
        IInteractionCallback interactionCallback = getInteractionListener();
        if (interactionCallback != null) {
            interactionCallback.onAdClick();
        }
    }

    @Override
    public void notifyShow() {
        IInteractionCallback interactionCallback = getInteractionListener();
        if (interactionCallback != null) {
            interactionCallback.onAdShow();
        }
    }

    @Override
    public void notifyVideoComplete() {
        IRewardVideoListener rewardVideoListener = rewardListener;
        if (rewardVideoListener != null) {
            rewardVideoListener.onVideoComplete();
        }
    }

    @Override
    public void notifyRewardComplete(boolean rewarded) {
        if (rewardListener != null) {
            // The result code is 1 when rewarded and 2 otherwise.
            RewardVideoResult result = new RewardVideoResult(rewarded ? 1 : 2);
            rewardListener.onComplete(result);
        }
    }
}
