/*
 * Initializes the TTVf SDK at most once while initialized stays true, and keeps a foreground flag
 * that gates the SDK's location and Wi-Fi state access. initSdkWithCallback calls TTVfSdk.init
 * with the config from buildConfig. It then seeds appForeground from the activity lifecycle
 * observable and subscribes foregroundCallback to keep the flag current. The custom controller in
 * the config reads appForeground on each query, so access follows the app's current state.
 */
package com.xyz.sdk.e.source.csj;

import android.app.Activity;
import android.content.Context;

import com.bykv.vk.openvk.TTCustomController;
import com.bykv.vk.openvk.TTVfConfig;
import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfSdk;
import com.xyz.sdk.e.common.AppStateCallback;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;

public class CsjSdk {

    /**
     * Becomes true only after the first initSdkWithCallback call; later calls do nothing, even
     * with another appId or appName.
     */
    public static boolean initialized = false;
    /**
     * Starts true, is written by the init path and by foregroundCallback, and is read by the
     * custom controller.
     */
    public static boolean appForeground = true;
    public static AppStateCallback foregroundCallback = new AppStateCallback() {
        @Override
        public void onAppForeground(Activity activity) {
            appForeground = true;
        }

        @Override
        public void onAppBackground(Activity activity) {
            appForeground = false;
        }
    };

    public static TTVfManager getVfManager() {
        return TTVfSdk.getVfManager();
    }

    public static void initSdk(Context context, String appId, String appName, TTVfSdk.InitCallback callback) {
        initSdkWithCallback(context, appId, appName, callback);
    }

    public static void initSdkWithCallback(Context context, String appId, String appName, TTVfSdk.InitCallback callback) {
        if (!initialized) {
            TTVfSdk.init(context, buildConfig(context, appId, appName),callback);
            IActivityLifecycleObservable observable = CM.use(IActivityLifecycleObservable.class);
            // Seeds the flag before the callback is registered, so it is correct before the first
            // state change arrives.
            if (observable.isAppForeground()) {
                appForeground = true;
            } else {
                appForeground = false;
            }
            observable.addAppStateCallback(foregroundCallback);
            initialized = true;
        }
    }

    public static TTVfConfig buildConfig(Context context, String appId, String appName) {
        return new TTVfConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(appName)
                .titleBarTheme(0) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //是否开启调试模式
                .directDownloadNetworkType(4, 6, 5, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .customController(new TTCustomController() {
                    // Evaluated each time the SDK asks; after the app moves to the background,
                    // later queries return false until it returns to the foreground.
                    @Override
                    public boolean isCanUseLocation() {
                        return appForeground;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return appForeground;
                    }
                })
                .build();
    }

}
