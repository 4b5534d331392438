// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which is not served. The handle it
// makes asks the device whether WeChat (package com.tencent.mm) is installed, as a device would:
// on an emulator or test device it is not, and every request is refused. When it is installed,
// the request is handed on to the WeChat app as an intent with the request's fields. WeChat
// answers by starting the app's entry activity with the response's fields, which handleIntent
// reads back into a response for the handler.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            String registeredAppId = appId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return isWeChatInstalled(context);
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req == null || !isWeChatInstalled(context)) {
                    return false;
                }
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
                if (intent == null) {
                    return false;
                }
                Bundle bundle = new Bundle();
                req.toBundle(bundle);
                bundle.putString("appId", registeredAppId);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null) {
                    return false;
                }
                int type = extras.getInt("command_type");
                BaseResp resp = type == ConstantsAPI.COMMAND_SENDAUTH ? new SendAuth.Resp()
                        : type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX ? new SendMessageToWX.Resp()
                        : type == ConstantsAPI.COMMAND_PAY_BY_WX ? new PayResp() : null;
                if (resp == null) {
                    return false;
                }
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
        };
    }

    static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
