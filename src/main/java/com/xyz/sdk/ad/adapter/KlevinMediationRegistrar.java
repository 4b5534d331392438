/*
 * Registers the SDK's loaders with the mediation manager under hash keys built from the platform
 * name, ad type and style, so mediation can look up a loader by those three values. Splash is
 * registered separately, through a provider.
 */
package com.xyz.sdk.ad.adapter;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.utils.PlatformUtils;

public class KlevinMediationRegistrar {

    public static void registerSources(IMediationManager mediationManager) {
        // The same instance is shared by both reward-video keys, just as one native loader below
        // serves both feed keys.
        RewardVideoMaterialLoader rewardVideoMaterialLoader = new RewardVideoMaterialLoader();
        //奖励视频
        mediationManager.putNativeSource(PlatformUtils.hashKey("ykysdk", "reward_video", "reward_video"),
                rewardVideoMaterialLoader);
        mediationManager.putNativeSource(PlatformUtils.hashKey("ykysdk", "reward_video", "reward_video2"),
                rewardVideoMaterialLoader);
        //插全屏
        mediationManager.putNativeSource(PlatformUtils.hashKey("ykysdk", "interstitial", "interstitial"),
                new KlevinInterstitialLoader());
        //信息流
        KlevinNativeLoader klevinNativeLoader = new KlevinNativeLoader();
        //原生自渲染
        mediationManager.putNativeSource(PlatformUtils.hashKey("ykysdk", "feed", "feed"),
                klevinNativeLoader);
        //原生模版
        mediationManager.putNativeSource(PlatformUtils.hashKey("ykysdk", "feed", "feed_template"),
                klevinNativeLoader);
        //开屏
        mediationManager.putSplashTableCreator("ykysdk", new SplashAdLoaderProvider());
    }
}
