/*
 * Registers the Sigmob splash factory and the feed, reward-video and fullscreen-interstitial
 * loaders with a mediation manager under the platform name "sigmobsdk".
 */
package com.xyz.sdk.sigmob;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.utils.PlatformUtils;

public class SigmobSourceRegistrar {

    public static void register(IMediationManager mediationManager) {
        mediationManager.putSplashTableCreator("sigmobsdk", new SigmobSplashFactory());
        // Native sources are keyed by PlatformUtils.hashKey of the platform and two type names.
        // The interstitial key uses two different names, where feed and reward video repeat one.
        mediationManager.putNativeSource(PlatformUtils.hashKey("sigmobsdk",
                "feed", "feed"), new SigmobNativeAdLoader());
        mediationManager.putNativeSource(PlatformUtils.hashKey("sigmobsdk",
                "reward_video", "reward_video"), new SigmobRewardVideoLoader());
        mediationManager.putNativeSource(PlatformUtils.hashKey("sigmobsdk",
                "interstitial_full_video", "interstitial_fullscreen_video"),
                new SigmobInterstitialLoader());
    }
}
