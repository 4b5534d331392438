/*
 * Loads one banner ad from the ad SDK and hands it to the mediation layer as a single-item list.
 * load posts its work to the front of the main-thread queue, builds a PPSBannerView sized from the
 * request slot, attaches listeners and starts the load. A BannerRef shared by the listeners holds
 * the view, which is set before loading, and the BannerMaterial, which is set once the ad arrives.
 * Later close, click and impression callbacks reach the material through it. SDK failures reach
 * the load listener through onError.
 */
package com.xyz.sdk.e.source.huawei.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.ads.source.huawei.HuaweiMaterialError;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerLoader implements IMaterialLoader<BannerMaterial> {

    public IDensityUtils densityUtils = CM.use(IDensityUtils.class);

    @Override
    public void load(final Context context, final RequestContext request, final IMaterialLoadListener<BannerMaterial> loadListener) {
        // The view is created and configured on the main thread. Posting at the front of the queue
        // runs this before other pending main-thread messages, and load itself returns before any
        // of it happens.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                HiAd.getInstance(context).enableUserInfo(true);

                final BannerRef bannerRef = new BannerRef();

                final PPSBannerView view = new PPSBannerView(context);

                // A non-zero slot dimension becomes a fixed pixel size, truncated by the int cast,
                // and a zero dimension falls back to WRAP_CONTENT; for example a 320 by 0 slot
                // gives width 320 and a wrapped height.
                float adWidth = request.slotWidth;
                float adHeight = request.slotHeight;
                if (adWidth != 0.0F && adHeight != 0.0F) {
                    view.setLayoutParams(new FrameLayout.LayoutParams((int) adWidth, (int) adHeight));
                } else if (adWidth != 0.0F) {
                    view.setLayoutParams(new FrameLayout.LayoutParams((int) adWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
                } else if (adHeight != 0.0F) {
                    view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) adHeight));
                } else {
                    view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }

                view.setAdId(request.tagId);
                view.setBannerSize(BannerSize.BANNER);
                view.setBannerRefresh(60L);
                //设置广告的监听接口
                view.setAdListener(new BannerAdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // The SDK error code is passed through unchanged, with an empty message.
                        HuaweiMaterialError materialError = new HuaweiMaterialError(i, "");
                        loadListener.onError(materialError);
                    }

                    @Override
                    public void onAdLoaded() {
                        // The view is stored in bannerRef before loadAd is called, so this lookup
                        // finds it. Building the material here also parses the ad content out of
                        // the loaded view.
                        if (BannerRef.getView(bannerRef) != null) {
                            List<BannerMaterial> results = new ArrayList<>(1);
                            BannerMaterial banner = createBanner(BannerRef.getView(bannerRef));
                            // Storing the material lets the close, click and impression callbacks
                            // below reach it; until this runs they do nothing.
                            BannerRef.setMaterial(bannerRef, banner);
                            results.add(banner);
                            loadListener.onLoad(results);
                        } else {
                            LoadMaterialError materialError = new LoadMaterialError(-1, "unknown");
                            loadListener.onError(materialError);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing goes through the material's closeAd, which dismisses it.
                        if (BannerRef.getMaterial(bannerRef) != null) {
                            BannerRef.getMaterial(bannerRef).closeAd();
                        }
                    }
                });
                // Of this tracking listener's callbacks, F forwards to the material's clickAd and
                // a forwards to exposeAd; the others are left empty.
                view.setOnBannerAdStatusTrackingListener(new com.huawei.openalliance.ad.inter.listeners.c() {
                    @Override
                    public void F() {
                        if (BannerRef.getMaterial(bannerRef) != null) {
                            BannerRef.getMaterial(bannerRef).clickAd();
                        }
                    }

                    @Override
                    public void L() {

                    }

                    @Override
                    public void a() {
                        if (BannerRef.getMaterial(bannerRef) != null) {
                            BannerRef.getMaterial(bannerRef).exposeAd();
                        }
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void D() {

                    }
                });
                // This must happen before loadAd so that onAdLoaded can find the view.
                BannerRef.setView(bannerRef, view);

                //load
                view.loadAd();
            }
        });
    }


    /**
     * Wrapping the view runs BannerMaterialParser on it through the BannerMaterial constructor.
     */
    private BannerMaterial createBanner(PPSBannerView view) {
        BannerMaterial banner = new BannerMaterial(view);
        return banner;
    }

    /**
     * Mutable holder shared by the anonymous listeners, which can only capture final locals. The
     * static accessors read and write its fields, and each setter returns the value it stores.
     */
    public static class BannerRef {
        public PPSBannerView view;
        public BannerMaterial material;

        public static PPSBannerView getView(BannerRef reference) {
            return reference.view;
        }

        public static BannerMaterial getMaterial(BannerRef reference) {
            return reference.material;
        }

        public static PPSBannerView setView(BannerRef reference, PPSBannerView view) {
            reference.view = view;
            return view;
        }

        public static BannerMaterial setMaterial(BannerRef reference, BannerMaterial material) {
            reference.material = material;
            return material;
        }

    }

}
