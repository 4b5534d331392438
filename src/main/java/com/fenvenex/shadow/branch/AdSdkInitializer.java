/*
 * Starts the FJ ad SDK for an application. init always runs preInit. Only when the stored
 * first_install flag is true does it run the full setup in initFJ and request attribution data,
 * whose success result is forwarded to the SDK.
 */
package com.fenvenex.shadow.branch;

import android.app.Application;

import com.syrador.flowertown.utils.Util;
import com.fenvenex.shadow.branch.configs.ClientDefaultConfigProvider;
import com.fenvenex.shadow.branch.params.ClientCustomParams;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;
import com.xyz.sdk.core.FJAdConfig;
import com.xyz.sdk.core.FJAdSdk;

/**
 * 广告初始化类
 *
 */
public class AdSdkInitializer {

    public static void init(final Application app) {
        FJAdSdk.preInit(app);

        // The flag defaults to false, so a missing value skips full setup and the attribution
        // request.
        if (Util.getBoolForKey(app, "first_install", false)) {
            initFJ(app);

            // Attribution arrives asynchronously; on failure nothing is sent to the SDK.
            XMCommonManager.getInstance().fetchAttributionInfo(new IAttributionInfoCallback() {
                @Override
                public void onSuccess(String attributionStr, String clickIdStr) {
                    FJAdSdk.onVTAInfoUpdate(clickIdStr, attributionStr);
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * Builds a production config with the test server and debug output off, using the client's
     * default ID provider and custom params.
     */
    public static void initFJ(Application app) {
        ClientCustomParams clientParams = new ClientCustomParams();
        final ClientDefaultConfigProvider configProvider = new ClientDefaultConfigProvider();
        FJAdConfig.Builder builder = new FJAdConfig.Builder();
        FJAdConfig adConfig = builder
                .setDefaultConfigProvider(configProvider) //设置默认ID配置提供器
                .setCustomParams(clientParams)               //设置自定义信息
                .setTestServer(false)                        //是否使用测试服务器
                .setDebug(false)                             //调试打印信息
                .build();

        FJAdSdk.init(app, adConfig);
    }
}
