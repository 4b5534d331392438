/*
 * Loads one BeiZi banner for a mediation request and hands it back as a BannerMaterial. load posts
 * its work to the front of the main thread queue, checks that the top Activity is alive, works out
 * a slot size, and adds an invisible FrameLayout to the activity's content view to host the ad.
 * The SDK listener reports success or failure to the IMaterialLoadListener. It passes click, close
 * and show events to the material through a BannerHolder, because the material and the ad are
 * created only after the listener is built.
 */
package com.xyz.sdk.e.source.bz.banner;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.beizi.fusion.BannerAd;
import com.beizi.fusion.BannerAdListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerLoader implements IMaterialLoader<BannerMaterial> {

    private BannerMaterial newMaterial(BannerAd bannerAd, ViewGroup container) {
        return new BannerMaterial(bannerAd, container);
    }

    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<BannerMaterial> listener) {
        // The work runs on the main thread because it reads the top Activity and adds views to its
        // hierarchy. Posting at the front of the queue runs it before other pending messages.
        CM.use(IHandlerUtils.class).mainHandler()
                .postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                        // If there is no top Activity, or it is not alive, no ad is created and
                        // the listener gets error -1. With a null listener the failure is not
                        // reported at all.
                        if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
                            IDensityUtils densityUtils = CM.use(IDensityUtils.class);
                            // Sizes are taken from slotWidth and slotHeight in pixels. A zero or
                            // negative value in either triggers the fallback.
                            int width = requestContext.slotWidth;
                            int height = requestContext.slotHeight;
                            if (width <= 0 || height <= 0) {
                                // Fall back to screen width minus margins with a 32:5 aspect ratio
                                DisplayMetrics dm = new DisplayMetrics();
                                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                wm.getDefaultDisplay().getMetrics(dm);
                                width = dm.widthPixels - densityUtils.dp2px(context, 24.0f);
                                // For example, on a 1080 px wide screen where 24 dp converts to 72
                                // px, width is 1008 and height is (int)(1008 * 0.15625) = 157,
                                // since the cast truncates 157.5.
                                height = (int) (width * 0.15625f);
                            }
                            // loadAd receives dp, so both pixel sizes are converted here and any
                            // fraction is truncated. If px2dp divides by a density of 3, 1008 px
                            // becomes 336.
                            width = (int) densityUtils.px2dp(context, width);
                            height = (int) densityUtils.px2dp(context, height);

                            // The host is attached to the activity's content root so the SDK
                            // renders into a view that sits in a window. It stays invisible until
                            // BannerMaterial.show moves it elsewhere and makes it visible.
                            FrameLayout rootView = (FrameLayout) activity.findViewById(android.R.id.content);

                            final BannerHolder holder = new BannerHolder();
                            final FrameLayout adLayout = new FrameLayout(context);
                            adLayout.setVisibility(View.INVISIBLE);
                            rootView.addView(adLayout);
                            // The listener captures holder rather than the ad or the material,
                            // because neither exists yet at this point.
                            BannerAd bannerAd = new BannerAd(activity, requestContext.tagId, new BannerAdListener() {
                                @Override
                                public void onAdClick() {
                                    if (holder.getMaterial() != null) {
                                        holder.getMaterial().notifyClick();
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    if (holder.getMaterial() != null) {
                                        holder.getMaterial().notifyClose();
                                    }
                                }

                                @Override
                                public void onAdFailed(int i) {
                                    if (listener != null) {
                                        // The SDK's error code is passed through unchanged, with a
                                        // fixed message.
                                        LoadMaterialError error = new LoadMaterialError(i, "unknow");
                                        listener.onError(error);
                                    }
                                }

                                @Override
                                public void onAdLoaded() {
                                    // The material wraps adLayout as its container, so dismissing
                                    // it later clears the same host that loadAd filled.
                                    holder.setMaterial(newMaterial(holder.getBannerAd(), adLayout));
                                    List<BannerMaterial> list = new ArrayList<>(1);
                                    list.add(holder.getMaterial());
                                    listener.onLoad(list);
                                }

                                @Override
                                public void onAdShown() {
                                    if (holder.getMaterial() != null) {
                                        holder.getMaterial().notifyShow();
                                    }
                                }
                            }, 5000L);

                            // This must come before loadAd so that onAdLoaded finds the ad in the
                            // holder when it builds the material.
                            holder.setBannerAd(bannerAd);
                            bannerAd.loadAd(width, height, adLayout);
                        } else {
                            if (listener != null) {
                                LoadMaterialError error = new LoadMaterialError(-1, "activity not alive");
                                listener.onError(error);
                            }
                        }
                    }
                });
    }

    /**
     * A mutable box shared between load and the SDK listener. material stays null until
     * onAdLoaded, which is why the click, close and show handlers check it first.
     */
    public static class BannerHolder {
        public BannerMaterial material;
        public BannerAd bannerAd;

        public BannerAd getBannerAd() {
            return bannerAd;
        }

        public BannerMaterial getMaterial() {
            return material;
        }

        public BannerAd setBannerAd(BannerAd bannerAd) {
            this.bannerAd = bannerAd;
            return bannerAd;
        }

        public BannerMaterial setMaterial(BannerMaterial material) {
            this.material = material;
            return material;
        }
    }
}
