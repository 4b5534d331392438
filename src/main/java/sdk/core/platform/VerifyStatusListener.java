/*
 * Reacts to the buttons of the verification reminder dialog like SwitchStatusListener, except that
 * a close or quit tells the listeners verification was skipped instead of confirming exit.
 * Verifying opens the VerifyDialog kept on the platform, creating it on first use. Its result
 * reaches dispatchStatus, which sends success, verifying, underage and skipped results to every
 * listener in platform.antiAddictionListeners. Nothing is sent when that list is null or empty.
 */
package sdk.core.platform;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.callback.NOGMultiCallbackListener;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

import java.util.ArrayList;

import alravo.internal.impl.NumberOneGameSDKImpl;
import norredor.core.internal.dialog.BaseDialogFragment;
import sdk.core.impl.dialog.VerifyDialog;
import sdk.core.impl.dialog.VerifyRemindDialog;

public class VerifyStatusListener implements VerifyRemindDialog.VerifyRemindListener {

    private final Activity activity;
    private final NumberOneGameSDKImpl platform;
    /**
     * Close, quit and a skipped verification all send this message; the other results carry the
     * dialog's own detail.
     */
    private final AntiAddictionMsg antiAddictionMsg;

    public VerifyStatusListener(NumberOneGameSDKImpl platform, AntiAddictionMsg antiAddictionMsg, Activity activity) {
        this.platform = platform;
        this.antiAddictionMsg = antiAddictionMsg;
        this.activity = activity;
    }

    @Override
    public void onClose() {
        ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> multiCallbackListeners = platform.antiAddictionListeners;
        if (multiCallbackListeners != null && multiCallbackListeners.size() != 0) {
            // The loop reads the field again instead of the local copy, but nothing changes in
            // between, so both refer to the same list here.
            for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> multiCallbackListener : platform.antiAddictionListeners) {
                multiCallbackListener.callback(NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS, "暂不认证", antiAddictionMsg);
            }
        }
    }

    @Override
    public void onVerify() {
        // Returning while the dialog is shown avoids stacking a second copy of it.
        if (platform.verifiedDialog != null && platform.verifiedDialog.isVisible()) {
            return;
        }
        if (platform.verifiedDialog == null) {
            // Stored on the platform, so every listener built on the same platform object shares
            // this one instance.
            platform.verifiedDialog = new VerifyDialog();
        }
        BaseDialogFragment verifiedDialog = platform.verifiedDialog;
        // forwards the verification result to the registered listeners
        verifiedDialog.addLsCallbackListener((status, detail) -> dispatchStatus(antiAddictionMsg, status, (AntiAddictionMsg) detail));
        // Throws ClassCastException if the activity is not an AppCompatActivity.
        platform.verifiedDialog.showDialog(((AppCompatActivity) activity).getSupportFragmentManager(), "VerifiedDialog");
    }

    private void dispatchStatus(AntiAddictionMsg msg, NOGEnumerate status, AntiAddictionMsg separateDetail) {
        if (status == NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS) {
            ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> listeners = platform.antiAddictionListeners;
            if (listeners != null && listeners.size() != 0) {
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : listeners) {
                    listener.callback(status, "认证成功", separateDetail);
                }
            }

        } else if (status == NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING) {
            ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> listeners = platform.antiAddictionListeners;
            if (listeners != null && listeners.size() != 0) {
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : listeners) {
                    listener.callback(status, "实名认证中", separateDetail);
                }
            }
        } else if (status == NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE) {
            ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> listeners = platform.antiAddictionListeners;
            if (listeners != null && listeners.size() != 0) {
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : listeners) {
                    listener.callback(status, "未成年", separateDetail);
                }
            }
        } else if (status == NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS) {
            // Unlike SwitchStatusListener, a skipped verification is forwarded to the listeners,
            // carrying msg rather than the dialog's detail. The only caller passes the
            // constructor's antiAddictionMsg as msg.
            ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> listeners = platform.antiAddictionListeners;
            if (listeners != null && listeners.size() != 0) {
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : listeners) {
                    listener.callback(status, "暂不认证", msg);
                }
            }
        }
    }


    @Override
    public void onQuit() {
        // Quitting is handled exactly like closing.
        onClose();
    }
}
