/*
 * Wraps a loaded reward video for the mediation layer and drives its playback. doShow registers a
 * lifecycle callback and installs two SDK listeners, then starts the video. The main listener maps
 * show, click, error, completion and close to the interaction and reward listeners. The play-again
 * listener records a second show and its reward. The reward outcome is collected in rewardType and
 * delivered on close. If the close never arrives, the lifecycle callback delivers completion when
 * the reward activity is destroyed.
 */
package com.xyz.sdk.e.source.csj;

import android.app.Activity;
import android.util.Log;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTRdVideoObject;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.utils.ISceneStub;
import com.xyz.sdk.e.utils.MaterialUtils;

import java.util.Map;

public class CsjRewardVideoMaterial extends BaseRewardVideoMaterial {
    public TTRdVideoObject rdVideoObject;
    /**
     * 2 when no reward was verified, 1 after verification on the first play, and 3 after
     * verification on a play-again. A later verification overwrites an earlier one.
     */
    public int rewardType = 2;
    /**
     * Set from rewardListener in doShow and cleared after completion is delivered. Its null state
     * keeps the lifecycle path from delivering a second completion after onClose.
     */
    public IRewardVideoListener rewardVideoListener;

    public IActivityLifecycleObservable lifecycleObservable;
    public TTAppDownloadListener downloadListener;

    public CsjRewardVideoMaterial(TTRdVideoObject rdVideoObject) {
        super(CsjObjectConverter.convertObject(rdVideoObject));
        lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
        this.rdVideoObject = rdVideoObject;
    }

    /**
     * Removes itself on the first destroyed activity, whichever activity that is.
     */
    public final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the reward activity clears the showing flag and can trigger completion.
            boolean rewardActivity = ActivityLifecycleHelper.isRewardActivity(activity);
            if (rewardActivity) {
                sIsRewardVideoShowing = false;
            }
            // A missing ISceneStub component is tolerated. The scene check then counts as
            // inactive.
            ISceneStub sceneStub = null;
            try {
                sceneStub = CM.use(ISceneStub.class);
            } catch (RuntimeException ignore) {
            }
            lifecycleObservable.removeActivityLifecycleCallback(lifecycleCallback);
            Log.e("AdTest", "onActivityDestroyed: "+activity +"  "+rewardVideoListener);
            // Completion is delivered here only if the reward activity closed while the main app
            // was in the foreground or a scene was active. The result is 1 when the app is in the
            // foreground, otherwise 2.
            if ((lifecycleObservable.isMainAppForeground() || (sceneStub != null && sceneStub.anySceneActive())) && rewardActivity) {
                if (rewardVideoListener != null) {
                    if (rewardVideoListener != null) {
                        rewardVideoListener.onComplete(new RewardVideoResult(
                                lifecycleObservable.isAppForeground() ? 1 : 2));
                    }
                }
                // Cleared even when the listener was already null, so completion is delivered at
                // most once on this path.
                rewardVideoListener = null;
            }
        }
    };

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public int getAdPlayableType() {
        // The playable type is read directly from the SDK object.
        return rdVideoObject.getRdVideoVrType();
    }

    @Override
    public String getECPMLevel() {
        Map<String, Object> mediaExtraInfo = rdVideoObject.getMediaExtraInfo();
        // The price is read from the media extra map. For example, price 150 gives "150", and a
        // missing key gives the string "null".
        return mediaExtraInfo != null ? (mediaExtraInfo.get("price") + "") : null;
    }


    @Override
    public boolean isDownload() {
        return rdVideoObject.getInteractionType() == 4;
    }

    /**
     * Binding happens on first registration, and later registrations reuse the same SDK download
     * listener.
     */
    @Override
    public void registerDownloadListener(DownloadListener listener) {
        super.registerDownloadListener(listener);
        bindDownloadListener();
    }



    @Override
    public void doShow(Activity activity) {
        // The callback is registered before playback starts, so it is already in place when the
        // reward activity is destroyed.
        lifecycleObservable.addActivityLifecycleCallback(lifecycleCallback);
        increaseExposedCount();
        // The current reward listener is captured so the lifecycle callback can complete it if
        // onClose never runs.
        rewardVideoListener = rewardListener;
        setInteractionListener(new InteractionAdapter());
        // The listeners are set before showRdVideoVr, so no early SDK event is missed.
        this.rdVideoObject.setRdVrInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {
            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
                // The flag is set before the reward listener is told, so the listener sees
                // completion already recorded.
                videoCompleted = true;
                rewardListener.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                IInteractionCallback interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdFail();
                }
            }

            @Override
            public void onClose() {
                IInteractionCallback interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
                // The reward type collected so far is delivered, which is 2 unless a verification
                // arrived before the close.
                RewardVideoResult result = new RewardVideoResult(rewardType);
                rewardListener.onComplete(result);
                // Cleared so that a later destruction of the reward activity does not complete a
                // second time.
                rewardVideoListener = null;
                Log.e("AdTest", "onClose:   ");
            }

            @Override
            public void onShow() {
                // Reset on every show, so completion has to be reported again for this playback.
                videoCompleted = false;
                IInteractionCallback interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onVideoBarClick() {
                IInteractionCallback interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                if (rewardVerify) {
                    rewardType = 1;
                }
            }
        });
        // Only show, click and verification are handled for the play-again video. Its other events
        // are ignored.
        this.rdVideoObject.setRewardPlayAgainInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {
            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onShow() {
                // secondShow is recorded before onAdShow is reported again for the replay.
                secondShow();
                IInteractionCallback interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onVideoBarClick() {
                IInteractionCallback interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                if (rewardVerify) {
                    rewardType = 3;
                }
            }
        });
        // Playback starts only after both listeners and the lifecycle callback are in place.
        this.rdVideoObject.showRdVideoVr(activity);
    }

    @Override
    public String getLossMessage(int code, int winPrice, String winBidder) {
        // The code is turned into a loss code and an adjusted price before they are sent to the
        // SDK. The method returns that loss code as a string.
        String lossCode = MaterialUtils.toLossCode(code);
        Double adjustPrice = MaterialUtils.adjustPrice(code, winPrice);
        String tag = MaterialUtils.platformTag(code, winBidder);
        rdVideoObject.loss(adjustPrice, lossCode, tag);
        return lossCode + "";
    }

    @Override
    public void onWinBid(int sPrice, int ePrice) {
        // The winning price is stored as the first eCPM before the SDK is told of the win, as a
        // double.
        setFirstEcpm(sPrice);
        rdVideoObject.win((double) sPrice);
    }

    private void bindDownloadListener() {
        // Creates and attaches the adapter once. Later calls keep the first one.
        if (downloadListener == null) {
            downloadListener = CsjDownloadAdapter.createDownloadListener(this);
            rdVideoObject.setDownloadListener(downloadListener);
        }
    }
}
