/*
 * Wraps a loaded XM reward video ad as a mediation reward video material and reports how its
 * playback ended. doShow registers an activity lifecycle callback, points listener at the base
 * class's rewardListener and starts the SDK video with a session callback. The result can come
 * from the session's close callback or, when one of the two XM reward video activities is
 * destroyed while the main app or a scene is active, from the lifecycle callback; each path sends
 * only while listener is non-null and then clears it, so one show delivers at most one result.
 * Download events are bridged lazily once a download listener is registered.
 */
package com.xyz.sdk.ads.source.hezan;

import android.app.Activity;

import com.hezan.sdk.XMClickInfo;
import com.hezan.sdk.XMRewardVideoAd;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.core.DspAdvEntity;
import com.hezan.sdk.interfaces.XMAppDownloadListener;
import com.hezan.sdk.video.RewardVideoSession;
import com.hezan.sdk.video.VideoReportInfo;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.mediation.source.RewardVideoResult;
import com.xyz.sdk.mediation.source.RequestParams;
import com.xyz.sdk.e.utils.ISceneStub;

public class RewardVideoMaterial extends BaseRewardVideoMaterial {
    public XMRewardVideoAd rewardVideoAd;

    /**
     * Fetched when the material is created; used both to register the lifecycle callback and to
     * test foreground state.
     */
    public IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);

    /**
     * Handles only the first activity destroyed after doShow, whichever it is, because it
     * unregisters itself unconditionally; only the two reward video activity names lead to a
     * result.
     */
    public final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = activity.getClass().getSimpleName();
            // Clears sIsRewardVideoShowing by activity simple name, whatever the foreground state.
            if ("XMRewardVideoActivity".equals(name) || "XMRewardVideoCompatActivity".equals(name)) {
                sIsRewardVideoShowing = false;
            }

            // A RuntimeException from the lookup leaves stub null, so only main app foreground
            // then decides.
            ISceneStub stub = null;
            try {
                stub = CM.use(ISceneStub.class);
            } catch (RuntimeException ignore) {
            }

            // Removed before any delivery, so this callback acts on at most one destroyed activity
            // per registration.
            lifecycleObservable.removeActivityLifecycleCallback(this);
            // Outside this condition listener stays set, so the session's onAdClose can still
            // deliver the result.
            if (lifecycleObservable.isMainAppForeground() || (stub != null && stub.anySceneActive())) {
                if ("XMRewardVideoActivity".equals(name) || "XMRewardVideoCompatActivity".equals(name)) {
                    if (listener != null) {
                        IRewardVideoListener callback = listener;
                        if (callback != null) {
                            // Result code 1 when isAppForeground is true at destruction, 2 when it
                            // is false.
                            callback.onComplete(new RewardVideoResult(lifecycleObservable.isAppForeground() ? 1 : 2));
                        }
                    }
                    // Cleared so onAdClose sends no second result.
                    listener = null;
                }
            }
        }
    };

    /**
     * Set in doShow and cleared after a result is sent; the null check on it is what prevents
     * duplicate onComplete calls.
     */
    public IRewardVideoListener listener;

    /**
     * Created at most once by bindDownloadListener and then attached to the ad.
     */
    public XMAppDownloadListener downloadListener;

    public RewardVideoMaterial(final XMRewardVideoAd rewardVideoAd, RequestContext request) {
        super(HezanRewardVideoAdConverter.convertRewardVideoAd(rewardVideoAd));
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public boolean isDownload() {
        return rewardVideoAd.isDownload();
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public RequestParams getVideoReportInfo() {
        // Returns null unless the ad's entity is a DspAdvEntity that carries video report info.
        RequestParams data = null;
        AbsAdvEntity entity = rewardVideoAd.getAbsAdvEntity();
        if (entity != null && entity instanceof DspAdvEntity) {
            DspAdvEntity dspAdvEntity = (DspAdvEntity) entity;
            VideoReportInfo crosplayInfo = dspAdvEntity.getVideoReportInfo();
            if (crosplayInfo != null) {
                // Reports send the key as playertype, the count as buffernum and the timeout as
                // buffertime.
                RequestParams params = new RequestParams();
                params.setKey(String.valueOf(crosplayInfo.getPlayerType()));
                params.setCount(crosplayInfo.bufferNum);
                params.setTimeout(crosplayInfo.bufferTime);
                data = params;
            }
        }
        return data;
    }

    @Override
    public void onPicked() {
        // Forwarded to the XM ad so the SDK learns this ad was picked.
        rewardVideoAd.onPicked();
    }

    @Override
    public void notifyAbandon(int reason) {
        // The abandon reason is passed to the XM ad unchanged.
        rewardVideoAd.onAbandon(reason);
    }

    @Override
    public void doShow(final Activity activity) {
        // Registered before showing so the reward activity's destruction is seen even if the
        // session never reports close.
        lifecycleObservable.addActivityLifecycleCallback(lifecycleCallback);
        increaseExposedCount();
        // Arms the at-most-once result delivery for this show.
        listener = rewardListener;
        RewardVideoSession.Callback callback = new RewardVideoSession.Callback() {
            // Set by onSkip and read in onAdClose; each show builds a new callback, so each show
            // starts unskipped.
            public boolean skipped = false;

            @Override
            public void onVideoComplete() {
                // videoCompleted is reset in onAdShow, so it reflects only the current play.
                videoCompleted = true;
                rewardListener.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                // A playback error goes only to the interaction listener; the reward result still
                // comes later from close or activity destruction.
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdFail();
                }
            }

            @Override
            public void onAdShow() {
                videoCompleted = false;
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdClose(int reason) {
                IInteractionCallback cb = getInteractionListener();
                if (cb != null) {
                    cb.onAdClose();
                }

                // A skip seen earlier or close reason 1 gives result 2, anything else 1; e.g.
                // close reason 0 without a skip gives 1.
                RewardVideoResult result = new RewardVideoResult(
                        (skipped || reason == 1)
                                ? 2
                                : 1);

                // Tests listener but calls rewardListener, which listener was set to in doShow.
                if (listener != null) {
                    rewardListener.onComplete(result);
                }
                listener = null;
            }

            @Override
            public void onSkip() {
                skipped = true;
            }

            @Override
            public void onAdClick() {
                // Click info, when the SDK has it, is converted and stored before the interaction
                // listener hears of the click.
                XMClickInfo clickInfo = rewardVideoAd.getXMClickInfo();
                if (clickInfo != null) {
                    setClickInfo(HezanClickInfoConverter.convertClickInfo(clickInfo));
                }

                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdClick();
                }
            }
        };

        rewardVideoAd.showRewardVideoAd(activity, callback);
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {
        super.registerDownloadListener(listener);
        // Runs after the base registration; later registrations reuse the XM download listener
        // made on the first call.
        bindDownloadListener();
    }

    @Override
    public String getECPMLevel() {
        return rewardVideoAd.getECPMLevel();
    }

    private void bindDownloadListener() {
        if (downloadListener == null) {
            downloadListener = HezanDownloadListenerAdapter.createDownloadListener(this);
            rewardVideoAd.setDownloadListener(downloadListener);
        }
    }
}
