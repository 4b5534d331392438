package com.xyz.sdk.e.source.csj;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.utils.PlatformUtils;

/**
 * Registers every csj loader with the mediation manager. Keys are built from platform, ad type and
 * sub-type; splash is keyed by platform name only.
 */
public class CsjSourceRegistrar {
    public static void registerSources(IMediationManager manager) {
        String platform = "toutiaosdk";
        manager.putNativeSource(PlatformUtils.hashKey(platform, "feed", "feed"), new CsjStreamLoader());
        manager.putNativeSource(PlatformUtils.hashKey(platform, "feed", "feed_template"),
                new CsjNativeExpressLoader());
        CsjRewardVideoLoader videoLoader = new CsjRewardVideoLoader();
        manager.putNativeSource(PlatformUtils.hashKey(platform, "reward_video", "reward_video"), videoLoader);
        manager.putNativeSource(PlatformUtils.hashKey(platform, "reward_video", "reward_video2"), videoLoader);
        manager.putNativeSource(PlatformUtils.hashKey(platform, "banner", "banner"), new CsjBannerLoader());
        manager.putNativeSource(PlatformUtils.hashKey(platform, "draw_video_feed", "draw_video_feed"),
                new CsjDrawLoader());
        manager.putSplashTableCreator(platform, new CsjSplashLoaderFactory());
    }
}
