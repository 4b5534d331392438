/*
 * Handles the results WeChat sends back for sign-in and share, then closes at once. A successful
 * sign-in is offered to the game SDK first, and the app reports it to the game itself only when
 * the SDK declines it. Any response that is not a sign-in is treated as a share result.
 */
package com.syrador.flowertown.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.syrador.flowertown.MainActivity;
import com.syrador.flowertown.add.AdCode;
import com.syrador.flowertown.sdk.onegame.BindAccountResult;
import com.syrador.flowertown.sdk.onegame.OneGameSDKHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat hands its sign-in and share results here. A sign-in the game SDK asked for goes to
 * unionResponse (bind results on to submitBindWechatResult); the app's own goes to the game as
 * TTGetUserInfo-js; a share as TTShareImage-js.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first launch carries the response in its starting intent.
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent return this newer response instead of the first one.
        setIntent(intent);
        handle(intent);
    }

    void handle(Intent intent) {
        WeChatManager.getInstance().getApi().handleIntent(intent, this);
        // Finishes straight after dispatch, because the activity exists only to receive the
        // callback.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            // unionResponse is tried only for a successful auth. When it returns true the SDK owns
            // the result, and the return below skips the app's own report.
            if (resp.errCode == BaseResp.ERR_OK && NumberOneGameSDK.defaultSDK().unionResponse(auth.code, auth.state, new NOGCallbackListener<UserInfo>() {
                @Override
                public void callback(NOGEnumerate eventType, String eventMsg, UserInfo userInfo) {
                    // isBindWX chooses between binding WeChat to an existing account and a normal
                    // login dispatch.
                    if (OneGameSDKHelper.isBindWX) {
                        OneGameSDKHelper.getInstance().submitBindWechatResult(MainActivity.instance, eventType, new BindAccountResult(eventMsg, userInfo));
                    } else {
                        OneGameSDKHelper.dispatchCallback(OneGameSDKHelper.getInstance(), MainActivity.instance, eventType, userInfo);
                    }
                }
            })) {
                return;
            }
            try {
                // Failed sign-ins also arrive here, for example {"errCode":-2}, because a null
                // code leaves its key out of the JSON.
                MainActivity.jsEvent(AdCode.GetUserInfo, new JSONObject().put("errCode", resp.errCode).put("code", auth.code).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Sends only the error code as text, for example "0" for a share that succeeded.
            MainActivity.jsEvent(AdCode.ShareImage, String.valueOf(resp.errCode));
        }
    }
}
