/*
 * Plays one Kuaishou reward video and reports its outcome to the reward listener at most once per
 * show. doShow registers an activity-lifecycle callback, copies the reward listener, resets the
 * completion flag and starts SDK playback. Completion is then reported either by the SDK's
 * page-dismiss callback or by the lifecycle callback, when a reward video activity is destroyed
 * while the main app or a scene is in front. Both paths check and set rewardCompleted, so
 * whichever runs first reports and the other does nothing.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.BaseRewardVideoMaterial;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.utils.ISceneStub;

public class KsRewardVideoMaterial extends BaseRewardVideoMaterial {

	public KsRewardVideoAd ksAd;
	/**
	 * Both completion paths share this flag, and doShow resets it, so it guards one show at a
	 * time.
	 */
	public boolean rewardCompleted = false;
	/**
	 * doShow copies rewardListener into this field. The lifecycle path completes through it, and
	 * both paths clear it.
	 */
	public IRewardVideoListener rewardListener3;
	public IActivityLifecycleObservable activityObservable = CM.use(IActivityLifecycleObservable.class);
	public final ActivityLifecycleCallback activityCallback = new ActivityLifecycleCallbackAdapter() {
		@Override
		public void onActivityDestroyed(Activity activity) {
			String clsName = activity.getClass().getSimpleName();
			if (isRewardVideoActivity(clsName)) {
				sIsRewardVideoShowing = false;
			}
			ISceneStub sceneStub;
			try {
				sceneStub = CM.use(ISceneStub.class);
			} catch (RuntimeException ignored) {
				sceneStub = null;
			}
			// The callback unregisters itself on the first destroyed activity of any class, before
			// the class check below.
			activityObservable.removeActivityLifecycleCallback(this);

			// Example: the main app is in the background but a scene is active, a
			// KsRewardVideoActivity is destroyed, and nothing has completed yet. onComplete then
			// gets result 1 if isAppForeground is true, else 2. If the ISceneStub lookup fails,
			// that counts as no active scene.
			boolean f = activityObservable.isMainAppForeground() ||
					sceneStub != null && sceneStub.anySceneActive();
			f = f && isRewardVideoActivity(clsName);
			if (f) {
				if (rewardListener3 != null && !rewardCompleted) {
					rewardCompleted = true;
					IRewardVideoListener listener1 = rewardListener3;
					if (listener1 != null) {
						listener1.onComplete(new RewardVideoResult(
								activityObservable.isAppForeground() ? 1 : 2));
					}
				}
				rewardListener3 = null;
			}
		}
	};

	public static boolean isRewardVideoActivity(String clsName) {
		return isRewardVideoActivityName(clsName);
	}

	public static boolean isRewardVideoActivityName(String clsName) {
		// Matches exact, case-sensitive simple class names; a null name gives false.
		return "KsRewardVideoActivity".equals(clsName) ||
				"KsRewardVideoCompatActivity".equals(clsName) ||
				"KSRewardLandScapeVideoActivity".equals(clsName) ||
				"KSRewardLandScapeVideoCompatActivity".equals(clsName);
	}

	public KsRewardVideoMaterial(KsRewardVideoAd ksAd) {
		super(KsSplashConverter.convert(ksAd));
		this.ksAd = ksAd;
	}

	@Override
	public String getECPMLevel() {
		return "" + ksAd.getECPM();
	}

	@Override
	public void onBiddingWin(int secondPrice) {
		ksAd.setBidEcpm(secondPrice);
		setFirstEcpm(secondPrice);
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
	public void registerDownloadListener(DownloadListener listener) {
	}

	@Override
	public void doShow(Activity activity) {
		activityObservable.addActivityLifecycleCallback(activityCallback);
		increaseExposedCount();
		rewardListener3 = rewardListener;
		// Resetting here lets a second show report again after an earlier show has completed.
		rewardCompleted = false;
		ksAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
			// Each show gets a fresh value. onRewardVerify sets it, and onPageDismiss reads it to
			// choose result 1 over 2.
			public boolean rewardVerified = false;

			@Override
			public void onAdClicked() {
				IInteractionCallback callback = getInteractionListener();
				if (callback != null) {
					callback.onAdClick();
				}
			}

			@Override
			public void onPageDismiss() {
				IInteractionCallback callback = getInteractionListener();
				if (callback != null) {
					callback.onAdClose();
				}
				if (!rewardCompleted) {
					rewardCompleted = true;
					RewardVideoResult result = new RewardVideoResult(rewardVerified ? 1 : 2);
					rewardListener.onComplete(result);
				}
				rewardListener3 = null;
			}

			@Override
			public void onVideoPlayError(int code, int extra) {
				IInteractionCallback callback1 = getInteractionListener();
				if (callback1 != null) {
					callback1.onAdFail();
				}

				// A play error does not set rewardCompleted, so a later dismiss still reports
				// completion.
				RewardVideoError error = new RewardVideoError(1, "callback error");
				rewardListener.onError(error);
			}

			@Override
			public void onVideoPlayStart() {
				// Play start clears videoCompleted and play end sets it, so the field reflects
				// only the current playback.
				setVideoPlayState(false);
				IInteractionCallback callback = getInteractionListener();
				if (callback != null) {
					callback.onAdShow();
				}
			}

			@Override
			public void onVideoPlayEnd() {
				setVideoPlayEnded(true);
				rewardListener.onVideoComplete();
			}

			@Override
			public void onRewardVerify() {
				rewardVerified = true;
			}

			@Override
			public void onVideoSkipToEnd(long playDuration) {
			}

			@Override
			public void onRewardStepVerify(int taskType, int rewardNum) {
			}

		});

		ksAd.showRewardVideoAd(activity, null);
	}

	private boolean setVideoPlayState(boolean videoComplete) {
		return this.videoCompleted = videoComplete;
	}

	private boolean setVideoPlayEnded(boolean playEnded) {
		return this.videoCompleted = playEnded;
	}
}
