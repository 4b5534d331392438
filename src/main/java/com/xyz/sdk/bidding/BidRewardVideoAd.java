/*
 * Wraps a Mintegral reward video bid response for the mediation layer. Built with only the
 * response, it is a price entry: isBidPriceMaterial is true and isDownload is false. Built with a
 * handler, it also maps the handler into materialData and plays through showFromBid in doShow. Win
 * and loss results go back to the bid response with the CoreShadow application context.
 */
package com.xyz.sdk.bidding;

import android.app.Activity;

import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.MaterialUtils;

public class BidRewardVideoAd extends MintegralRewardVideoMaterial {

    public MBBidRewardVideoHandler bidRewardVideoHandler;
    public BidResponsed mBidResponsed;

    public BidRewardVideoAd(BidResponsed bidResponsed) {
        super(null);
        mBidResponsed = bidResponsed;
    }

    public BidRewardVideoAd(MBBidRewardVideoHandler handler, BidResponsed bidResponsed) {
        this(bidResponsed);
        bidRewardVideoHandler = handler;
        // Maps the handler into the inherited materialData field while the instance is built.
        materialData = RewardVideoMapper.toMaterial(handler);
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
        return bidRewardVideoHandler == null;
    }

    @Override
    public boolean isDownload() {
        if (bidRewardVideoHandler == null) return false;
        return super.isDownload();
    }

    @Override
    public void doShow(Activity activity) {
        // The exposure is counted before the handler check, so a price-only instance counts it
        // even though nothing is shown.
        increaseExposedCount();
        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.showFromBid();
        }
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
    public boolean isAllowRemove() {
        return true;
    }
}
