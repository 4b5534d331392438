/*
 * Binds the Application to the config snapshot and, in start, brings up the SDK's components.
 * start copies the debug, test-server, custom-params and image-loader values into
 * ComponentRegistrar.InitParams and registers components. Only then does it look up IBizEventBus
 * in CM to attach the business event listener. That lookup depends on registerComponents having
 * registered a bus when none existed.
 */
package com.xyz.sdk.core;

import android.app.Application;
import android.content.Context;

import com.xyz.sdk.e.biz.common.BizEventListener;
import com.xyz.sdk.e.biz.common.BizEventListenerImpl;
import com.xyz.sdk.e.biz.common.IBizEventBus;
import com.xyz.sdk.core.components.CM;

public class AppCoreShadow implements ICoreShadow {
    public Application application;
    public AdConfigSnapshot config;

    public BizEventListener bizEventListener = new BizEventListenerImpl();

    public AppCoreShadow(Application application, AdConfigSnapshot config) {
        this.application = application;
        this.config = config;
    }

    public static AppCoreShadow create(Application application, AdConfigSnapshot config) {
        return new AppCoreShadow(application, config);
    }

    @Override
    public Context getContext() {
        // Returns the Application itself, so callers receive an application-wide context.
        return application;
    }

    // 分步骤初始化组件
    public void start() {
        ComponentRegistrar.InitParams initParams = new ComponentRegistrar.InitParams();
        initParams.debug = config.isDebug();
        initParams.testServer = config.isTestServer();
        initParams.customParams = config.getCustomParams();
        initParams.imageLoader = config.getImageLoader();
        ComponentRegistrar.registerComponents(application, initParams);

        // Must follow registerComponents. Before it, no bus may be registered, and the lookup
        // would throw.
        IBizEventBus bizEventBus = CM.use(IBizEventBus.class);
        bizEventBus.addBizEventListener(bizEventListener);
    }
}
