/*
 * Reacts to the buttons of the verification reminder dialog in the anti-addiction flow. It shares
 * the verification dialog, the reminder dialog and the listener list held on the platform object.
 * Verifying opens VerifyDialog, reusing the one stored on the platform if present, and routes its
 * result through dispatchStatus, which sends success, verifying and underage results to every
 * listener. Quitting and closing both send NOG_SDK_EXIT_GAME_SURE with the message given at
 * construction.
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

public class SwitchStatusListener implements VerifyRemindDialog.VerifyRemindListener {

    /**
     * Must be an AppCompatActivity at runtime, because both dialog calls cast it to get its
     * fragment manager.
     */
    private final Activity hostActivity;
    private final NumberOneGameSDKImpl snav;
    private final AntiAddictionMsg params;

    public SwitchStatusListener(NumberOneGameSDKImpl platform, Activity activity, AntiAddictionMsg antiAddictionMsg) {
        this.snav = platform;
        this.hostActivity = activity;
        this.params = antiAddictionMsg;
    }

    @Override
    public void onVerify() {
        // A dialog already on screen is left alone, so repeated taps do not show it twice.
        if (snav.verifiedDialog != null && snav.verifiedDialog.isVisible()) {
            return;
        }
        // Created on first use and kept on the platform, so later calls reuse the same instance.
        if (snav.verifiedDialog == null) {
            snav.verifiedDialog = new VerifyDialog();
        }
        BaseDialogFragment verifiedDialog = snav.verifiedDialog;
        // forwards the verification result; a skipped verification shows the reminder again
        verifiedDialog.addLsCallbackListener((status, detail) -> dispatchStatus(hostActivity, status, (AntiAddictionMsg) detail));
        snav.verifiedDialog.showDialog(((AppCompatActivity) hostActivity).getSupportFragmentManager(), "VerifiedDialog");
    }

    @Override
    public void onQuit() {
        ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> listeners = snav.antiAddictionListeners;
        // A null or empty list means the quit is not reported to anyone.
        if (listeners != null && listeners.size() != 0) {
            for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : listeners) {
                listener.callback(NOGEnumerate.NOG_SDK_EXIT_GAME_SURE, "暂不认证", params);
            }
        }
    }

    private void dispatchStatus(Activity activity, NOGEnumerate status, AntiAddictionMsg separateDetail) {
        // Each result branch sends the dialog's own detail, not the message passed to the
        // constructor.
        if (status == NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS) {
            ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> listeners = snav.antiAddictionListeners;
            if (listeners != null && listeners.size() != 0) {
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : listeners) {
                    listener.callback(status, "认证成功", separateDetail);
                }
            }

        } else if (status == NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING) {
            ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> listeners = snav.antiAddictionListeners;
            if (listeners != null && listeners.size() != 0) {
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : listeners) {
                    listener.callback(status, "实名认证中", separateDetail);
                }
            }
        } else if (status == NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE) {
            ArrayList<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> listeners = snav.antiAddictionListeners;
            if (listeners != null && listeners.size() != 0) {
                for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener : listeners) {
                    listener.callback(status, "未成年", separateDetail);
                }
            }
        } else if (status == NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS) {
            // No listener is told about a skipped verification. The reminder is shown again only
            // if the platform holds one that is not visible, so nothing happens when it is null.
            if (snav.verifyRemindDialog != null && !snav.verifyRemindDialog.isVisible()) {
                snav.verifyRemindDialog.showDialog(((AppCompatActivity) activity).getSupportFragmentManager(), "VerifyRemindDialog");
            }

        }
    }

    @Override
    public void onClose() {
        // Closing is handled exactly like quitting.
        onQuit();
    }
}
