/*
 * Registers JadYunSdk loaders with a mediation manager, each under a key built by
 * PlatformUtils.hashKey from the platform name, ad type and style, plus one splash table creator
 * for the platform.
 */
package com.xyz.sdk.e.source.jd;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.source.jd.ad.JdInterstitialLoader;
import com.xyz.sdk.e.source.jd.ad.JdSelfRenderInterstitialLoader;
import com.xyz.sdk.e.source.jd.banner.JdBannerLoader;
import com.xyz.sdk.e.source.jd.feed.JdFeedLoader;
import com.xyz.sdk.e.source.jd.splash.JdSplashSourceFactory;
import com.xyz.sdk.e.utils.PlatformUtils;

public class JdSourceRegistrar {

    public static void registerSources(IMediationManager manager){
        //Banner
        manager.putNativeSource(PlatformUtils.hashKey("jingdongsdk", "banner","banner"), new JdBannerLoader());
        //FEED
        manager.putNativeSource(PlatformUtils.hashKey("jingdongsdk", "feed","feed"), new com.xyz.sdk.e.source.jd.feed.JdNativeLoader());
        // Feed has two entries told apart by style: feed goes to JdNativeLoader and feed_template
        // to JdFeedLoader.
        manager.putNativeSource(PlatformUtils.hashKey("jingdongsdk", "feed","feed_template"), new JdFeedLoader());
        //INTERSTITIAL
        manager.putNativeSource(PlatformUtils.hashKey("jingdongsdk", "interstitial","interstitial"), new JdInterstitialLoader());
        // Interstitial is split the same way, with the interstitial_self_render style served by
        // JdSelfRenderInterstitialLoader.
        manager.putNativeSource(PlatformUtils.hashKey("jingdongsdk", "interstitial","interstitial_self_render"), new JdSelfRenderInterstitialLoader());

        //SPLASH
        manager.putSplashTableCreator("jingdongsdk", new JdSplashSourceFactory());
    }
}
