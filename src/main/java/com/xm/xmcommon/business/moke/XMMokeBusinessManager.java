/*
 * Builds a keep-alive status string and looks up an SDK version by reflection. getKeepLiveStatus
 * reads two flags through XMMokeContentProviderUtil, uses "0" for any empty flag, and appends a
 * JSON object holding XMMokeFade.serviceReStartTime. Callers reach the shared instance through
 * getInstance.
 */
package com.xm.xmcommon.business.moke;

import android.content.Context;

import com.xm.xmcommon.util.XMStringUtil;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class XMMokeBusinessManager {
    public static XMMokeBusinessManager mInstance;
    public static final String DEFAULT_STATUS = "0";

    public static XMMokeBusinessManager getInstance() {
        if (mInstance == null) {
            synchronized (XMMokeBusinessManager.class) {
                if (mInstance == null) {
                    mInstance = new XMMokeBusinessManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The order is fixed: wallpaper flag, then daemon flag, then JSON. For example, flags "1" and
     * empty give "10" followed by the JSON object with key "t".
     */
    public String getKeepLiveStatus(Context context) {
        StringBuilder sb = new StringBuilder();
        String object = XMMokeContentProviderUtil.getString(context, XMMokeConstant.KEY_IS_WALLPAPER_RUNNING, DEFAULT_STATUS);
        sb.append(sanitizeStatus(object));
        object = XMMokeContentProviderUtil.getString(context, XMMokeConstant.KEY_IS_DAEMON_SERVICE_RUNNING, DEFAULT_STATUS);
        sb.append(sanitizeStatus(object));
        sb.append(buildRestartJson());
        return sb.toString();
    }

    /**
     * Returns null when the class or its static no-argument marker10 method is absent, or when the
     * call throws.
     */
    public String getAdSdkVersion() {
        String result = null;
        try {
            Class<?> clazz = Class.forName("com.fenvenex.xm.XMMarker");
            Method method = clazz.getDeclaredMethod("marker10");
            result = (String) method.invoke(null);
        } catch (Exception ignored) {
        }
        return result;
    }

    public final String sanitizeStatus(String status) {
        return XMStringUtil.isEmpty(status) ? DEFAULT_STATUS : status;
    }

    /**
     * A failed put is only logged, which leaves "{}" as the result.
     */
    public final String buildRestartJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", XMMokeFade.serviceReStartTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
