/*
 * Asks the server for the anti-addiction websocket address. The configured address URL is used
 * when it is an http link, otherwise the built-in default. The reply is reduced to one outcome: a
 * non-empty URL, or a failure.
 */
package com.xm.xmantiaddiction.model;

import android.text.TextUtils;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.business.manager.AppHostLinkManager;
import com.xm.xmcommon.constants.XMDefaultHostLinkConstant;
import com.xm.xmcommon.util.XMStringUtil;

import org.json.JSONObject;

/**
 * 防沉迷长连接地址的获取
 */
public class AntiAddictionModel {

    public interface Callback {
        void onSuccess(String url);

        void onFail();
    }

    /**
     * Posts the common params to the address endpoint. A reply with status "0" and a
     * data.url gives the websocket address; anything else is a failure.
     */
    public static void fetchSocketAddress(final Callback callback) {
        // The fallback covers a missing or malformed configured link, so a request is always made.
        String url = AppHostLinkManager.getInstance().getSocketUrl();
        if (!XMStringUtil.isHttpLink(url)) {
            url = XMDefaultHostLinkConstant.getSocketUrl();
        }
        // The request posts the app's common parameters to the chosen address endpoint.
        XMHttpRequestManager.request(new XMRequestParams.Builder()
                .setUrl(url)
                .setParamMap(XMParam.getAppCommonParamMap())
                .post()
                .ep()
                .dr()
                .build(), new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
                String socketUrl = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.optString("status"))) {
                        // A missing data object makes getJSONObject throw; the catch then leaves
                        // socketUrl null, which counts as a failure.
                        socketUrl = jsonObject.getJSONObject("data").optString("url");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Empty covers null and a missing url key, since optString returns "". For
                // example, {"status":"1"} and {"status":"0","data":{}} both reach onFail.
                if (TextUtils.isEmpty(socketUrl)) {
                    callback.onFail();
                } else {
                    callback.onSuccess(socketUrl);
                }
            }

            @Override
            public void onFailure(String message) {
                // Transport-level failures end in the same onFail as a bad reply, so callers
                // handle only one error path.
                callback.onFail();
            }
        });
    }
}
