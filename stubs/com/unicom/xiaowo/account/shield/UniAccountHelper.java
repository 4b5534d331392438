// Stand-in for the China Unicom one-click login SDK (com.unicom.xiaowo.account.shield), a sign-in
// service that is not served. init succeeds; a pre-login answers resultCode "0" with a masked
// number and a fresh access code (the token the game SDK exchanges), later on the main thread.
package com.unicom.xiaowo.account.shield;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class UniAccountHelper {

    public static final String MASKED_NUMBER = "186****0000";

    static final UniAccountHelper instance = new UniAccountHelper();

    public Context context;
    public String appId;

    public static UniAccountHelper getInstance() {
        return instance;
    }

    public boolean init(Context context, String appId, String appSecret) {
        this.context = context;
        this.appId = appId;
        return true;
    }

    public void setLogEnable(boolean enable) {
    }

    public void login(int timeoutMillis, final ResultListener listener) {
        final JSONObject result = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("accessCode", "unicom-" + UUID.randomUUID());
            data.put("mobile", MASKED_NUMBER);
            result.put("resultCode", "0");
            result.put("resultMsg", "success");
            result.put("resultData", data.toString());
        } catch (JSONException ignored) {
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result.toString()));
        }
    }
}
