/*
 * Registers the SDK's default service implementations in the CM registry at startup. Each service
 * is first looked up with CM.use, and a RuntimeException from that lookup is taken as "not
 * registered". Only then is a default built, initialised where needed and registered, so an
 * implementation already present, for example one the host supplied, is kept. The client location
 * provider and the image loader are the exceptions: they are registered whenever the caller
 * enables or supplies them, without a prior lookup. The whole sequence runs under one class lock,
 * so concurrent calls cannot both build defaults.
 */
package com.xyz.sdk.core;

import android.content.Context;

import com.xyz.sdk.e.biz.common.IBizEventBus;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.ILocationInfoProvider;
import com.xyz.sdk.e.biz.params.IParamStore;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.e.common.ILocationProvider;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.location.components.biz.params.ClientVatInfoProviderImpl;
import com.xyz.sdk.location.components.biz.params.CommonParamsImpl;
import com.xyz.sdk.location.components.biz.params.CustomLocationProvider;
import com.xyz.sdk.location.components.biz.params.LocationInfoProvider;
import com.xyz.sdk.location.components.biz.params.PresetParamsImpl;
import com.xyz.sdk.core.components.bizbus.BizEventBus;
import com.xyz.sdk.core.components.bizbus.CokeEncryptFunction;
import com.xyz.sdk.core.components.config.BuildConfigImpl;
import com.xyz.sdk.core.components.config.LinkUrlManager;

public class ComponentRegistrar {

    /**
     * Only delegates. The lifecycle observable follows the same check-then-register rule under
     * ComponentBootstrap's own lock.
     */
    public static void initLifecycle(Context context) {
        ComponentBootstrap.registerLifecycle(context);
    }

    public static void registerComponents(Context context, InitParams params) {
        synchronized (ComponentRegistrar.class) {
            // Runs first and needs IDeviceUtils already registered, since it resolves it with
            // CM.use.
            ComponentBootstrap.prefetchOaid(context);

            IFullCustomParams customParams = params.customParams;
            // 使用客户gps信息
            boolean useClientLocation = customParams != null && customParams.useClientLocation();
            if (useClientLocation) {
                CM.register(ILocationProvider.class, new CustomLocationProvider(customParams));
            }

            IImageLoader imageLoader = params.imageLoader;
            if (imageLoader != null) {
                CM.register(IImageLoader.class, imageLoader);
            }


            // Check-then-register pattern used for every service below: a successful lookup leaves
            // the existing entry in place.
            try {
                CM.use(IEncryptFunction.class);
            } catch (RuntimeException e) {
                CokeEncryptFunction cokeCryptFunction = new CokeEncryptFunction();
                CM.register(IEncryptFunction.class, cokeCryptFunction);
            }

            try {
                CM.use(IBuildConfig.class);
            } catch (RuntimeException r) {
                BuildConfigImpl buildConfig = new BuildConfigImpl();
                // The flags reach the build config only when this default is created. An already
                // registered IBuildConfig keeps its own values.
                buildConfig.setDebug(params.debug);
                buildConfig.setTestServer(params.testServer);
                CM.register(IBuildConfig.class, buildConfig);
            }

            try {
                CM.use(IFullCustomParams.class);
            } catch (RuntimeException r) {
                CM.register(IFullCustomParams.class, params.customParams);
            }

            try {
                CM.use(IPresetParams.class);
            } catch (RuntimeException r) {
                CM.register(IPresetParams.class, new PresetParamsImpl(context));
            }

            try {
                CM.use(ICommonParams.class);
            } catch (RuntimeException e) {
                CM.register(ICommonParams.class, new CommonParamsImpl());
            }

            try {
                CM.use(ILinksProvider.class);
            } catch (RuntimeException e) {
                LinkUrlManager linkUrlManager = new LinkUrlManager();
                // init runs before registration, so other code cannot obtain the manager from CM
                // before it is set up. The bus and location info provider below follow the same
                // order with onInit.
                linkUrlManager.init(context);
                CM.register(ILinksProvider.class, linkUrlManager);
            }


            try {
                CM.use(IParamStore.class);
            } catch (RuntimeException e) {
                ClientVatInfoProviderImpl clientVatInfoProvider = new ClientVatInfoProviderImpl(context);
                CM.register(IParamStore.class, clientVatInfoProvider);
            }

            try {
                CM.use(IBizEventBus.class);
            } catch (RuntimeException e) {
                IBizEventBus bizEventBus = new BizEventBus();
                bizEventBus.onInit(context);
                CM.register(IBizEventBus.class, bizEventBus);
            }

            try {
                CM.use(ILocationInfoProvider.class);
            } catch (RuntimeException e) {
                LocationInfoProvider provider = new LocationInfoProvider();
                provider.onInit(context);
                CM.register(ILocationInfoProvider.class, provider);
            }
        }
    }

    /**
     * Plain carrier for the values registerComponents reads. AppCoreShadow fills it from the
     * config snapshot.
     */
    public static class InitParams {
        public IFullCustomParams customParams;
        public IImageLoader imageLoader;
        public boolean debug;
        public boolean testServer;
    }
}
