/*
 * Process-wide hub that owns one SlotLoaderPool per ad format, a slot-config resolver, a splash
 * provider registry and a native loader registry, and starts config polling when it is built.
 * initialize must run before getInstance returns anything but null; MediationManagerImpl calls it,
 * and later calls are ignored. Each load method stamps a slot type on the SceneInfo, takes the
 * provider for the page type from the matching pool, and forwards the remote flag and listener to
 * it. getCacheAdCount asks the pools in their list order and returns the first count that is not
 * -1.
 */
package com.xyz.sdk.e.mediation.impl;

import com.xyz.sdk.core.AdConfigSnapshot;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.location.components.biz.params.CommonParamsImpl;
import com.xyz.sdk.engine.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.IDefaultSlotConfigProvider;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.mediation.api.IMaterialProvider;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.core.mediation.config.ConfigPoller;
import com.xyz.sdk.core.mediation.config.SlotConfigProvider;
import com.xyz.sdk.core.mediation.config.SlotConfigResolver;
import com.xyz.sdk.mediation.source.IBannerMaterial;
import com.xyz.sdk.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.ISRInterstitialMaterial;
import com.xyz.sdk.mediation.source.LoaderRegistry;
import com.xyz.sdk.mediation.source.MaterialListenerRegistry;
import com.xyz.sdk.mediation.source.SceneInfo;
import com.xyz.sdk.mediation.source.SlotLoaderPool;

import java.util.ArrayList;
import java.util.List;

public class MaterialManager {

    /**
     * Assigned only by initialize, so it is null until then.
     */
    public static MaterialManager instance;
    /**
     * Set to true before the constructor runs, so later initialize calls return early even if that
     * constructor throws, which leaves instance null.
     */
    public static boolean initialized = false;
    /**
     * Each pool is also appended to pools in the order it is constructed, and getCacheAdCount
     * walks that order.
     */
    public final SlotLoaderPool<IRewardVideoMaterial> rewardVideoPool;
    public final SlotLoaderPool<IEmbeddedMaterial> feedPool;
    public final SlotLoaderPool<IBannerMaterial> bannerPool;
    public final SlotLoaderPool<IInterstitialMaterial> interstitialPool;
    public final SlotLoaderPool<IInterstitialMaterial> interstitialFullVideoPool;
    /**
     * Built with the same "interstitial" name as interstitialPool, yet it is a separate pool
     * object.
     */
    public final SlotLoaderPool<ISRInterstitialMaterial> selfRenderInterstitialPool;

    public final SlotLoaderPool<IDrawVideoMaterial> drawVideoPool;

    /**
     * getConfig returns this typed as SlotConfigProvider.
     */
    public final SlotConfigResolver configManager;
    public final IDefaultSlotConfigProvider slotConfigProvider;
    /**
     * Splash loader providers keyed by token: putSplashTableCreator fills it and getLoader reads
     * it.
     */
    public final MaterialListenerRegistry splashRegistry;
    /**
     * Keyed by int slot type: putNativeSource fills it and getNativeSource reads it.
     */
    public final LoaderRegistry nativeSourceRegistry;
    /**
     * Order matters: getCacheAdCount stops at the first count that is not -1, so rewardVideoPool
     * is asked first and drawVideoPool last.
     */
    public final List<SlotLoaderPool<?>> pools = new ArrayList<>();
    /**
     * Resolved through CM during field initialization, which runs before the constructor body, so
     * it is ready for the foreground check there.
     */
    public IActivityLifecycleObservable lifecycleObservable
            = CM.use(IActivityLifecycleObservable.class);
    /**
     * Passed to checkInstallTime; once install time is ready it requests a config poll.
     */
    public CommonParamsImpl.InstallTimeCallback installTimeListener = new CommonParamsImpl.InstallTimeCallback() {
        @Override
        public void onInstallTimeReady() {
            pollAdvConfig();
        }
    };

    public MaterialManager(AdConfigSnapshot configSnapshot) {

        rewardVideoPool = new SlotLoaderPool<>("reward_video");
        pools.add(rewardVideoPool);

        feedPool = new SlotLoaderPool<>("feed");
        pools.add(feedPool);

        bannerPool = new SlotLoaderPool<>("banner");
        pools.add(bannerPool);

        interstitialPool = new SlotLoaderPool<>("interstitial");
        pools.add(interstitialPool);

        interstitialFullVideoPool = new SlotLoaderPool<>("interstitial_full_video");
        pools.add(interstitialFullVideoPool);

        selfRenderInterstitialPool = new SlotLoaderPool<>("interstitial");
        pools.add(selfRenderInterstitialPool);

        drawVideoPool = new SlotLoaderPool<>("draw_video_feed");
        pools.add(drawVideoPool);
        
        // The snapshot supplies only the default slot config provider, and the snapshot itself is
        // not kept.
        slotConfigProvider = configSnapshot.getDefaultConfigProvider();
        splashRegistry = new MaterialListenerRegistry();
        configManager = new SlotConfigResolver();
        nativeSourceRegistry = new LoaderRegistry();
        // Polling is resumed here only when the app is already in the foreground.
        if (lifecycleObservable.isAppForeground()) {
            ConfigPoller.getInstance().resume();
        }
        ConfigPoller.getInstance().registerAppStateCallback();
        // Reads the context from CoreShadow, so CoreShadow must already be initialized;
        // MediationManagerImpl does that before it calls initialize.
        CM
                .use(ICommonParams.class)
                .checkInstallTime(CoreShadow.getInstance().getContext(), installTimeListener);
    }

    /**
     * Only the first call builds the manager, so a different snapshot passed later has no effect.
     */
    public static void initialize(AdConfigSnapshot configSnapshot) {
        if (initialized) {
            return;
        }
        initialized = true;
        instance = new MaterialManager(configSnapshot);
    }

