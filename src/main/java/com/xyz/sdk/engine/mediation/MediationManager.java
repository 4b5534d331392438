/*
 * Static entry point for the mediation layer. It keeps one IMediationManager in sInstance and
 * forwards every interface call to a wrapped MediationManagerImpl. init builds that impl from a
 * context and a config snapshot, publishes the wrapper, then runs SdkInitRegistry.initFromSaved
 * and a reflective "init" hook. getInstance returns null until init has run. init0 is a separate
 * entry that calls ComponentRegistrar.initLifecycle, the "init0" hook and a third-party SDK's
 * static init, each looked up by name.
 */
package com.xyz.sdk.engine.mediation;

import android.content.Context;

import com.xyz.sdk.core.AdConfigSnapshot;
import com.xyz.sdk.core.ComponentRegistrar;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.mediation.api.ISplashLoaderProvider;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.impl.MediationManagerImpl;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.mediation.source.IBannerMaterial;
import com.xyz.sdk.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.ISRInterstitialMaterial;
import com.xyz.sdk.mediation.source.SceneInfo;

import java.lang.reflect.Method;

public class MediationManager implements IMediationManager {
    /**
     * Null until init runs; each init call replaces it with a new wrapper around a new impl.
     */
    public static IMediationManager sInstance;
    public final IMediationManager mOrigin;

    /**
     * 获取 {@link IMediationManager} 的实例
     *
     * @return {@link IMediationManager}
     */
    public static IMediationManager getInstance() {
        return sInstance;
    }

    /**
     * Synchronized, so concurrent calls build and publish one instance at a time. sInstance is
     * assigned before initFromSaved and the log hook run.
     */
    public static synchronized void init(Context context, AdConfigSnapshot snapshot) {
        IMediationManager manager = new MediationManagerImpl(context, snapshot);
        sInstance = new MediationManager(manager);
        SdkInitRegistry.initFromSaved();
        ActiveLogInit(context, "init");
    }

    /**
     * Looks up the class by name and invokes its public static method named methodName that takes
     * a Context; the null receiver works only because that method is static. A missing class or
     * method is caught and logged, so the hook is optional.
     */
    public static void ActiveLogInit(Context context, String methodName) {
        try {
            Class runnerClz = Class.forName("com.xyz.sdk.e.active.ActiveLogManager");
            Method stop = runnerClz.getMethod(methodName, Context.class);
            stop.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void init0(Context context) {
        ComponentRegistrar.initLifecycle(context);
        ActiveLogInit(context, "init0");
        try {
            // The Class object is passed as the receiver, but for a static method invoke ignores
            // it. If the class is absent the exception is logged and init0 returns normally.
            Class UMUnionSdk = Class.forName("com.umeng.union.UMUnionSdk");
            Method stop = UMUnionSdk.getMethod("init", Context.class);
            stop.invoke(UMUnionSdk, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every override below passes its arguments to mOrigin unchanged and returns its result.
     */
    public MediationManager(IMediationManager origin) {
        mOrigin = origin;
    }

    @Override
    public void loadInterstitialMaterial(SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> adListener) {
        mOrigin.loadInterstitialMaterial(sceneInfo, adListener);
    }

    @Override
    public void loadInterstitialFullVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IInterstitialMaterial> adListener) {
        mOrigin.loadInterstitialFullVideoMaterial(sceneInfo, adListener);
    }

    @Override
    public void loadBannerMaterial(SceneInfo sceneInfo, MediationAdListener<IBannerMaterial> adListener) {
        mOrigin.loadBannerMaterial(sceneInfo, adListener);
    }

    @Override
    public void loadRewardVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IRewardVideoMaterial> adListener) {
        mOrigin.loadRewardVideoMaterial(sceneInfo, adListener);
    }

    @Override
    public void loadDrawVideoMaterial(SceneInfo sceneInfo, MediationAdListener<IDrawVideoMaterial> adListener) {
        mOrigin.loadDrawVideoMaterial(sceneInfo, adListener);
    }

    @Override
    public void loadSelfRenderInterstitialMaterial(SceneInfo sceneInfo, MediationAdListener<ISRInterstitialMaterial> adListener) {
        mOrigin.loadSelfRenderInterstitialMaterial(sceneInfo, adListener);
    }

    @Override
    public void loadEmbeddedMaterial(SceneInfo sceneInfo, MediationAdListener<IEmbeddedMaterial> adListener) {
        mOrigin.loadEmbeddedMaterial(sceneInfo, adListener);
    }

    @Override
    public int getCacheAdCountOfPageType(String pageType) {
        return mOrigin.getCacheAdCountOfPageType(pageType);
    }

    @Override
    public ISplashManager createSplashManager(String pageType) {
        return mOrigin.createSplashManager(pageType);
    }

    @Override
    public void pollingAdvConfig() {
        mOrigin.pollingAdvConfig();
    }

    @Override
    public void putNativeSource(int sourceType, IMaterialLoader<? extends IMaterial> source) {
        mOrigin.putNativeSource(sourceType, source);
    }

    @Override
    public void putSplashTableCreator(String pageType, ISplashLoaderProvider creator) {
        mOrigin.putSplashTableCreator(pageType, creator);
    }
}
