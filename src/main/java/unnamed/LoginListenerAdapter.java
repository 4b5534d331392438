/*
 * Adapts the login dialog's value callback, passing each code and user on with the listener the
 * adapter was made for. valueCallback does nothing.
 */
package unnamed;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGValueCallbackListener;

import alravo.internal.impl.NumberOneGameSDKImpl;

/**
 * Hands the login dialog's result to the caller of login through dispatchLoginResult.
 */
public class LoginListenerAdapter implements NOGValueCallbackListener<UserInfo> {

    /**
     * Fixed at construction, so each adapter answers the listener it was made for.
     */
    public final NOGCallbackListener<UserInfo> callback;

    public LoginListenerAdapter(NOGCallbackListener<UserInfo> callback) {
        this.callback = callback;
    }

    @Override
    public void callback(NOGEnumerate code, UserInfo data) {
        NumberOneGameSDKImpl.dispatchLoginResult(callback, code, data);
    }

    @Override
    public void valueCallback(NOGEnumerate code, String errorMsg) {
    }
}
