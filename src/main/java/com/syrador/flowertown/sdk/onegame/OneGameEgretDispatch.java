/*
 * Bridges JavaScript calls from an Egret native view to native SDK actions and sends results back.
 * The constructor stores the activity and view, then registers one external interface per key in
 * OneGameConstant.JS_CallJava_Keys. Each handler logs the call and switches on its key, forwarding
 * to OneGameSDKHelper or XMLogHelper with the activity and, for some keys, the raw message string.
 * sendMsgToJS is the return path, serializing the response to JSON. With a null egretView, nothing
 * is registered and nothing is sent.
 */
package com.syrador.flowertown.sdk.onegame;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.syrador.flowertown.sdk.xmlog.XMLogHelper;
import com.syrador.flowertown.utils.JsonUtil;
import com.eldafen.nog_sdk.bean.PayType;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class OneGameEgretDispatch {

    /**
     * Handlers read this field when they fire rather than when registered, so reassigning it
     * changes the activity later calls receive.
     */
    public AppCompatActivity activity;
    public EgretNativeAndroid egretView;

    public OneGameEgretDispatch(AppCompatActivity activity, EgretNativeAndroid egretView) {
        this.activity = activity;
        this.egretView = egretView;
        // Registration runs inside the constructor, so egretView must already accept
        // setExternalInterface when this object is built.
        registerInterfaces();
    }

    public static AppCompatActivity getActivity(OneGameEgretDispatch dispatch) {
        return dispatch.activity;
    }

    public final void registerInterfaces() {
        for (String key: OneGameConstant.JS_CallJava_Keys) {
            registerInterface(key);
        }
    }

    /**
     * The key is captured by the anonymous handler, so each registered interface knows which case
     * of the switch to run.
     */
    public final void registerInterface(String key) {
        if (egretView == null) {
            return;
        }
        egretView.setExternalInterface(key, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("OneGameEgretDispatch", key + " -> " + message);
                // String switch matching uses equals; a key without a case would only be logged.
                switch (key) {
                    case OneGameConstant.Verify.GO_VERIFICATION:
                    {
                        OneGameSDKHelper.getInstance().goVerification(activity);
                    }
                    break;

                    case OneGameConstant.Verify.VERIFICATION:
                    {
                        OneGameSDKHelper.getInstance().verification(activity);
                    }
                    break;

                    // ALL_RECHARGE passes no PayType; the three keys below pass WE_CHAT, ALIPAY
                    // and QR_CODE with the same message.
                    case OneGameConstant.Recharge.ALL_RECHARGE:
                    {
                        OneGameSDKHelper.getInstance().recharge(activity, message);
                    }
                    break;

                    // The message from JavaScript is ignored for this key.
                    case OneGameConstant.Recharge.RECHARGE_CONFIG:
                    {
                        OneGameSDKHelper.getInstance().rechargeConfig(activity);
                    }
                    break;

                    case OneGameConstant.Recharge.RECHARGE_BY_WX:
                    {
                        OneGameSDKHelper.getInstance().recharge(activity, message, PayType.WE_CHAT);
                    }
                    break;

                    case OneGameConstant.Recharge.RECHARGE_BY_ALIPAY:
                    {
                        OneGameSDKHelper.getInstance().recharge(activity, message, PayType.ALIPAY);
                    }
                    break;

                    case OneGameConstant.Recharge.RECHARGE_BY_QRCODE:
                    {
                        OneGameSDKHelper.getInstance().recharge(activity, message, PayType.QR_CODE);
                    }
                    break;

                    case OneGameConstant.Recharge.CHECK_ORDERSTATUS:
                    {
                        OneGameSDKHelper.getInstance().orderStatus(activity, message);
                    }
                    break;

                    // Despite the login name, this key calls weChatBind with the message.
                    case OneGameConstant.LoginType.WECHAT_LOGIN:
                    {
                        OneGameSDKHelper.getInstance().weChatBind(activity, message);
                    }
                    break;

                    case OneGameConstant.LoginType.BIND_PHONE:
                    {
                        OneGameSDKHelper.getInstance().bindPhone(activity);
                    }
                    break;


                    case OneGameConstant.Common.GET_OAID:
                    {
                        OneGameSDKHelper.getInstance().getOaid(activity);
                    }
                    break;

                    // Both page keys pass the message string to XMLogHelper.
                    case OneGameConstant.Common.PAGE_START:
                    {
                        XMLogHelper.getInstance().pageIn(message);
                    }
                    break;

                    case OneGameConstant.Common.PAGE_END:
                    {
                        XMLogHelper.getInstance().pageOut(message);
                    }
                    break;

                }
            }
        });
    }

    /**
     * The JS interface name is built as "TT" + type + "-js", so a type of "recharge_success"
     * targets "TTrecharge_success-js".
     */
    public void sendMsgToJS(Activity activity, String type, Object response) {
        if (egretView == null) {
            return;
        }
        // A null response is sent as an empty string rather than as serialized JSON.
        if (response == null) {
            egretView.callExternalInterface("TT" + type + "-js", "");
        } else {
            egretView.callExternalInterface("TT" + type + "-js", JsonUtil.toJson(response));
        }
    }
}
