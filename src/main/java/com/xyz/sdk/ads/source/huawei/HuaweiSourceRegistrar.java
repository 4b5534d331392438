/*
 * Registers the Huawei loaders with a mediation manager. Each native source is keyed by
 * PlatformUtils.hashKey, which takes the platform "huaweisdk", an ad type and a sub-type, and
 * every key gets its own new loader instance. Banner, feed, reward video and interstitial loaders
 * are added this way. Splash is registered differently: a factory is stored under the platform
 * name alone.
 */
package com.xyz.sdk.ads.source.huawei;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.source.huawei.banner.BannerLoader;
import com.xyz.sdk.e.source.huawei.interstitial.HuaweiInterstitialLoader;
import com.xyz.sdk.e.source.huawei.nativead.NativeLoader;
import com.xyz.sdk.e.source.huawei.rewardvideo.HuaweiRewardVideoLoader;
import com.xyz.sdk.e.source.huawei.splash.HuaweiSplashAdapterFactory;
import com.xyz.sdk.e.utils.PlatformUtils;

/**
 * 华为广告源注册器
 */
public class HuaweiSourceRegistrar {

    /**
     * The caller supplies the manager; HuaweiSdkInitializer passes MediationManager.getInstance().
     */
    public static void registerSources(IMediationManager manager) {
        // Banner
        manager.putNativeSource(PlatformUtils.hashKey("huaweisdk", "banner", "banner"), new BannerLoader());
        // 信息流
        manager.putNativeSource(PlatformUtils.hashKey("huaweisdk", "feed", "feed"), new NativeLoader());
        // The feed_template sub-type uses the same loader class as feed, but a separate instance.
        manager.putNativeSource(PlatformUtils.hashKey("huaweisdk", "feed", "feed_template"), new NativeLoader());
        // 激励视频
        manager.putNativeSource(PlatformUtils.hashKey("huaweisdk", "reward_video", "reward_video"), new HuaweiRewardVideoLoader());
        // The reward_video2 sub-type gets its own HuaweiRewardVideoLoader, so the two reward keys
        // share no loader state.
        manager.putNativeSource(PlatformUtils.hashKey("huaweisdk", "reward_video", "reward_video2"), new HuaweiRewardVideoLoader());
        // 插屏
        manager.putNativeSource(PlatformUtils.hashKey("huaweisdk", "interstitial", "interstitial"), new HuaweiInterstitialLoader());
        // 开屏
        manager.putSplashTableCreator("huaweisdk", new HuaweiSplashAdapterFactory());
    }
}
