/*
 * Public entry points of the ad SDK. init checks that its arguments are non-null, turns the
 * FJAdConfig into an AdConfigSnapshot and hands it to MediationManager. preInit only checks the
 * context before calling MediationManager.init0. onVTAInfoUpdate writes into the IParamStore found
 * in CM, so it relies on that store having been registered.
 */
package com.xyz.sdk.core;

import android.content.Context;

import com.xyz.sdk.e.biz.params.IParamStore;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.engine.mediation.MediationManager;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class FJAdSdk {

    public static String getVersion() {
        return "1.4.384";
    }

    /**
     * sdk 初始化入口
     *
     * @param context
     * @param adConfig 广告配置
     */
    public static void init(Context context, FJAdConfig adConfig) {
        if (context == null) {
            throw new RuntimeException("Context is null, plz check.");
        }
        if (adConfig == null) {
            throw new RuntimeException("XYZAdConfig is null, plz check.");
        }

        // The snapshot is taken here, so changes made to adConfig after init have no effect.
        AdConfigSnapshot config = new AdConfigSnapshot(context, adConfig);
        MediationManager.init(context, config);
    }

    /**
     * 将运营提供的控制参数存入参数存储
     *
     * @param key
     * @param value
     */
    public static void onVTAInfoUpdate(String key, String value) {
        // The registrar treats a RuntimeException from CM.use as "not registered", so calling this
        // before components are registered can throw.
        CM.use(IParamStore.class).setValue(key, value);
    }


    /**
     * 广告管理器从MediationManager中获取
     */
    public static IMediationManager getAdManager() {
        return MediationManager.getInstance();
    }

    public static void preInit(Context context){
        if (context == null) {
            throw new RuntimeException("Context is null, plz check.");
        }
        MediationManager.init0(context);
    }
}
