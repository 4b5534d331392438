/*
 * Registers the BeiZi loaders with the mediation manager. Each source is keyed by a hash of the
 * supplier name "beizisdk", an ad category and a style. The splash creator is registered by
 * supplier name alone. BZInitUtils calls this once, after BeiZis.init succeeds.
 */
package com.xyz.sdk.e.source.beizi;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.source.bz.draw.DrawLoader;
import com.xyz.sdk.e.source.beizi.nativead.BeiziNativeLoader;
import com.xyz.sdk.e.source.beizi.fullscreen.BeiziFullScreenLoader;
import com.xyz.sdk.e.source.beizi.interstitial.BeiziInterstitialLoader;
import com.xyz.sdk.e.source.bz.reward.RewardVideoSource;
import com.xyz.sdk.e.source.bz.splash.SplashTableCreator;
import com.xyz.sdk.e.utils.PlatformUtils;

public class BeiZiSourceRegistrar {

    public static void registerSources(IMediationManager manager) {
        final String supplierName = "beizisdk";
        //----- 信息流 -----//
        manager.putNativeSource(PlatformUtils.hashKey(supplierName, "feed", "feed_template"),
                new BeiziNativeLoader());
        //----- 激励视频 -----//
        RewardVideoSource rewardVideoSource = new RewardVideoSource();
        // One RewardVideoSource instance serves both reward styles, so any state it keeps is
        // shared between them.
        manager.putNativeSource(PlatformUtils.hashKey(supplierName, "reward_video", "reward_video"),
                rewardVideoSource);
        manager.putNativeSource(PlatformUtils.hashKey(supplierName, "reward_video", "reward_video2"),
                rewardVideoSource);

        //----- 开屏 -----//
        manager.putSplashTableCreator(supplierName, new SplashTableCreator());

        //----- 插屏  -----//
        manager.putNativeSource(PlatformUtils.hashKey(supplierName, "interstitial", "interstitial"),
                new BeiziInterstitialLoader());

        //----- 全屏视频  -----//
        manager.putNativeSource(PlatformUtils.hashKey(supplierName, "interstitial_full_video",
                "interstitial_fullscreen_video"), new BeiziFullScreenLoader());

        //----- 短视频 -----//
        manager.putNativeSource(PlatformUtils.hashKey(supplierName, "draw_video_feed", "draw_video_feed"),
                new DrawLoader());
    }
}
