/*
 * Turns a Mintegral splash bid response into a splash ad that loads and shows only when
 * bindContainer is called. bindContainer builds an MBSplashHandler from the request context,
 * registers load and show listeners, then preloads by the bid token. A successful load reports the
 * material, maps the handler into the ad's data and shows into the container. Failures and show
 * events are forwarded to the ISplashListener when one was given. Win and loss results go back to
 * the bid response with the CoreShadow application context.
 */
package com.xyz.sdk.bidding;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.core.mediation.report.ReportDispatcher;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.MaterialUtils;
import com.xyz.sdk.e.utils.TouchContainerUtils;

public class BidSplashAd extends NativeSplashMaterial {

    public MBSplashHandler splashHandler;
    public BidResponsed bidResponsed;
    public ISplashListener splashListener;

    public BidSplashAd(BidResponsed responsed, ISplashListener adListener) {
        super(null);
        this.bidResponsed = responsed;
        this.splashListener = adListener;
    }

    /**
     * Stores the mapped info as this ad's data and hands the same object back, so the call can be
     * nested in an expression.
     */
    public static IMutableAdInfo setMaterial(BidSplashAd splashAd, IMutableAdInfo materialInfo) {
        splashAd.data = materialInfo;
        return materialInfo;
    }

    public static BidResponsed getBidResponsed(BidSplashAd splashAd) {
        return splashAd.bidResponsed;
    }

    @Override
    public void onWinBid(int price, int highestLosePrice) {
        bidResponsed.sendWinNotice(CoreShadow.getInstance().getContext());
    }

    @Override
    public String getECPMLevel() {
        return MaterialUtils.priceInFen(bidResponsed);
    }

    @Override
    public void bindContainer(final Activity topActivity, final ViewGroup container) {
        // A request context must already be present, since its extra and tagId are read
        // immediately to build the handler.
        final RequestContext requestContext = getRequestContext();
        ReportDispatcher.reportSecondRequest(requestContext);
        final MBSplashHandler handler = new MBSplashHandler(topActivity, requestContext.extra, requestContext.tagId);
        handler.setLoadTimeOut(4L);
        handler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {

                MaterialUtils.reportMaterial(requestContext, BidSplashAd.this);

                // splashHandler is assigned only here, inside the success callback, so it stays
                // null until a load succeeds.
                setMaterial(BidSplashAd.this, SplashMapper.toMaterial(splashHandler = handler));

                // The container is wrapped with this ad before show, and show uses the same bid
                // token as the preload.
                TouchContainerUtils.wrapWithTouchContainer(container, BidSplashAd.this);
                handler.show(container, getBidResponsed(BidSplashAd.this).getBidToken());
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s, int i) {
                MaterialUtils.reportError(requestContext, i, s);
                if (splashListener != null) splashListener.onAdError(i, s);
            }

            @Override
            public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

            }
        });
        handler.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowSuccessed(MBridgeIds mBridgeIds) {
                if (splashListener != null) splashListener.canShow(container, BidSplashAd.this);
            }

            @Override
            public void onShowFailed(MBridgeIds mBridgeIds, String s) {
                // A show failure brings no error code, so -1 is passed on.
                if (splashListener != null) splashListener.onAdError(-1, s);
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                if (splashListener != null) splashListener.onAdClicked();
            }

            @Override
            public void onDismiss(MBridgeIds mBridgeIds, int i) {
                if (splashListener != null) splashListener.onAdDismiss();
            }

            @Override
            public void onAdTick(MBridgeIds mBridgeIds, long l) {

            }

            @Override
            public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

            }
        });
        // Runs last so both listeners are in place before any load callback can arrive.
        handler.preLoadByToken(bidResponsed.getBidToken());
    }

    @Override
    public String getLossMessage(int reason, int winnerPrice, String adnName) {
        BidLossCode bidLossCode = MaterialUtils.toBidLossCode(reason);
        bidResponsed.sendLossNotice(CoreShadow.getInstance().getContext(), bidLossCode);
        return bidLossCode.getCurrentCode() + "";
    }

    @Override
    public boolean isAllowRemove() {
        return true;
    }
}
