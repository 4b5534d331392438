/*
 * Declares the operations of a mediation manager. Splash loader providers and typed material
 * loaders are registered with it, and it can poll ad configuration and report how many cached ads
 * a page type holds. It also loads each material kind for a SceneInfo, delivering the result to a
 * listener typed to that kind. Splash handling is split out into an ISplashManager created per
 * page type.
 */
package com.xyz.sdk.e.mediation.interfaces;

import com.xyz.sdk.engine.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;
import com.xyz.sdk.mediation.source.IBannerMaterial;
import com.xyz.sdk.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.ISRInterstitialMaterial;
import com.xyz.sdk.mediation.source.SceneInfo;

public interface IMediationManager {

    /**
     * Registers the splash loader provider to use for the given page type.
     */
    void putSplashTableCreator(String pageType, ISplashLoaderProvider tableCreator);

    /**
     * Registers a material loader under an int source type. The wildcard lets any loader whose
     * material extends IMaterial be registered.
     */
    void putNativeSource(int sourceType, IMaterialLoader<? extends IMaterial> nativeSource);

    void pollingAdvConfig();

    /**
     * Returns the number of cached ads for the given page type.
     */
    int getCacheAdCountOfPageType(String pageType);

    /**
     * Each load method takes the scene's configuration and reports through a listener
     * parameterised with the matching material interface.
     */
    void loadInterstitialMaterial(SceneInfo adConfig, MediationAdListener<IInterstitialMaterial> listener);

    void loadInterstitialFullVideoMaterial(SceneInfo adConfig, MediationAdListener<IInterstitialMaterial> listener);

    void loadRewardVideoMaterial(SceneInfo adConfig, MediationAdListener<IRewardVideoMaterial> mediationAdListener);

    void loadBannerMaterial(SceneInfo adConfig, MediationAdListener<IBannerMaterial> listener);

    void loadDrawVideoMaterial(SceneInfo adConfig, MediationAdListener<IDrawVideoMaterial> listener);

    void loadEmbeddedMaterial(SceneInfo adConfig, MediationAdListener<IEmbeddedMaterial> listener);


    void loadSelfRenderInterstitialMaterial(SceneInfo adConfig, MediationAdListener<ISRInterstitialMaterial> listener);

    /**
     * Creates a separate splash manager for a page type, instead of a load method like the other
     * ad kinds.
     */
    ISplashManager createSplashManager(String pageType);
}
