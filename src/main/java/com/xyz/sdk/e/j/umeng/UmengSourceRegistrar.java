/*
 * Registers the Umeng loaders with a mediation manager: feed, interstitial and banner go in as
 * native sources keyed by PlatformUtils.hashKey, and splash goes in through a factory keyed by the
 * plain platform name.
 */
package com.xyz.sdk.e.j.umeng;

import com.xyz.sdk.e.j.umeng.banner.UmengBannerLoader;
import com.xyz.sdk.umeng.nativead.UMengNativeLoader;
import com.xyz.sdk.umeng.interstitial.UMengInterstitialLoader;
import com.xyz.sdk.umeng.splash.UmengSplashFactory;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.utils.PlatformUtils;

public class UmengSourceRegistrar {

    public static void registerSources(IMediationManager mediationManager) {
        mediationManager.putNativeSource(PlatformUtils.hashKey("umengsdk", "feed", "feed"), new UMengNativeLoader());
        mediationManager.putNativeSource(PlatformUtils.hashKey("umengsdk", "interstitial", "interstitial"), new UMengInterstitialLoader());
        // Splash uses a separate table keyed only by "umengsdk", not by a hashed key.
        mediationManager.putSplashTableCreator("umengsdk", new UmengSplashFactory());
        mediationManager.putNativeSource(PlatformUtils.hashKey("umengsdk", "banner", "banner"), new UmengBannerLoader());
    }
}
