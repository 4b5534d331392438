/*
 * Registers each Ks loader with the mediation manager under a key hashed from platform, ad type
 * and style, and registers a splash factory by platform name. The local type variable is
 * reassigned between groups, so each call hashes whatever type is set just before it.
 */
package com.xyz.sdk.e.source.kuaishou;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.utils.PlatformUtils;

public class KsSourceRegistrar {
    public static void registerSources(IMediationManager manager) {
        String platform = "kuaishousdk";
        String type = "feed";
        // Both feed styles share the type "feed" and differ only in the style string.
        manager.putNativeSource(PlatformUtils.hashKey(platform, type,
                "feed"), new KsNativeLoader());
        manager.putNativeSource(PlatformUtils.hashKey(platform, type,
                "feed_template"), new KsFeedLoader());
        // One reward video loader instance is registered under two style keys.
        KsRewardVideoLoader videoLoader = new KsRewardVideoLoader();
        type = "reward_video";
        manager.putNativeSource(PlatformUtils.hashKey(platform, type,
                "reward_video"), videoLoader);
        manager.putNativeSource(PlatformUtils.hashKey(platform,
                type, "reward_video2"), videoLoader);
        type = "draw_video_feed";
        manager.putNativeSource(PlatformUtils.hashKey(platform, type,
                "draw_video_feed"), new KsDrawAdLoader());
        type = "interstitial";
        manager.putNativeSource(PlatformUtils.hashKey(platform,
                type, "interstitial"),
                new KsInterstitialLoader());
        // The type string and the style string differ here, and each is hashed exactly as written.
        type = "interstitial_full_video";
        manager.putNativeSource(PlatformUtils.hashKey(platform,
                type, "interstitial_fullscreen_video"),
                new KsFullScreenVideoLoader());
        // The type is set back to "interstitial", so self-render shares its type with the plain
        // interstitial and differs only by style.
        type = "interstitial";
        manager.putNativeSource(PlatformUtils.hashKey(platform, type,
                "interstitial_self_render"),
                new KsSelfRenderInterstitialLoader());
        // The splash creator is keyed by the platform name itself, not by a hash key.
        manager.putSplashTableCreator("kuaishousdk", new KsSplashLoaderFactory());
    }
}
