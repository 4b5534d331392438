/*
 * Mediation material for one reward video, built from a RewardVideoHolder and a RewardAdController
 * that the loader supplies after load. doShow registers a lifecycle callback, copies the base
 * class's reward listener into rewardListener2 and the holder, then asks the controller to show
 * the ad in the given activity. Completion reaches the caller by one of two paths. The holder's
 * notifyComplete on dismissal clears rewardListener2. The lifecycle callback fires when a listed
 * activity is destroyed while rewardListener2 is still set.
 */
package com.xyz.sdk.e.source.juhe.rewardvideo;

import android.app.Activity;

import com.voguetool.sdk.client.video.RewardAdController;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.utils.ISceneStub;

public class RewardVideoMaterial extends BaseRewardVideoMaterial {

    public RewardVideoHolder holder;

    public IRewardVideoListener rewardListener2;

    public IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
    // reports completion once the reward video activity is destroyed while the app is in front
    public final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Matched by simple class name against four fixed names; a match clears the
            // sIsRewardVideoShowing flag.
            String activityName = activity.getClass().getSimpleName();
            if ("PortraitADActivity".equals(activityName) || "GDTPortraitRockActivity".equals(activityName)
                    || "RewardvideoPortraitADActivity".equals(activityName) || "GDTRVPortraitRockActivity".equals(activityName)) {
                sIsRewardVideoShowing = false;
            }

            ISceneStub sceneStub = null;
            try {
                sceneStub = CM.use(ISceneStub.class);
            } catch (RuntimeException e) {
                //ignore
            }

            // The callback removes itself on the first destroyed activity of any name, so it runs
            // at most once per registration.
            lifecycleObservable.removeActivityLifecycleCallback(this);

            // Completion is sent only while the main app is in front or some ISceneStub scene is
            // active. A failed ISceneStub lookup counts as no scene. The result is 1 if the app is
            // in the foreground, else 2.
            if (lifecycleObservable.isMainAppForeground() || (sceneStub != null && sceneStub.anySceneActive())) {
                if ("PortraitADActivity".equals(activityName) || "GDTPortraitRockActivity".equals(activityName)
                        || "RewardvideoPortraitADActivity".equals(activityName) || "GDTRVPortraitRockActivity".equals(activityName)) {
                    if (rewardListener2 != null) {
                        IRewardVideoListener listener = rewardListener2;
                        if (listener != null) {
                            listener.onComplete(new RewardVideoResult(
                                    lifecycleObservable.isAppForeground() ? 1 : 2
                            ));
                        }
                    }
                    rewardListener2 = null;
                }
            }
        }
    };

    public RewardVideoMaterial(RewardVideoHolder holder) {
        super(MaterialFactory.create());
        this.holder = holder;
        // Binding here hands the holder the interaction callback the base class holds at
        // construction time.
        holder.bind(getInteractionListener(), this);
    }

    public void clearRewardListener() {
        rewardListener2 = null;
    }

    @Override
    public String getECPMLevel() {
        // Works only after the loader has called setRewardAdController.
        return rewardAdController.getECPMLevel();
    }

    public RewardAdController rewardAdController;

    public void setRewardAdController(RewardAdController rewardAdController) {
        this.rewardAdController = rewardAdController;
    }

    @Override
    public void doShow(Activity activity) {
        lifecycleObservable.addActivityLifecycleCallback(lifecycleCallback);

        increaseExposedCount();
        rewardListener2 = rewardListener;
        registerListener(rewardListener2);
        // A false return from showAd is reported to the listener as error -1, while the lifecycle
        // callback stays registered.
        boolean isSuccess = rewardAdController.showAd(activity);
        if (!isSuccess) {
            rewardListener.onError(new RewardVideoError(-1, "视频过期或被释放"));
        }
    }

    public void registerListener(IRewardVideoListener listener) {
        holder.setRewardListener(listener);
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public void registerDownloadListener(DownloadListener downloadListener) {
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    public void setRewarded(boolean rewarded) {
        // Video completion sets the base class's videoCompleted flag.
        this.videoCompleted = rewarded;
    }
}
