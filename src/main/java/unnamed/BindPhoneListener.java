/*
 * Adapts the bind dialog's value callback to the game's unified listener, passing the code and the
 * result map on. valueCallback does nothing.
 */
package unnamed;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.callback.NOGUnifiedListener;
import com.eldafen.nog_sdk.callback.NOGValueCallbackListener;

import java.util.Map;

import alravo.internal.impl.NumberOneGameSDKImpl;

/**
 * Hands the bind dialog's result to the caller's unified listener through notifyBindResult.
 */
public class BindPhoneListener implements NOGValueCallbackListener<Map> {

    /**
     * The caller's listener, passed on unchanged with every result.
     */
    public final NOGUnifiedListener callback;

    public BindPhoneListener(NOGUnifiedListener callback) {
        this.callback = callback;
    }

    @Override
    public void callback(NOGEnumerate code, Map data) {
        NumberOneGameSDKImpl.notifyBindResult(callback, code, data);
    }

    @Override
    public void valueCallback(NOGEnumerate code, String errorMsg) {
    }
}
