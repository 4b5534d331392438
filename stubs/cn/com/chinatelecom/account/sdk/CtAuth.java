// Stand-in for the China Telecom one-click login SDK (cn.com.chinatelecom.account.sdk), a sign-in
// service that is not served. init succeeds; a pre-login answers result 0 with a masked number,
// an access code and an expiry an hour ahead; opening the auth page answers result 0 with a fresh
// access code and auth code at once (no page is shown). Answers come later on the main thread.
package cn.com.chinatelecom.account.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class CtAuth {

    public static final String MASKED_NUMBER = "189****0000";

    static final CtAuth instance = new CtAuth();

    public Context context;

    public static CtAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appSecret, boolean debug) {
        this.context = context;
    }

    public void requestPreLogin(Object settings, ResultListener listener) {
        JSONObject data = new JSONObject();
        try {
            data.put("accessCode", "ct-" + UUID.randomUUID());
            data.put("number", MASKED_NUMBER);
            data.put("expiredTime", (int) (System.currentTimeMillis() / 1000 + 3600));
        } catch (JSONException ignored) {
        }
        answer(listener, data);
    }

    public void openAuthActivity(Context context, AuthPageConfig config, ResultListener listener) {
        answer(listener, login());
    }

    public void openMiniAuthActivity(Context context, AuthPageConfig config, ResultListener listener) {
        answer(listener, login());
    }

    public void finishAuthActivity() {
    }

    public void finishMiniAuthActivity() {
    }

    static JSONObject login() {
        JSONObject data = new JSONObject();
        try {
            data.put("accessCode", "ct-" + UUID.randomUUID());
            data.put("authCode", UUID.randomUUID().toString());
        } catch (JSONException ignored) {
        }
        return data;
    }

    static void answer(final ResultListener listener, JSONObject data) {
        final JSONObject result = new JSONObject();
        try {
            result.put("result", 0);
            result.put("msg", "success");
            result.put("data", data);
        } catch (JSONException ignored) {
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result.toString()));
        }
    }
}
