/*
 * Starts the Shumei anti-fraud SDK from the app's ShuMeiParamConfig and exposes the SDK's device
 * id. initShuMeiSdk checks the context, the config and its organization, builds the SDK options in
 * createSmAntiFraud, and then sets initialized. getSmDeviceId returns null until that flag is set.
 * On the first app open, a server-id callback notifies each registered ISmDeviceIdCallback.
 */
package com.xm.xmcommon.business.shumei;

import android.content.Context;

import com.ishumei.smantifraud.SmAntiFraud;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.interfaces.ISmDeviceIdCallback;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;
import com.xm.xmcommon.manager.XMServiceManager;
import com.xm.xmcommon.util.XMStringUtil;

import java.util.List;

public class SmAntiUtil {

    /**
     * Set only after SmAntiFraud.create returns. If create throws, it stays false.
     */
    public static boolean initialized;

    public static void createSmAntiFraud(Context context,
                                         ShuMeiParamConfig mShumeiParamConfig,
                                         String channel) {
        // Organization and appId are always set. The two keys are set only when non-empty, leaving
        // the SDK's own settings otherwise.
        SmAntiFraud.SmOption smOption = new SmAntiFraud.SmOption();

        smOption.setOrganization(mShumeiParamConfig.getOrganization());//组织标识
        smOption.setAppId(mShumeiParamConfig.getAppid());//业务标识

        String publicKey = mShumeiParamConfig.getPublishKey();//通信配置中的公钥
        if (!XMStringUtil.isEmpty(publicKey)) {
            smOption.setPublicKey(publicKey); //通信配置
        }

        String ainfoKey = mShumeiParamConfig.getAinfoKey();//设备指纹配置中的公钥
        if (!XMStringUtil.isEmpty(ainfoKey)) {
            smOption.setAinfoKey(ainfoKey);
        } //设备指纹配置

        smOption.setChannel(channel); //渠道号
        SmAntiFraud.create(context, smOption);

        // The callback is registered only when XMGlobal reports a first open.
        if (XMGlobal.isFirstOpen()) {
            SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
                @Override
                public void onSuccess(String deviceId) {
                    // Listeners are told that the fetch succeeded but are not given the id. A null
                    // list and null entries are skipped.
                    List<ISmDeviceIdCallback> smDeviceIdCallbackList = XMServiceManager.getInstance().getSmDeviceIdCallbackList();
                    if (smDeviceIdCallbackList != null && !smDeviceIdCallbackList.isEmpty()) {
                        for (ISmDeviceIdCallback callBack : smDeviceIdCallbackList) {
                            if (callBack != null) {
                                callBack.onFetchSuccess();
                            }
                        }
                    }
                }

                @Override
                public void onError(int s) {

                }
            });
        }
    }

    /**
     * Returns null before initShuMeiSdk has finished or when it returned early.
     */
    public static String getSmDeviceId() {
        if (initialized) {
            return SmAntiFraud.getDeviceId();
        }
        return null;
    }

    public static void initShuMeiSdk(Context application) {
        if (application == null) {
            return;
        }


        ShuMeiParamConfig mShumeiParamConfig = XMGlobal.getShuMeiParamConfig();
        if (mShumeiParamConfig == null) {
            return;
        }


        // An empty organization skips initialization entirely, leaving initialized false.
        String orgain = mShumeiParamConfig.getOrganization();
        if (XMStringUtil.isEmpty(orgain)) {
            return;
        }


        // The channel passed to the SDK comes from XMParam.getCleanAppQid.
        String channel = XMParam.getCleanAppQid();
        createSmAntiFraud(application, mShumeiParamConfig, channel);
        initialized = true;
    }
}
