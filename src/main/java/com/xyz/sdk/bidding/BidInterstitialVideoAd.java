/*
 * Wraps a Mintegral interstitial video bid response so the mediation layer can price and show it.
 * The price-only instance has no handler, so it reports isBidPriceMaterial true and never reports
 * a download. The handler instance also fills material from the handler and shows through
 * showFromBid. Win and loss results go back to the bid response with the CoreShadow application
 * context.
 */
package com.xyz.sdk.bidding;

import android.app.Activity;

import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.MaterialUtils;

public class BidInterstitialVideoAd extends MbInterstitialVideoAd {

    public MBBidInterstitialVideoHandler bidInterstitialHandler;
    public BidResponsed mBidResponsed;

    public BidInterstitialVideoAd(BidResponsed bidResponsed) {
        super(null);
        mBidResponsed = bidResponsed;
    }

    public BidInterstitialVideoAd(MBBidInterstitialVideoHandler handler, BidResponsed bidResponsed) {
        this(bidResponsed);
        bidInterstitialHandler = handler;
        // Fills the inherited material field from the handler before any show call can read it.
        material = InterstitialCampaignExtractor.extractBidInterstitialCampaign(handler);
        winNotified++;
        lossNotified++;
    }

    @Override
    public String getLossMessage(int reason, int winnerPrice, String adnName) {
        BidLossCode bidLossCode = MaterialUtils.toBidLossCode(reason);
        mBidResponsed.sendLossNotice(CoreShadow.getInstance().getContext(), bidLossCode);
        return bidLossCode.getCurrentCode() + "";
    }

    @Override
    public void onWinBid(int price, int highestLosePrice) {
        mBidResponsed.sendWinNotice(CoreShadow.getInstance().getContext());
    }

    @Override
    public String getECPMLevel() {
        return MaterialUtils.priceInFen(mBidResponsed);
    }

    @Override
    public boolean isBidPriceMaterial() {
        return bidInterstitialHandler == null;
    }

    @Override
    public boolean isDownload() {
        if (bidInterstitialHandler == null) return false;
        return super.isDownload();
    }

    @Override
    public void setRequestContext(RequestContext requestContext) {
        super.setRequestContext(requestContext);
        // These are set after super returns, so the context ends up marked exposed and holding
        // this bid response.
        requestContext.isExposed = true;
        requestContext.bidResponse = mBidResponsed;
    }

    @Override
    public void show(Activity topActivity, IInterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
        increaseExposedCount();
        bidInterstitialHandler.showFromBid();
    }

    @Override
    public boolean isAllowRemove() {
        return true;
    }
}
