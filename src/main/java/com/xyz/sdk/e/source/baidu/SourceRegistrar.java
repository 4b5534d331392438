/*
 * Registers the SDK's loaders with the mediation manager, each under a hash key built from the
 * platform name "baidusdk", an ad type and a style. One FeedAdLoader instance serves both feed
 * styles and one reward video loader serves both reward styles, so each of those pairs shares a
 * single object. Splash is the one entry registered through a separate factory method, keyed only
 * by the platform name.
 */
package com.xyz.sdk.e.source.baidu;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.utils.PlatformUtils;

public class SourceRegistrar {

    public static void registerSources(IMediationManager mediationManager) {
        FeedAdLoader feedAdLoader = new FeedAdLoader();

        // The same feedAdLoader object is stored under both feed keys, so any state it holds is
        // shared across the two styles.
        mediationManager.putNativeSource(PlatformUtils.hashKey("baidusdk", "feed", "feed"), feedAdLoader);
        mediationManager.putNativeSource(PlatformUtils.hashKey("baidusdk", "feed", "feed_template"), feedAdLoader);
        //视频贴片
        mediationManager.putNativeSource(PlatformUtils.hashKey("baidusdk", "feed", "video_patch"), new PatchVideoSource());
        BaiduRewardVideoLoader baiduRewardVideoLoader = new BaiduRewardVideoLoader();
        mediationManager.putNativeSource(PlatformUtils.hashKey("baidusdk", "reward_video", "reward_video"), baiduRewardVideoLoader);
        mediationManager.putNativeSource(PlatformUtils.hashKey("baidusdk", "reward_video", "reward_video2"), baiduRewardVideoLoader);

        // Splash goes through putSplashTableCreator with the platform string alone, not a hash
        // key.
        mediationManager.putSplashTableCreator("baidusdk", new BaiduSplashFactory());

        mediationManager.putNativeSource(PlatformUtils.hashKey("baidusdk", "interstitial", "interstitial"), new BaiduInterstitialLoader());
        mediationManager.putNativeSource(PlatformUtils.hashKey("baidusdk", "interstitial_full_video", "interstitial_fullscreen_video"), new BaiduFullScreenVideoLoader());
        mediationManager.putNativeSource(PlatformUtils.hashKey("baidusdk", "banner", "banner"), new BDAdLoader());
        mediationManager.putNativeSource(PlatformUtils.hashKey("baidusdk", "draw_video_feed", "draw_video_feed"), new PortraitVideoLoader());
    }
}
