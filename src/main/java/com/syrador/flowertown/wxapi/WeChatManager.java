/*
 * Sends the app's own WeChat requests: share an image, sign in, and pay. regToWx must run first,
 * because every request goes through the api it creates. The answers come back through the wxapi
 * entry activities.
 */
package com.syrador.flowertown.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.syrador.flowertown.sdk.SDKConfig;
import com.syrador.flowertown.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own WeChat requests (share, sign-in, pay). WeChat answers through WXEntryActivity
 * and WXPayEntryActivity, which hand the results to the game.
 */
public class WeChatManager {

    /** The state of the app's own sign-in request, told apart from the game SDK's. */
    public static final String LOGIN_STATE = "flowertown_wx_login";

    private static WeChatManager instance;
    /**
     * This stays null until regToWx runs.
     */
    private IWXAPI api;

    public static synchronized WeChatManager getInstance() {
        if (instance == null) {
            instance = new WeChatManager();
        }
        return instance;
    }

    public void regToWx(Context context) {
        // The application context keeps the api independent of whichever activity calls this.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), SDKConfig.wxAppid);
        api.registerApp(SDKConfig.wxAppid);
    }

    public IWXAPI getApi() {
        return api;
    }

    public void shareImage(String imageBase64, String title, String content, int scene) {
        // Input that is not valid Base64 makes decode throw here, so no share is attempted.
        byte[] bytes = Base64.decode(imageBase64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Bytes that are not a decodable image drop the share silently, with no callback to the
        // game.
        if (bitmap == null) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = new WXImageObject(bitmap);
        message.title = title;
        message.description = content;
        // The preview is a 150x150 scaled copy of the shared image.
        message.thumbData = Util.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 150, 150, true), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each request's transaction different from the last.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        // The scene is passed through unchanged and picks where WeChat posts the image.
        req.scene = scene;
        api.sendReq(req);
    }

    public void loginWeiXin() {
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope lets the returned code be exchanged for profile data, not just
        // an id.
        req.scope = "snsapi_userinfo";
        // This state travels back with the auth response to WXEntryActivity.
        req.state = LOGIN_STATE;
        api.sendReq(req);
    }

    /** paydata: the server's prepay JSON; result comes back to the game with WeChat's answer. */
    public void prepayWeixin(String paydata, String result) throws JSONException {
        // Text that is not JSON throws JSONException to the caller. Missing keys become empty
        // strings through optString, and the request is still sent.
        JSONObject json = new JSONObject(paydata);
        PayReq req = new PayReq();
        req.appId = json.optString("appId");
        req.partnerId = json.optString("partnerId");
        req.prepayId = json.optString("prepayId");
        req.nonceStr = json.optString("nonceStr");
        req.timeStamp = json.optString("timeStamp");
        req.packageValue = json.optString("packageValue");
        req.sign = json.optString("sign");
        // extData comes back unchanged in PayResp, which is how WXPayEntryActivity recovers the
        // game's result field.
        req.extData = result;
        api.sendReq(req);
    }
}
