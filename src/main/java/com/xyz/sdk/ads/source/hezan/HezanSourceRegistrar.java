/*
 * Creates one loader per ad format and registers it with the mediation manager under a key built
 * from the SDK name, a format and a subformat. Two loaders serve two keys each: the feed loader
 * answers both "feed" and "feed_template", and the reward video loader answers both "reward_video"
 * and "reward_video2". Splash ads are registered separately, through a factory keyed only by the
 * SDK name.
 */
package com.xyz.sdk.ads.source.hezan;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.utils.PlatformUtils;

/**
 * Hezan 广告源注册器。
 */
public class HezanSourceRegistrar {

    public static void registerSources(IMediationManager mediationManager) {
        // 信息流
        HezanViewFeedLoader hezanFeed = new HezanViewFeedLoader();
        // 激励视频
        RewardVideoLoader rewardVideoLoader = new RewardVideoLoader();

        // This name prefixes every key and also keys the splash registration, so changing it moves
        // all of them together.
        String sdkName = "hezan";
        mediationManager.putNativeSource(PlatformUtils.hashKey(sdkName, "feed", "feed"), hezanFeed);
        mediationManager.putNativeSource(PlatformUtils.hashKey(sdkName, "feed", "feed_template"), hezanFeed);
        mediationManager.putNativeSource(PlatformUtils.hashKey(sdkName, "reward_video", "reward_video"), rewardVideoLoader);
        mediationManager.putNativeSource(PlatformUtils.hashKey(sdkName, "reward_video", "reward_video2"), rewardVideoLoader);

        InterstitialLoader interstitialResolver = new InterstitialLoader(); //插屏广告
        mediationManager.putNativeSource(PlatformUtils.hashKey(sdkName, "interstitial", "interstitial"), interstitialResolver);

        HezanMediaFeedLoader mediaFeedLoader = new HezanMediaFeedLoader(); //视频feed
        mediationManager.putNativeSource(PlatformUtils.hashKey(sdkName, "draw_video_feed", "draw_video_feed"), mediaFeedLoader);
        HezanBannerSource bannerSource = new HezanBannerSource(); //横幅
        mediationManager.putNativeSource(PlatformUtils.hashKey(sdkName, "banner", "banner"), bannerSource);

        //全屏视频广告
        FullVideoLoader fullVideoLoader = new FullVideoLoader();
        // For the full video key, the subformat "interstitial_fullscreen_video" is not the same
        // string as the format "interstitial_full_video".
        mediationManager.putNativeSource(PlatformUtils.hashKey(sdkName, "interstitial_full_video", "interstitial_fullscreen_video"), fullVideoLoader);

        // 开屏广告
        mediationManager.putSplashTableCreator(sdkName, new SplashLoaderFactory());
    }
}
