/*
 * Handles the config response that carries the agreement texts, a JSON array of objects that each
 * have a "key" and a "value". For the keys "privacyAgreement" and "userAgreement", the value goes
 * to the listener, is then stored through NORREDORManage, and a report code is sent. Other keys
 * are skipped. Each of the three failure paths sends NOG_SDK_API_REQUEST_ERROR to the listener
 * when one is set, and reports the same two codes.
 */
package sdk.core.platform;

import android.text.TextUtils;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.util.NORREDORManage;

import org.json.JSONArray;
import org.json.JSONObject;

import alravo.internal.impl.NumberOneGameSDKImpl;
import sdk.core.internal.net.callback.ApiCallback;
import alravo.nog_sdk_util.NorreDorUtils;

public class AgreementConfigCallback extends ApiCallback {


    /**
     * May be null; every use checks it first, so storing and reporting still happen without a
     * listener.
     */
    private final NOGCallbackListener callbackListener;

    public AgreementConfigCallback(NumberOneGameSDKImpl platform, NOGCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    @Override
    public void onError(int code, String errorMsg, String data) {
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, errorMsg, data);
        NorreDorUtils.reportShowActivity("1009", "10091");
        NorreDorUtils.reportShowActivity("1009", "100911");
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        // The cast comes before the try, so a payload that is not a String throws
        // ClassCastException to the caller instead of reaching the catch below.
        String string = (String) data;
        try {
            JSONArray array = new JSONArray(string);
            for (int i = 0; i < array.length(); i++) {
                // An element that is not a JSON object throws here and jumps to the catch, so
                // elements after it are not processed, while those before it were already stored.
                JSONObject jsonObject = (JSONObject) array.get(i);
                if (jsonObject == null) {
                    continue;
                }
                String key = jsonObject.optString("key");
                // optString returns an empty string for a missing key, so entries without one are
                // skipped.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (key.equals("privacyAgreement")) {
                    if (callbackListener != null) {
                        // The listener is told before the value is saved; a repeated key later in
                        // the array repeats the callback and overwrites the saved value.
                        callbackListener.callback(NOGEnumerate.REGISTER_PRIVACY_POLICY, "隐私协议", jsonObject.optString("value"));
                    }
                    NORREDORManage.getInstance().savePrivacyAgreement(jsonObject.optString("value"));
                    NorreDorUtils.reportShowActivity("1009", "100912");
                } else if (key.equals("userAgreement")) {
                    if (callbackListener != null) {
                        callbackListener.callback(NOGEnumerate.REGISTER_USER_PROTOCOL, "用户协议", jsonObject.optString("value"));
                    }
                    NORREDORManage.getInstance().saveUserAgreement(jsonObject.optString("value"));
                    NorreDorUtils.reportShowActivity("1009", "10092");
                }
            }
        } catch (Exception e) {
            // A parse failure passes the exception text and the raw response string, so the caller
            // can see what failed to parse.
            if (callbackListener != null)
                callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, e.toString(), string);
            NorreDorUtils.logError("try异常 /sdk/api/config/:  " + e);
            NorreDorUtils.reportShowActivity("1009", "10091");
            NorreDorUtils.reportShowActivity("1009", "100911");
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, e.toString(), "接口异常");
        NorreDorUtils.reportShowActivity("1009", "10091");
        NorreDorUtils.reportShowActivity("1009", "100911");
    }
}