    /**
     * Returns null until initialize has run.
     */
    public static MaterialManager getInstance() {
        return instance;
    }

    public SlotConfigProvider getConfig() {
        return configManager;
    }

    /**
     * Asks the shared ConfigPoller for a poll; installTimeListener also calls this.
     */
    public void pollAdvConfig() {
        ConfigPoller.getInstance().requestPoll();
    }

    /**
     * Returns null when no provider is registered for the token, otherwise whatever that
     * provider's getLoader returns.
     */
    public ISplashLoader getLoader(String token) {
        ISplashLoaderProvider splashLoaderProvider = splashRegistry.getProvider(token);
        if (splashLoaderProvider != null) {
            return splashLoaderProvider.getLoader();
        }
        return null;
    }

    /**
     * Each call returns a new proxy around a new SplashAdManager for the page type; nothing is
     * cached here.
     */
    public ISplashManager createSplashManager(String pageType) {
        return new SplashManagerProxy(pageType);
    }

    /**
     * Pools are asked in list order and -1 is skipped. For example, reward_video giving -1 and
     * feed giving 0 yields 0 and stops there, because 0 is not -1. If every pool gives -1 the
     * result is also 0, the same as an empty cache.
     */
    public int getCacheAdCount(String pageType) {

        int cacheCount = 0;
        for (SlotLoaderPool<?> pool : pools) {
            int count = pool.getMaterialCount(pageType);
            if (count != -1) {
                cacheCount = count;
                break;
            }
        }
        return cacheCount;
    }

    public void loadDrawVideo(boolean remote, SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> adListener) {

        // Overwrites the caller's SceneInfo slot type before the pool lookup, a side effect the
        // caller can see.
        sceneInfo.setSlotType("draw_video_feed");
        String pgtype = sceneInfo.getPgtype();
        IMaterialProvider<IDrawVideoMaterial> drawVideoPoolSlot = drawVideoPool.getSlot(pgtype);
        drawVideoPoolSlot.load(remote, sceneInfo, adListener);

    }

    /**
     * Unlike the other loaders it takes no remote flag and always passes true.
     */
    public void loadBanner(SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> adListener) {

        sceneInfo.setSlotType("banner");
        String pgtype = sceneInfo.getPgtype();
        IMaterialProvider<IBannerMaterial> embeddedSlot = bannerPool.getSlot(pgtype);
        embeddedSlot.load(true, sceneInfo, adListener);

    }

    /**
     * 加载信息流广告
     */
    public void loadEmbedded(boolean remote, SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> adListener) {

        sceneInfo.setSlotType("feed");
        String pgtype = sceneInfo.getPgtype();
        // getSlot is keyed only by page type; the slot type just set reaches the provider inside
        // sceneInfo.
        IMaterialProvider<IEmbeddedMaterial> embeddedSlot = feedPool.getSlot(pgtype);
        embeddedSlot.load(remote, sceneInfo, adListener);
    }

    public void loadRewardVideo(boolean remote, SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> adListener) {
        sceneInfo.setSlotType("reward_video");
        String pgtype = sceneInfo.getPgtype();
        IMaterialProvider<IRewardVideoMaterial> rewareVideoSlot = rewardVideoPool.getSlot(pgtype);
        rewareVideoSlot.load(remote, sceneInfo, adListener);
    }

    /**
     * 加载自渲染插屏
     */
    public void loadSelfRenderInterstitial(boolean remote, SceneInfo sceneInfo, MediationAdListener<ISRInterstitialMaterial> adListener) {
        // Self-render interstitials also use slot type "interstitial" but are served from
        // selfRenderInterstitialPool, not interstitialPool.
        sceneInfo.setSlotType("interstitial");
        String pgtype = sceneInfo.getPgtype();
        IMaterialProvider<ISRInterstitialMaterial> interstitialSlot = selfRenderInterstitialPool.getSlot(pgtype);
        interstitialSlot.load(remote, sceneInfo, adListener);
    }

    public void loadInterstitial(boolean remote, SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> adListener) {
        sceneInfo.setSlotType("interstitial");
        String pgtype = sceneInfo.getPgtype();
        IMaterialProvider<IInterstitialMaterial> interstitialSlot = interstitialPool.getSlot(pgtype);
        interstitialSlot.load(remote, sceneInfo, adListener);
    }

    public void loadInterstitialFullVideo(boolean remote, SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> adListener) {
        // This slot type differs from plain interstitials, although both use IInterstitialMaterial
        // listeners.
        sceneInfo.setSlotType("interstitial_full_video");
        String pgtype = sceneInfo.getPgtype();
        IMaterialProvider<IInterstitialMaterial> interstitialSlot = interstitialFullVideoPool.getSlot(pgtype);
        interstitialSlot.load(remote, sceneInfo, adListener);
    }


    /**
     * The cast to IMaterialLoader<T> is unchecked, so callers must ask with a slot type that was
     * registered with a loader of T.
     */
    @SuppressWarnings("unchecked")
    public <T extends IMaterial> IMaterialLoader<T> getNativeSource(int slotType) {
        return nativeSourceRegistry.getSource(slotType);
    }

    public void putNativeSource(int slotType, IMaterialLoader<? extends IMaterial> materialLoader) {
        nativeSourceRegistry.putSource(slotType, materialLoader);
    }

    /**
     * Registers the provider that getLoader later finds by the same token.
     */
    public void putSplashTableCreator(String token, ISplashLoaderProvider splashLoaderProvider) {
        splashRegistry.putProvider(token, splashLoaderProvider);
    }

    public IDefaultSlotConfigProvider getSlotConfigProvider() {
        return slotConfigProvider;
    }
}
