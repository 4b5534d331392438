/*
 * Parses the one-tap login configuration, which arrives as a raw JSON string, into an
 * AutoLoginConfig and hands it to the listener with the generic API success code. The body carries
 * its own code field, and only the value 0 leads to parsing the optional move, unicom and telecom
 * objects. Each of these fills the matching carrier's app id and secret, and move also fills an
 * app key. A transport error, a server error, a non-zero code or a JSON parse failure ends in the
 * API error code with a null payload.
 */
package dralavan.nog_sdk_for.dralavan;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.autologin.bean.AutoLoginConfig;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;

import org.json.JSONObject;

import sdk.core.internal.net.callback.ApiCallback;

/**
 * 获取一键登录配置
 */
public class AutoLoginConfigCallback extends ApiCallback<String> {
    public final NOGCallbackListener callbackListener;

    public AutoLoginConfigCallback(LoginLogic logic, final NOGCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    @Override
    public void onError(Throwable errorMsg) {
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, errorMsg.getMessage(), null);
    }

    @Override
    public void onSuccess(String result, int code, String msg) {
        try {
            JSONObject object = new JSONObject(result);
            // optInt returns 0 when code is absent or cannot be read as a number, so a body
            // without a code field is treated as success.
            int rights = object.optInt("code");
            if (rights != 0) {
                if (callbackListener != null)
                    callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, msg, null);
            } else {
                AutoLoginConfig loginConfig = new AutoLoginConfig();
                // 移动的一键登录配置
                JSONObject mobileObject = object.optJSONObject("move");
                // A missing carrier object leaves that carrier's fields unset on the config. A
                // present object that lacks a key gets an empty string from optString.
                if (mobileObject != null) {
                    loginConfig.setCmicAppId(mobileObject.optString("appId"));
                    loginConfig.setCmicAppSecert(mobileObject.optString("appSecret"));
                    loginConfig.setCmicAppKey(mobileObject.optString("appKey"));
                }
                // 联通的一键登录配置
                JSONObject unicomJson = object.optJSONObject("unicom");
                if (unicomJson != null) {
                    loginConfig.setUnicomAppId(unicomJson.optString("appId"));
                    loginConfig.setUnicomAppSecret(unicomJson.optString("appSecret"));
                }
                // 电信的一键登录配置
                JSONObject telecomJson = object.optJSONObject("telecom");
                if (telecomJson != null) {
                    loginConfig.setCtAppId(telecomJson.optString("appId"));
                    loginConfig.setCtAppSecret(telecomJson.optString("appSecret"));
                }
                if (callbackListener != null)
                    callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, msg, loginConfig);
            }
        } catch (Exception e) {
            // Reached when result cannot be parsed as JSON; the parser's message is passed on.
            if (callbackListener != null)
                callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, e.getMessage(), null);
        }
    }

    @Override
    public void onError(int status, String noLoginStr, String msg) {
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, noLoginStr, null);
    }
}
