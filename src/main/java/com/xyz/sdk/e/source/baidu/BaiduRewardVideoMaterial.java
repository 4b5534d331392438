/*
 * Wraps a loaded Baidu reward video for display and reports its completion. doShow registers an
 * activity lifecycle callback, stores the reward listener and hands it to the shared
 * RewardVideoDispatcher before showing the ad. Completion can reach the listener by two paths: the
 * dispatcher on ad close, which then clears this material's listener, or the lifecycle callback
 * when a reward activity is destroyed while the main app or a scene is in the foreground.
 * Whichever path reports first clears the listener, so the other does not report the result again.
 */
package com.xyz.sdk.e.source.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.utils.ISceneStub;
import com.xyz.sdk.e.utils.MaterialUtils;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
public class BaiduRewardVideoMaterial extends BaseRewardVideoMaterial {

    private IRewardVideoListener listener;

    private RewardVideoAd ad;
    private RewardVideoDispatcher dispatcher;
    // Resolved once per material at construction; both doShow and the lifecycle callback use it.
    private IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
    private final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallbackAdapter() {

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The reward activity is recognised only by its simple class name, so both accepted
            // names are compared.
            String clsName = activity.getClass().getSimpleName();
            if ("MobRewardVideoActivity".equals(clsName) || "MobRewardVideoCompatActivity".equals(clsName)) {
                // sIsRewardVideoShowing is inherited; it is reset only when one of these reward
                // activities is destroyed.
                sIsRewardVideoShowing = false;
            }
            ISceneStub sceneStub = null;
            try {
                // The scene stub may be unavailable; a RuntimeException leaves it null, and then
                // only the foreground check decides.
                sceneStub = CM.use(ISceneStub.class);
            } catch (RuntimeException ignore) {
                // do nothing
            }
            // Removed on the first destroyed reward activity, so each show handles at most
            // one reward activity destroy.
            if ("MobRewardVideoActivity".equals(clsName) || "MobRewardVideoCompatActivity".equals(clsName)) {
                lifecycleObservable.removeActivityLifecycleCallback(this);
            }
            // Completion is reported only when the main app is in the foreground or a scene is
            // active; otherwise the listener is kept, though the callback has already been
            // removed.
            if (lifecycleObservable.isMainAppForeground() || (sceneStub != null && sceneStub.anySceneActive())) {
                if ("MobRewardVideoActivity".equals(clsName) || "MobRewardVideoCompatActivity".equals(clsName)) {
                    if (listener != null) {
                        if (null != BaiduRewardVideoMaterial.this.listener) {
                            // Result 1 when the whole app is in the foreground, else 2; for
                            // example, a scene active while the app is in the background gives 2.
                            BaiduRewardVideoMaterial.this.listener.onComplete(
                                    new RewardVideoResult(lifecycleObservable.isAppForeground() ? 1 : 2));
                        }
                    }
                    listener = null;
                }
            }
        }
    };

    public BaiduRewardVideoMaterial(RewardVideoAd rewardVideoAd, RewardVideoDispatcher dispatcher) {
        super(RewardVideoParser.toMaterial(rewardVideoAd));
        this.ad = rewardVideoAd;
        this.dispatcher = dispatcher;
        // The dispatcher receives the interaction listener returned at construction time, together
        // with this material so it can later call clearListener.
        this.dispatcher.setCallbacks(getInteractionListener(), this);
    }

    // Called by the dispatcher after ad close so the lifecycle path does not report completion a
    // second time.
    public void clearListener() {
        listener = null;
    }

    // ============ override methods =================

    @Override
    public String getECPMLevel() {
        return ad.getECPMLevel();
    }

    @Override
    public void onWinBid(int second, int lossReason) {
        // Sends the second price minus one; for second = 500 the SDK receives "499".
        ad.biddingSuccess((second - 1) + "");
    }


    @Override
    public void doShow(Activity activity) {
        // Registered before showing so the reward activity's destroy is observed; the callback
        // removes itself on that destroy.
        lifecycleObservable.addActivityLifecycleCallback(lifecycleCallback);
        increaseExposedCount();
        // rewardListener is inherited; it is kept here for the lifecycle path and given to the
        // dispatcher for the close path.
        listener = rewardListener;
        registerListener(rewardListener);
        if (ad != null) {
            ad.show();
        }
    }


    private void registerListener(IRewardVideoListener rewardListener) {
        dispatcher.setListener(rewardListener);
    }

    @Override
    public String getLossMessage(int lossReason, int winnerPrice, String adnId) {
        // The same mapped code is sent to the SDK and returned.
        String lossMsg = MaterialUtils.toSdkCode(lossReason);
        ad.biddingFail(lossMsg);
        return lossMsg;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

}
