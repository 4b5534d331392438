/*
 * Registers the ad SDK's loaders with a mediation manager, one per key built from the platform
 * name "mtgsdk", an ad type and a style.
 */
package com.xyz.sdk.bidding;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.utils.PlatformUtils;

public class MbSourceRegistrar {
  public static void registerSources(IMediationManager mediationManager) {
    // Splash is added through a table creator rather than as a native source keyed by type and
    // style.
    mediationManager.putSplashTableCreator("mtgsdk", new MintegralSplashLoaderFactory());
    mediationManager.putNativeSource(PlatformUtils.hashKey("mtgsdk", "banner", "banner"), new BannerLoader());
    mediationManager.putNativeSource(PlatformUtils.hashKey("mtgsdk", "feed", "feed"), new MbNativeSource());

    mediationManager.putNativeSource(PlatformUtils.hashKey("mtgsdk", "feed", "feed_template"), new MintegralNativeLoader());
    // Both reward video styles map to separate instances of the same loader class.
    mediationManager.putNativeSource(PlatformUtils.hashKey("mtgsdk", "reward_video", "reward_video"), new MintegralRewardVideoLoader());
    mediationManager.putNativeSource(PlatformUtils.hashKey("mtgsdk", "reward_video", "reward_video2"), new MintegralRewardVideoLoader());
    mediationManager.putNativeSource(PlatformUtils.hashKey("mtgsdk", "interstitial", "interstitial"), new MbInterstitialLoader());
    mediationManager.putNativeSource(PlatformUtils.hashKey("mtgsdk", "interstitial_full_video", "interstitial_fullscreen_video"), new MbInterstitialVideoLoader());

  }
}
