/*
 * Registers each GDT loader with the mediation manager under a key that PlatformUtils.hashKey
 * builds from the SDK name, an ad type and a sub-type. Splash instead gets a table creator keyed
 * by the SDK name alone.
 */
package com.xyz.sdk.ads.source.gdt;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.utils.PlatformUtils;

public class GdtSourceRegistry {

    public static void registerSources(IMediationManager mediationManager) {
        mediationManager.putNativeSource(PlatformUtils.hashKey("gdtsdk", "feed", "feed"),
                new GdtNativeSource());

        // Each of the two express sub-types gets its own GdtNativeExpressLoader instance.
        mediationManager.putNativeSource(PlatformUtils.hashKey("gdtsdk", "feed", "feed_template"),
                new GdtNativeExpressLoader());
        mediationManager.putNativeSource(PlatformUtils.hashKey("gdtsdk", "feed", "video_patch"),
                new GdtNativeExpressLoader());

        // One GdtRewardVideoLoader instance serves both the reward_video and reward_video2 keys.
        GdtRewardVideoLoader rewardVideoLoader = new GdtRewardVideoLoader();
        mediationManager.putNativeSource(PlatformUtils.hashKey("gdtsdk", "reward_video",
                "reward_video"), rewardVideoLoader);
        mediationManager.putNativeSource(PlatformUtils.hashKey("gdtsdk", "reward_video",
                "reward_video2"),
                rewardVideoLoader);

        mediationManager.putNativeSource(PlatformUtils.hashKey("gdtsdk", "banner", "banner"),
                new GdtBannerLoader());

        mediationManager.putSplashTableCreator("gdtsdk", new GdtSplashLoaderFactory());

        mediationManager.putNativeSource(PlatformUtils.hashKey("gdtsdk", "draw_video_feed", "draw_video_feed"),
                new GdtDrawVideoLoader());

        // Plain interstitials use GdtInterstitialLoadSource, and full-screen video interstitials
        // use GdtFullScreenSource.
        mediationManager.putNativeSource(PlatformUtils.hashKey("gdtsdk", "interstitial", "interstitial"),
                new GdtInterstitialLoadSource());

        mediationManager.putNativeSource(PlatformUtils.hashKey("gdtsdk", "interstitial_full_video", "interstitial_fullscreen_video"),
                new GdtFullScreenSource());
    }

}
