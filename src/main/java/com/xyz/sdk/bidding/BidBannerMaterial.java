/*
 * Bidding banner material with two forms. The price-only form is built from a BidResponsed alone,
 * and bidBannerView is null. The showable form is built from a view plus the same response. The
 * price-only form reports the bid price, cannot be shown or dismissed, and, when attached to a
 * request, marks the request exposed and stores the response there. That request state makes
 * BannerLoader.loadBid load the real view from the bid token on its next call. Win and loss
 * outcomes are sent as notices on the bid response.
 */
package com.xyz.sdk.bidding;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBannerView;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.MaterialUtils;

public class BidBannerMaterial extends BannerMaterial {

    /**
     * Null exactly in the price-only form; every form check in this class tests this field.
     */
    public MBBannerView bidBannerView;
    public BidResponsed bidResponse;

    public BidBannerMaterial(BidResponsed bidResponse) {
        super(null);
        this.bidResponse = bidResponse;
    }

    public BidBannerMaterial(MBBannerView bannerView, BidResponsed bidResponse) {
        super(bannerView);
        this.bidBannerView = bannerView;
        this.bidResponse = bidResponse;
        winNotified++;
        lossNotified++;
    }

    @Override
    public String getLossMessage(int cause, int price, String message) {
        // Maps the mediation loss cause to a BidLossCode, sends it as the loss notice, and returns
        // that code's current value as a string.
        BidLossCode lossCode = MaterialUtils.toBidLossCode(cause);
        bidResponse.sendLossNotice(CoreShadow.getInstance().getContext(), lossCode);
        return "" + lossCode.getCurrentCode();
    }

    @Override
    public void onWinBid(int floorPrice, int winPrice) {
        bidResponse.sendWinNotice(CoreShadow.getInstance().getContext());
    }

    @Override
    public void dismiss() {
        // The price-only form has no view, so dismiss does nothing and no close is reported.
        if (bidBannerView == null) {
            return;
        }
        super.dismiss();
    }

    @Override
    public String getECPMLevel() {
        // The price is taken from the bid response in both forms.
        return MaterialUtils.priceInFen(bidResponse);
    }

    @Override
    public boolean isAllowRemove() {
        return true;
    }

    @Override
    public boolean isBidPriceMaterial() {
        // True only for the price-only form, the one that carries a bid price without a view.
        return bidBannerView == null;
    }

    @Override
    public boolean isDownload() {
        if (bidBannerView == null) {
            return false;
        }
        return super.isDownload();
    }

    @Override
    public void setRequestContext(RequestContext requestContext) {
        // Writing back to the request is what switches the next loadBid call for that request to
        // its view-loading branch.
        super.setRequestContext(requestContext);
        requestContext.isExposed = true;
        requestContext.bidResponse = bidResponse;
    }

    @Override
    public void show(Activity activity, int adWidth, int adHeight, int adPosition, boolean canRemoveAd, IMaterialInteractionListener interactionListener) {
        // Showing is a no-op for the price-only form, because it has no view to display.
        if (bidBannerView == null) {
            return;
        }
        super.show(activity, adWidth, adHeight, adPosition, canRemoveAd, interactionListener);
    }

    @Override
    public void show(ViewGroup container, IMaterialInteractionListener interactionListener) {
        if (bidBannerView == null) {
            return;
        }
        super.show(container, interactionListener);
    }
}
