/*
 * The entry point of the common module. preInit hands XMGlobal the config and registers an
 * activity monitor once. init runs once per process after a config exists, then starts the
 * flavor's id, risk and app-list hooks in a fixed order. fetchAttributionInfo answers from stored
 * values when it can, otherwise from the attribution server. Every answer is broadcast through
 * notifyAttribution to the registered callbacks and the caller.
 */
package com.xm.xmcommon;

import android.app.Application;
import android.content.Context;

import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.base.XMFlavorShade;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.business.manager.AppHostLinkManager;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.constants.XMDefaultHostLinkConstant;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;
import com.xm.xmcommon.manager.XMServiceManager;
import com.xm.xmcommon.util.XMStringUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * XM 公共模块入口：preInit（Application 中）→ init（用户同意隐私后）
 */
public class XMCommonManager {

    /**
     * The singleton is created lazily on the first getInstance call.
     */
    public static XMCommonManager mInstance;

    public boolean isPreInit;
    public boolean isInit;

    public static XMCommonManager getInstance() {
        if (mInstance == null) {
            synchronized (XMCommonManager.class) {
                if (mInstance == null) {
                    mInstance = new XMCommonManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Registers the config and the activity lifecycle monitor; no ids are read yet.
     */
    public synchronized void preInit(Application application, XMCommonConfig config) {
        // XMGlobal.preInit runs on every call, so the latest config takes effect, while the
        // monitor below is registered only once.
        XMGlobal.preInit(application, config);
        if (!isPreInit) {
            isPreInit = true;
            application.registerActivityLifecycleCallbacks(new XMActivityLifecycleMonitor());
        }
    }

    /**
     * Runs once per process, after preInit: global state, then the flavor's id and list hooks.
     */
    public synchronized void init() {
        // init does nothing before a config has been set through preInit, and nothing on repeat
        // calls.
        if (isInit || XMGlobal.sXMCommonConfig == null) {
            return;
        }
        // The flag is set before the work starts, so a hook that throws is not run again by a
        // later call.
        isInit = true;
        XMGlobal.init();
        Context context = XMGlobal.getContext();
        XMFlavorShade flavor = XMFlavorShade.getInstance();
        flavor.initMdidSdk(context);
        flavor.initGoogleId(context);
        flavor.initShumeiSdk(context);
        flavor.initSecuritySdk(context);
        flavor.initAppList(context);
    }

    public static String getSrcqidUrl() {
        String url = AppHostLinkManager.getInstance().getSrcqidUrl();
        // A configured link that is not http falls back to the built-in attribution URL.
        return XMStringUtil.isHttpLink(url) ? url : XMDefaultHostLinkConstant.getSrcqidUrl();
    }

    /**
     * Source platform and source qid of this install. A stored answer is given at once; otherwise
     * the attribution server is asked, with reply {"status":"0","data":{"srcplat","srcqid"}}.
     * onSuccess gets (srcqid, srcplat) as (attribution, click id); every registered attribution
     * callback hears the same.
     */
    public void fetchAttributionInfo(final IAttributionInfoCallback callback) {
        // Before the SDK is initialised the caller is failed at once, and registered callbacks
        // hear nothing.
        if (!XMGlobal.isSdkInit()) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        String srcqid = XMParam.getSrcqid();
        String srcplat = XMParam.getSrcplat();
        // Any stored, non-empty srcqid answers without a network request, even if srcplat is
        // empty.
        if (!XMStringUtil.isEmpty(srcqid)) {
            notifyAttribution(callback, srcqid, srcplat);
            return;
        }
        XMHttpRequestManager.request(new XMRequestParams.Builder()
                .setUrl(getSrcqidUrl())
                .setParamMap(XMParam.getAppCommonParamMap())
                .post()
                .ep()
                .dr()
                .build(), new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    // A status of "0" and a data object are both required. A srcqid missing from
                    // data still counts as success, with an empty string.
                    if ("0".equals(json.optString("status")) && data != null) {
                        String qid = data.optString("srcqid");
                        String plat = data.optString("srcplat");
                        // Both values are stored before any listener runs.
                        XMCommonSpManager.getInstance().putString(XMParam.KEY_SRCQID, qid);
                        XMCommonSpManager.getInstance().putString(XMParam.KEY_SRCPLAT, plat);
                        notifyAttribution(callback, qid, plat);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A bad status, missing data or unparsable JSON all go to onFailure with the raw
                // response text.
                onFailure(response);
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    public void notifyAttribution(IAttributionInfoCallback callback, String attribution, String clickId) {
        // The registered callbacks are copied into a new list, and the caller's callback is added
        // last only if it is non-null. The loop therefore never changes the shared list, and the
        // registered callbacks hear first.
        List<IAttributionInfoCallback> all = new ArrayList<>(XMServiceManager.getInstance().getAttributionInfoCallbackList());
        if (callback != null) {
            all.add(callback);
        }
        for (IAttributionInfoCallback item : all) {
            item.onSuccess(attribution, clickId);
        }
    }
}
