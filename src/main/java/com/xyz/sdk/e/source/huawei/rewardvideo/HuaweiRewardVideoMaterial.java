/*
 * Wraps one Huawei reward ad as a mediation material whose ad info is an empty HuaweiAdEntity. The
 * constructor attaches the mediation interaction listener to the shared relay. doShow adds the
 * reward listener before showing and then sends every SDK status callback through the relay. The
 * reward callback only records that the reward was earned; the close callback is what delivers the
 * completion result carrying that state.
 */
package com.xyz.sdk.e.source.huawei.rewardvideo;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.BaseRewardVideoMaterial;

public class HuaweiRewardVideoMaterial extends BaseRewardVideoMaterial {

    public IRewardAd rewardAd;
    public RewardVideoEventRelay relay;

    public HuaweiRewardVideoMaterial(IRewardAd rewardAd, RewardVideoEventRelay relay) {
        super(RewardVideoConverter.createMaterial());

        this.rewardAd = rewardAd;
        this.relay = relay;
        this.relay.setAdListener(getInteractionListener());
    }

    @Override
    public boolean isExpired() {
        // Returns the SDK ad's own expiry state.
        return rewardAd.isExpired();
    }

    @Override
    public void doShow(Activity activity) {
        // Exposure is counted and the listener is set before the checks, so both happen even when
        // an expired or invalid ad is not shown.
        increaseExposedCount();
        // Passes the inherited rewardListener to the relay, so its error, completion and
        // video-complete events have a target.
        setListener(rewardListener);
        if (rewardAd != null && !rewardAd.isExpired() && rewardAd.isValid()) {
            rewardAd.setMute(false);
            rewardAd.show(activity, new IRewardAdStatusListener() {
                @Override
                public void onAdShown() {
                    relay.notifyShow();
                }

                @Override
                public void onAdError(int i, int extra) {
                    // The SDK's extra value is not forwarded; only the first code and a fixed
                    // message reach the listener.
                    relay.notifyError(i, "广告播放失败");
                }

                @Override
                public void onRewarded() {
                    relay.markRewarded();
                }

                @Override
                public void onAdClicked() {
                    relay.notifyClick();
                }

                @Override
                public void onAdClosed() {
                    // Closing the ad, not finishing playback, sends the result. Its reward type
                    // shows whether onRewarded fired before the close.
                    relay.notifyComplete();
                }

                @Override
                public void onAdCompleted() {
                    relay.notifyVideoComplete();
                }
            });

        }
    }

    public void setListener(IRewardVideoListener rewardListener) {
        this.relay.setRewardListener(rewardListener);
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    /**
     * Download events are not tracked for this material.
     */
    @Override
    public void registerDownloadListener(DownloadListener downloadListener) {

    }
}
