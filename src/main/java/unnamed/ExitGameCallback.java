/*
 * Adapts the exit dialog's value callback, passing its code and data on together with the SDK
 * instance and the caller's listener it was built with. valueCallback does nothing.
 */
package unnamed;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGValueCallbackListener;

import alravo.internal.impl.NumberOneGameSDKImpl;

/**
 * Hands the exit dialog's choice to the SDK's exit handling through forwardToListener.
 */
public class ExitGameCallback implements NOGValueCallbackListener<Object> {

    /**
     * Kept so the static forwardToListener knows which SDK instance handles the choice.
     */
    public final NumberOneGameSDKImpl sdk;
    public final NOGCallbackListener<String> callback;

    public ExitGameCallback(NumberOneGameSDKImpl sdk, NOGCallbackListener<String> callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public void callback(NOGEnumerate code, Object data) {
        NumberOneGameSDKImpl.forwardToListener(sdk, callback, code, data);
    }

    @Override
    public void valueCallback(NOGEnumerate code, String errorMsg) {
    }
}
