/*
 * Adapts a Mintegral native bid response to the NativeMaterial model, replacing its nativeHandler
 * with a bid-specific handler. The super call passes null, so the inherited nativeHandler is not
 * set here, and view registration goes through bidNativeHandler. When that handler is null the
 * instance only carries a price: media binding and view registration are skipped, getImageList
 * returns null, getMaterialType returns -1 and isDownload returns false. Win and loss results go
 * back to the bid response with the CoreShadow application context.
 */
package com.xyz.sdk.bidding;

import android.view.View;

import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial.EmbeddedInteractionAdapter;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.MaterialUtils;

import java.util.List;

public class BidNativeMaterial extends NativeMaterial {

    public MBBidNativeHandler bidNativeHandler;
    public BidResponsed mBidResponsed;

    public BidNativeMaterial(BidResponsed bidResponsed) {
        super(null);
        mBidResponsed = bidResponsed;
    }

    public BidNativeMaterial(MBBidNativeHandler handler, BidResponsed bidResponsed) {
        this(bidResponsed);
        bidNativeHandler = handler;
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
    public void bindMediaView(FJMediaView container, MediaBindParams bindParams, MediaViewOptions options) {
        // Skipped for the price-only instance; the parent's own check would also exit, since
        // getMaterialType here returns -1, not 5.
        if (bidNativeHandler == null) return;
        super.bindMediaView(container, bindParams, options);
    }

    @Override
    public View bindView(View container, List<View> clickableViews, List<View> intractionViews, List<View> creativeView, View extraClick, IMaterialInteractionListener interactionListener) {
        if (bidNativeHandler != null) {
            this.setInteractionListener(new EmbeddedInteractionAdapter(this, interactionListener));
            // Creative views are appended to the caller's clickable list, so registerView makes
            // them clickable too; that list must be mutable. The campaign passed is the inherited
            // one, which must already be set.
            clickableViews.addAll(creativeView);
            bidNativeHandler.registerView(container, clickableViews, campaign);
        }
        return container;
    }

    @Override
    public String getECPMLevel() {
        return MaterialUtils.priceInFen(mBidResponsed);
    }

    @Override
    public List<Image> getImageList() {
        if (bidNativeHandler == null) return null;
        return super.getImageList();
    }

    @Override
    public int getMaterialType() {
        // -1 matches neither of the parent's values, 5 for a video campaign and 3 otherwise.
        if (bidNativeHandler == null) return -1;
        return super.getMaterialType();
    }

    @Override
    public boolean isBidPriceMaterial() {
        return bidNativeHandler == null;
    }

    @Override
    public boolean isDownload() {
        if (bidNativeHandler == null) return false;
        return super.isDownload();
    }

    @Override
    public void setRequestContext(RequestContext requestContext) {
        super.setRequestContext(requestContext);
        requestContext.isExposed = true;
        requestContext.bidResponse = mBidResponsed;
    }

    @Override
    public boolean isAllowRemove() {
        return true;
    }
}
