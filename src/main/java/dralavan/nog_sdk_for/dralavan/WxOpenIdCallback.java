/*
 * Relays the result of the WeChat openid request to the listener, using the generic API request
 * success and error codes. Success wraps the WxUserInfo result with WXOpenInfo.openInfo and puts a
 * prefix before the server message. Both failure paths send a prefixed message and a null payload,
 * and no activity report is made.
 */
package dralavan.nog_sdk_for.dralavan;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.bean.gameuse.WXOpenInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.WxUserInfo;
import sdk.core.internal.net.callback.ApiCallback;

/**
 * 获取微信OpenID
 */
public class WxOpenIdCallback extends ApiCallback<WxUserInfo> {
    public final NOGCallbackListener callbackListener;

    public WxOpenIdCallback(LoginLogic iLogic, final NOGCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    @Override
    public void onError(int status, String noLoginStr, String msg) {
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "获取微信openid失败: " + noLoginStr, null);
    }

    @Override
    public void onSuccess(WxUserInfo result, int code, String msg) {
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, "获取微信openid成功: " + msg, WXOpenInfo.openInfo(result));
    }

    @Override
    public void onError(Throwable errorMsg) {
        // Uses toString, so the throwable's class name becomes part of the message.
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "获取微信openid失败: " + errorMsg.toString(), null);
    }
}
