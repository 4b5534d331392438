// Stand-in for the juhe (voguetool) ad SDK, an ad service that can't be had here: one ad request.
// Each load answers on the main thread: after AdRequest.init and for a non-empty code id it
// delivers the ad (a controller whose show plays the ad's events), else an AdError. A feed-list
// request that gives video settings gets video ads, else image ads; their texts name the code id.
package com.voguetool.sdk.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.voguetool.sdk.client.banner.BannerAdListener;
import com.voguetool.sdk.client.feedlist.FeedListNativeAdListener;
import com.voguetool.sdk.client.interstitial.InterstitialAdListener;
import com.voguetool.sdk.client.splash.SplashAdListener2;
import com.voguetool.sdk.client.video.RewardAdController;
import com.voguetool.sdk.client.video.RewardVideoAdListener3;

import java.util.ArrayList;
import java.util.List;

/**
 * Imitates one ad request, with no network call: every load posts to the main thread, fails when
 * init has not stored a configuration or the code id is null or empty, and otherwise builds the ad
 * locally and hands it to the listener. The init context and the configuration's contents are
 * never read, since only non-null matters.
 */
public class AdRequest {
    private static volatile SdkConfiguration configuration;

    private final Context context;
    private final String codeId;
    private final int count;
    private final FrameLayout container;
    private final VideoSettings videoSettings;
    private boolean recycled;

    AdRequest(Builder builder) {
        context = builder.context;
        codeId = builder.codeId;
        count = builder.count;
        container = builder.container;
        videoSettings = builder.videoSettings;
    }

    public static void init(Context context, SdkConfiguration config) {
        configuration = config;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Posts the load: ready runs when the ad can be served, else the listener gets the error. */
    private void load(final Runnable ready, final ErrorSink sink) {
        post(new Runnable() {
            @Override
            public void run() {
                if (configuration == null) {
                    sink.onAdError(new AdError(1001, "sdk not initialized"));
                } else if (codeId == null || codeId.isEmpty()) {
                    sink.onAdError(new AdError(1002, "empty code id"));
                } else {
                    ready.run();
                }
            }
        });
    }

    private interface ErrorSink {
        void onAdError(AdError error);
    }

    public void loadRewardVideoAd(final RewardVideoAdListener3 listener) {
        load(new Runnable() {
            @Override
            public void run() {
                RewardAdController controller = new RewardAdController(listener);
                listener.onAdLoaded(controller);
                listener.onVideoCached(controller);
            }
        }, new ErrorSink() {
            @Override
            public void onAdError(AdError error) {
                listener.onAdError(error);
            }
        });
    }

    public void loadInterstitialAd(final InterstitialAdListener listener) {
        load(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new AdController(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow();
                        listener.onAdExposure();
                        listener.onAdDismissed();
                    }
                }));
            }
        }, new ErrorSink() {
            @Override
            public void onAdError(AdError error) {
                listener.onAdError(error);
            }
        });
    }

    public void loadSplashAd(final SplashAdListener2 listener) {
        load(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new AdController(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow();
                        listener.onAdExposure();
                        listener.onAdDismissed();
                    }
                }));
            }
        }, new ErrorSink() {
            @Override
            public void onAdError(AdError error) {
                listener.onAdError(error);
            }
        });
    }

    /** Shows a plain banner view in the request's container; exposed once that is on screen. */
    public void loadBannerAd(final BannerAdListener listener) {
        load(new Runnable() {
            @Override
            public void run() {
                View banner = new View(context);
                banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        listener.onAdExposure();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                });
                container.addView(banner);
                listener.onAdShow();
            }
        }, new ErrorSink() {
            @Override
            public void onAdError(AdError error) {
                listener.onAdError(error);
            }
        });
    }

    public void loadFeedListNativeAd(final FeedListNativeAdListener listener) {
        load(new Runnable() {
            @Override
            public void run() {
                List<NativeAdData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    ads.add(new NativeAdData(codeId, videoSettings != null));
                }
                listener.onAdLoaded(ads);
            }
        }, new ErrorSink() {
            @Override
            public void onAdError(AdError error) {
                listener.onAdError(error);
            }
        });
    }

    public boolean isRecycled() {
        return recycled;
    }

    /**
     * Here recycle only sets the flag that isRecycled reports. No load checks it, so a recycled
     * request still loads.
     */
    public void recycle() {
        recycled = true;
    }

    public static class Builder {
        private final Context context;
        private String codeId;
        private int count = 1;
        private FrameLayout container;
        private VideoSettings videoSettings;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdRequestCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setAdContainer(FrameLayout container) {
            this.container = container;
            return this;
        }

        /**
         * This setter and the reward name, timeout, user id and appendParameter setters drop their
         * argument in this stub, so none of them changes what a load delivers.
         */
        public Builder setOnlyLoadData(boolean onlyLoadData) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setVideoSettings(VideoSettings settings) {
            this.videoSettings = settings;
            return this;
        }

        public Builder appendParameter(String key, int value) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
