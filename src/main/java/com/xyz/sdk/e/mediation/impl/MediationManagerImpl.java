/*
 * Public entry point implementing IMediationManager. Its constructor initializes CoreShadow with
 * the application context, then builds the single MaterialManager or reuses it, and every method
 * forwards to that manager. The load methods expose no remote flag and always pass true; banner
 * loading has no flag at all because MaterialManager forces it there.
 */
package com.xyz.sdk.e.mediation.impl;

import android.app.Application;
import android.content.Context;

import com.xyz.sdk.core.AdConfigSnapshot;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.engine.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.mediation.source.IBannerMaterial;
import com.xyz.sdk.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.ISRInterstitialMaterial;
import com.xyz.sdk.mediation.source.SceneInfo;

public class MediationManagerImpl implements IMediationManager {

    /**
     * Taken from the singleton, so every MediationManagerImpl points at the same MaterialManager.
     */
    public MaterialManager materialManager;

    /**
     * Order matters: CoreShadow.init must come first, because MaterialManager's constructor reads
     * CoreShadow's context. The cast throws ClassCastException if the application context is not
     * an Application. A second instance calls CoreShadow.init again, but
     * MaterialManager.initialize returns early and keeps the first snapshot.
     */
    public MediationManagerImpl(Context context, AdConfigSnapshot configSnapshot) {
        CoreShadow.init((Application) context.getApplicationContext(), configSnapshot);
        MaterialManager.initialize(configSnapshot);
        materialManager = MaterialManager.getInstance();
    }

    @Override
    public ISplashManager createSplashManager(String pageType) {
        return materialManager.createSplashManager(pageType);
    }

    @Override
    public int getCacheAdCountOfPageType(String pgType) {
        return materialManager.getCacheAdCount(pgType);
    }

    @Override
    public void loadBannerMaterial(SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> adListener) {

        materialManager.loadBanner(sceneInfo, adListener);
    }

    @Override
    public void loadDrawVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> adListener) {
        // Always requests a remote load.
        materialManager.loadDrawVideo(true, sceneInfo, adListener);
    }

    @Override
    public void loadEmbeddedMaterial(SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> adListener) {
        materialManager.loadEmbedded(true, sceneInfo, adListener);
    }

    @Override
    public void loadInterstitialFullVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> adListener) {
        materialManager.loadInterstitialFullVideo(true, sceneInfo, adListener);
    }

    @Override
    public void loadInterstitialMaterial(SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> adListener) {
        materialManager.loadInterstitial(true, sceneInfo, adListener);
    }

    @Override
    public void loadRewardVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> adListener) {
        materialManager.loadRewardVideo(true, sceneInfo, adListener);
    }

    @Override
    public void loadSelfRenderInterstitialMaterial(SceneInfo sceneInfo, MediationAdListener<ISRInterstitialMaterial> adListener) {
        materialManager.loadSelfRenderInterstitial(true, sceneInfo, adListener);
    }

    @Override
    public void pollingAdvConfig() {
        // The same poll that installTimeListener triggers once install time is ready.
        materialManager.pollAdvConfig();
    }

    @Override
    public void putNativeSource(int slotType, IMaterialLoader<? extends IMaterial> materialLoader) {
        // The loader is stored by slot type in MaterialManager's native loader registry.
        materialManager.putNativeSource(slotType, materialLoader);
    }

    @Override
    public void putSplashTableCreator(String token, ISplashLoaderProvider splashLoaderProvider) {
        // The provider is stored under the token, and MaterialManager.getLoader reads it back.
        materialManager.putSplashTableCreator(token, splashLoaderProvider);
    }
}
