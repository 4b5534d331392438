/*
 * Adapts the verify dialog's value callback. Each result is handed on together with everything
 * captured at construction: the SDK instance, the caller's listener, whether the check came from a
 * recharge, and the activity. valueCallback does nothing.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGValueCallbackListener;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

import alravo.internal.impl.NumberOneGameSDKImpl;

/**
 * Hands the verify dialog's result to the SDK's verify handling through forwardVerifyResult.
 */
public class VerifiedListenerAdapter implements NOGValueCallbackListener<AntiAddictionMsg> {

    public final NumberOneGameSDKImpl sdk;
    public final NOGCallbackListener<AntiAddictionMsg> callback;
    /**
     * Passed through so forwardVerifyResult can tell a verify started by a recharge from a plain
     * one.
     */
    public final boolean isRecharge;
    public final AppCompatActivity activity;

    public VerifiedListenerAdapter(NumberOneGameSDKImpl sdk, NOGCallbackListener<AntiAddictionMsg> callback,
                                   boolean isRecharge, AppCompatActivity activity) {
        this.sdk = sdk;
        this.callback = callback;
        this.isRecharge = isRecharge;
        this.activity = activity;
    }

    @Override
    public void callback(NOGEnumerate code, AntiAddictionMsg data) {
        NumberOneGameSDKImpl.forwardVerifyResult(sdk, callback, isRecharge, activity, code, data);
    }

    @Override
    public void valueCallback(NOGEnumerate code, String errorMsg) {
    }
}
