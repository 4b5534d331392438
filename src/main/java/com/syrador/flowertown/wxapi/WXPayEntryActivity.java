package com.syrador.flowertown.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.syrador.flowertown.MainActivity;
import com.syrador.flowertown.add.AdCode;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat hands its pay result here; it goes to the game as TTPayAndroid-js with the request's
 * result field, and to the game SDK's recharge centre with the last order id the SDK sent to WeChat.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatManager.getInstance().getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WeChatManager.getInstance().getApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent order = registerReceiver(null, new IntentFilter("com.yihao.demo_new.wecha_pay_oid"));
        NumberOneGameSDK.defaultSDK().payNotice(true, resp.errCode, order == null ? null : order.getStringExtra("wechat_oid"));
        try {
            MainActivity.jsEvent(AdCode.PayAndroid, new JSONObject().put("type", "wx")
                    .put("status", resp.errCode).put("result", ((PayResp) resp).extData).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
