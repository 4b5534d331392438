// Stand-in for the China Mobile one-click login SDK (com.cmic.sso.sdk), a sign-in service that is
// not served. It reads the carrier from the SIM as a device would (no SIM: no carrier, no data
// network). A number request answers success (103000) with a masked number, a login answers
// success with a fresh token; answers come later on the main thread. No page is shown.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class AuthnHelper {

    public static final String SUCCESS = "103000";
    public static final String MASKED_NUMBER = "138****0000";

    static AuthnHelper instance;

    public final Context context;
    public long overTime;
    public AuthThemeConfig themeConfig;

    AuthnHelper(Context context) {
        this.context = context;
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void setOverTime(long millis) {
        overTime = millis;
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        themeConfig = config;
    }

    /**
     * operatorType 1 mobile, 2 unicom, 3 telecom from the SIM's MCC+MNC; networkType "1" with a
     * carrier SIM, "0" without one.
     */
    public JSONObject getNetworkType(Context context) {
        JSONObject result = new JSONObject();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = telephony == null ? null : telephony.getSimOperator();
        String operator = "";
        if (sim != null) {
            switch (sim) {
                case "46000": case "46002": case "46004": case "46007": case "46008":
                    operator = "1";
                    break;
                case "46001": case "46006": case "46009":
                    operator = "2";
                    break;
                case "46003": case "46005": case "46011":
                    operator = "3";
                    break;
                default:
                    break;
            }
        }
        put(result, "operatorType", operator);
        put(result, "networkType", operator.isEmpty() ? "0" : "1");
        return result;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener, int requestCode) {
        JSONObject result = new JSONObject();
        put(result, "resultCode", SUCCESS);
        put(result, "desc", "success");
        put(result, "securityphone", MASKED_NUMBER);
        answer(listener, requestCode, result);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener, int requestCode) {
        JSONObject result = new JSONObject();
        put(result, "resultCode", SUCCESS);
        put(result, "desc", "success");
        put(result, "token", "cmic-" + UUID.randomUUID());
        answer(listener, requestCode, result);
    }

    public void quitAuthActivity() {
    }

    static void answer(final TokenListener listener, final int requestCode, final JSONObject result) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenComplete(requestCode, result));
        }
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
