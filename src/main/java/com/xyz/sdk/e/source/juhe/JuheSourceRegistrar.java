/*
 * Registers the Juhe loaders with a mediation manager, keyed by hashes of the platform name, ad
 * category and ad style. One EmbeddedMaterialLoader serves both feed styles and one
 * RewardVideoLoader serves both reward video styles. Draw video feed, banner and interstitial each
 * get their own loader, and splash is registered through a factory under the platform name alone.
 */
package com.xyz.sdk.e.source.juhe;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.source.juhe.banner.BannerLoader;
import com.xyz.sdk.e.source.juhe.feed.FeedLoader;
import com.xyz.sdk.e.source.juhe.interstitial.InterstitialLoader;
import com.xyz.sdk.e.source.juhe.nativead.EmbeddedMaterialLoader;
import com.xyz.sdk.e.source.juhe.rewardvideo.RewardVideoLoader;
import com.xyz.sdk.e.source.juhe.splash.JuheSplashLoaderFactory;
import com.xyz.sdk.e.utils.PlatformUtils;

public class JuheSourceRegistrar {
    public static void registerSources(IMediationManager mediationManager) {
        // The same instance sits behind both feed keys, so any state it keeps is shared between
        // them.
        EmbeddedMaterialLoader loader = new EmbeddedMaterialLoader();
        mediationManager.putNativeSource(PlatformUtils.hashKey("juhesdk", "feed", "feed"), loader);
        mediationManager.putNativeSource(PlatformUtils.hashKey("juhesdk", "feed", "feed_template"), loader);

        RewardVideoLoader videoLoader = new RewardVideoLoader();
        mediationManager.putNativeSource(PlatformUtils.hashKey("juhesdk", "reward_video", "reward_video"), videoLoader);
        mediationManager.putNativeSource(PlatformUtils.hashKey("juhesdk", "reward_video", "reward_video2"), videoLoader);

        mediationManager.putNativeSource(PlatformUtils.hashKey("juhesdk", "draw_video_feed", "draw_video_feed"), new FeedLoader());
        mediationManager.putNativeSource(PlatformUtils.hashKey("juhesdk", "banner", "banner"), new BannerLoader());

        mediationManager.putNativeSource(PlatformUtils.hashKey("juhesdk", "interstitial", "interstitial"), new InterstitialLoader());
        mediationManager.putSplashTableCreator("juhesdk", new JuheSplashLoaderFactory());
    }
}
