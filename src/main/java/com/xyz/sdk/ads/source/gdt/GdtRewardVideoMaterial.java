/*
 * Represents a loaded reward video, shows it through RewardVideoAD and reports the outcome to an
 * IRewardVideoListener. GdtRewardVideoLoader creates it empty and fills it through bindAd once the
 * video is cached. doShow then registers an activity lifecycle callback, hands the reward listener
 * to the shared GdtRewardVideoCallbacks and starts the SDK's show. Completion is reported from
 * that callback when one of four named ad activities is destroyed, and the static
 * sIsRewardVideoShowing flag is set by markShowing and cleared there. Bidding and eCPM calls go
 * straight to the ad and need bindAd to have run first.
 */
package com.xyz.sdk.ads.source.gdt;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.utils.ISceneStub;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.MaterialUtils;

public class GdtRewardVideoMaterial extends BaseRewardVideoMaterial {

    public RewardVideoAD rewardVideoAD;
    public IActivityLifecycleObservable activityLifecycleObservable = CM
            .use(IActivityLifecycleObservable.class);
    public GdtRewardVideoCallbacks callbackHolder;
    public IRewardVideoListener rewardVideoListener;

    /**
     * While registered this runs for every destroyed activity. It removes itself on its first
     * call, whatever the activity, so it handles only one destruction per registration.
     */
    public final ActivityLifecycleCallback lifecycleCallback =
            new ActivityLifecycleCallbackAdapter() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    final IRewardVideoListener safeRewardVideoListener = rewardVideoListener;
                    Log.e("AdTest", "GDTRewardVideoMaterial::onActivityDestroyed()#safe#0 safeRewardVideoListener=" + safeRewardVideoListener);
                    String shortClassName = activity.getClass().getSimpleName();
                    // Only these four activity class names count as the ad screen closing;
                    // destroying one of them ends the showing state.
                    if ("PortraitADActivity".equals(shortClassName)
                            || "PortraitADCompatActivity".equals(shortClassName)
                            || "RewardvideoPortraitADActivity".equals(shortClassName)
                            || "RewardvideoPortraitADCompatActivity".equals(shortClassName)) {
                        sIsRewardVideoShowing = false;
                    }
                    ISceneStub sceneStub = null;
                    // A RuntimeException from the lookup leaves sceneStub null, so only the
                    // app-foreground check decides.
                    try {
                        sceneStub = CM.use(ISceneStub.class);
                    } catch (RuntimeException ignored) {
                    }
                    // Unregistered before notifying, so the callback cannot fire again for this
                    // show.
                    activityLifecycleObservable.removeActivityLifecycleCallback(lifecycleCallback);
                    // Completion is reported only when an ad screen closes while the main app is
                    // in the foreground or some scene is active; otherwise the listener is kept.
                    if ((activityLifecycleObservable.isMainAppForeground() || (sceneStub != null && sceneStub.anySceneActive()))
                            && ("PortraitADActivity".equals(shortClassName)
                            || "PortraitADCompatActivity".equals(shortClassName)
                            || "RewardvideoPortraitADActivity".equals(shortClassName)
                            || "RewardvideoPortraitADCompatActivity".equals(shortClassName))) {
                        Log.e("AdTest", "GDTRewardVideoMaterial::onAdClose()#safe#1 safeRewardVideoListener=" + safeRewardVideoListener);
                        if (safeRewardVideoListener != null) {
                            Log.e("AdTest", "GDTRewardVideoMaterial::onAdClose()#safe");
                            final IRewardVideoListener safe = rewardVideoListener;
                            if (safe != null) {
                                // 1 = app in foreground, 2 = app in background
                                safe.onComplete(new RewardVideoResult(
                                        activityLifecycleObservable.isAppForeground() ? 1 : 2));
                            }
                        }
                        // Cleared so the result is reported at most once.
                        rewardVideoListener = null;
                    }
                }
            };

    public GdtRewardVideoMaterial(GdtRewardVideoCallbacks callbackHolder) {
        // No material data yet; bindAd sets it after the video is cached.
        super(null);
        this.callbackHolder = callbackHolder;
        // The callbacks are bound to the interaction listener that is current at construction, and
        // to this material.
        this.callbackHolder.bind(getInteractionListener(), this);
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void registerDownloadListener(DownloadListener downloadListener) {

    }

    @Override
    public void markShowing() {
        sIsRewardVideoShowing = true;
    }

    @Override
    public void doShow(Activity activity) {
        // Registered before showing so that the destruction of the ad activity is observed.
        activityLifecycleObservable.addActivityLifecycleCallback(this.lifecycleCallback);
        increaseExposedCount();
        // The base class's rewardListener is copied, so the lifecycle callback and the callbacks
        // object use the same listener.
        rewardVideoListener = rewardListener;
        registerListener(rewardVideoListener);
        // If bindAd never ran, nothing is shown, but the lifecycle callback stays registered.
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
        }
    }

    public void clearListener() {
        // After this, closing the ad reports no completion.
        rewardVideoListener = null;
    }

    public void registerListener(IRewardVideoListener listener) {
        callbackHolder.setListener(listener);
    }

    public void setSubmitted(boolean submitted) {
        // Stored in the base class's videoCompleted flag; the loader sets it when the video
        // finishes.
        videoCompleted = submitted;
    }

    @Override
    public boolean isExpired() {
        // Expired once the SDK reports the ad invalid; requires bindAd to have run.
        return !rewardVideoAD.isValid();
    }

    @Override
    public void onWinBid(int bidPrice, int targetThreshold) {
        rewardVideoAD.sendWinNotification(bidPrice);
    }

    @Override
    public String getECPMLevel() {
        // A positive eCPM, e.g. 200, gives "200"; otherwise the SDK's level string is returned.
        return rewardVideoAD.getECPM() > 0 ? (rewardVideoAD.getECPM() + "") :
                rewardVideoAD.getECPMLevel();
    }

    @Override
    public String getLossMessage(int lossType, int adnWin, String adnWinName) {
        // Reports the loss with this ad's eCPM parsed to an int (0 as the fallback argument), the
        // normalized loss type and an empty string. Returns the loss type as text, e.g. "1".
        rewardVideoAD.sendLossNotification(
                CM.use(IStringUtils.class).intValue(
                        getECPMLevel(), 0),
                MaterialUtils.normalizeType(lossType), ""
        );
        return lossType + "";
    }

    public void bindAd(RewardVideoAD rewardVideoAD) {
        this.rewardVideoAD = rewardVideoAD;
        // Replaces the material data with the converter's result; a reflection failure still
        // yields a partly filled object.
        materialData = GdtRewardVideoConverter.toMaterial(rewardVideoAD);
    }
}
