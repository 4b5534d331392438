/*
 * Wraps a Mintegral bid response as an embedded express ad whose rendered view is supplied by the
 * caller. An instance built with only the bid response carries just the price: isBidPriceMaterial
 * reports true, and bindView, onPause, onResume and isDownload do nothing or return false. An
 * instance built with a container view is the renderable one, and bindView moves that view into
 * the host container. Win and loss callbacks pass the outcome back to the bid response with the
 * application context from CoreShadow.
 */
package com.xyz.sdk.bidding;

import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial.EmbeddedInteractionAdapter;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.MaterialUtils;

import java.util.List;

public class BidExpressAd extends MintegralNativeMaterial {

    public ViewGroup containerView;
    public BidResponsed mBidResponsed;

    public BidExpressAd(BidResponsed bidResponsed) {
        super(null);
        mBidResponsed = bidResponsed;
    }

    public BidExpressAd(ViewGroup view, BidResponsed bidResponsed) {
        super(view);
        mBidResponsed = bidResponsed;
        containerView = view;
        // The renderable constructor raises the inherited winNotified and lossNotified counters by
        // one each; the price-only constructor leaves them unchanged.
        winNotified++;
        lossNotified++;
    }

    @Override
    public String getLossMessage(int reason, int winnerPrice, String adnName) {
        // Maps the mediation loss reason to a Mintegral BidLossCode, sends it as the loss notice,
        // and returns that code's number as text.
        BidLossCode bidLossCode = MaterialUtils.toBidLossCode(reason);
        mBidResponsed.sendLossNotice(CoreShadow.getInstance().getContext(), bidLossCode);
        return bidLossCode.getCurrentCode() + "";
    }

    @Override
    public void onWinBid(int price, int highestLosePrice) {
        mBidResponsed.sendWinNotice(CoreShadow.getInstance().getContext());
    }

    @Override
    public View bindView(View container, List<View> clickableViews, List<View> interactionViews, List<View> creativeViews, View extraClick, IMaterialInteractionListener interactionListener) {
        if (this.containerView != null) {
            // The host container must be a ViewGroup, otherwise this cast throws.
            ViewGroup viewGroup = (ViewGroup) container;
            ViewGroup external = (ViewGroup) containerView.getParent();
            // Android will not add a view that still has a parent, so the ad view is detached from
            // any earlier host first; clearing the new host then leaves the ad as its only child,
            // at full width and wrapped height.
            if (external != null) {
                external.removeView(containerView);
            }
            viewGroup.removeAllViews();
            viewGroup.addView(containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.setInteractionListener(new EmbeddedInteractionAdapter(this, interactionListener));
            increaseExposedCount();
        }
        return container;
    }

    @Override
    public String getECPMLevel() {
        return MaterialUtils.priceInFen(mBidResponsed);
    }

    @Override
    public boolean isBidPriceMaterial() {
        return containerView == null;
    }

    @Override
    public boolean isDownload() {
        if (containerView == null) return false;
        return super.isDownload();
    }

    @Override
    public void onPause() {
        if (containerView == null) return;
        super.onPause();
    }

    @Override
    public void onResume() {
        if (containerView == null) return;
        super.onResume();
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
