package core.platform.sdk.dialog;

import android.view.View;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.bean.gameuse.OrderInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.util.NOGUtils;

import alravo.nog_sdk_util.NorreDorUtils;
import sdk.core.impl.dialog.QrCodeDialog;

/**
 * Turns order-status check results into UI changes and callbacks on the owning QrCodeDialog.
 */
public class QrOrderStatusCallback implements NOGCallbackListener {
    public final QrCodeDialog owner;

    public QrOrderStatusCallback( QrCodeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void callback( NOGEnumerate type, String msg, Object data) {
        // The cast runs before any branch, so data must be an OrderInfo or null. The unpaid,
        // success and refund branches read orderInfo.status.
        OrderInfo orderInfo = (OrderInfo) data;
        // Unpaid is acted on only while the tip layout exists and the dialog is open. The countdown
        // stops, the tip shows, and the status poll is restarted.
        if (type == NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_UNPAID && this.owner.qrBackground != null && this.owner.isAdded()) {
            NorreDorUtils.logError("二维码订单信息： " + orderInfo.status + "  \n  " + NOGUtils.toJson(orderInfo));
            if (this.owner.refreshTimer != null) {
                this.owner.refreshTimer.cancel();
            }
            this.owner.countdownText.setText("");
            this.owner.qrBackground.setVisibility(View.VISIBLE);
            this.owner.refreshButton.setVisibility(View.VISIBLE);
            this.owner.promptText.setVisibility(View.VISIBLE);
            QrCodeDialog dialog = this.owner;
            if (dialog.orderPollTimer != null) {
                dialog.orderPollTimer.cancel();
                dialog.orderPollTimer.start();
            }
        } else if (type == NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_SUCCESS) {
            NorreDorUtils.logError("二维码订单信息： " + orderInfo.status + "  \n  " + NOGUtils.toJson(orderInfo));
            // The dialog is dismissed before the pay-success callback fires.
            this.owner.dismissAllowingStateLoss();
            if (this.owner.callbackListener != null) {
                this.owner.callbackListener.callback(NOGEnumerate.NOG_SDK_QR_PAY_SUCCESS, orderInfo);
            }
        } else if (type == NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_REFUND) {
            NorreDorUtils.logError("二维码订单信息： " + orderInfo.status + "  \n  " + NOGUtils.toJson(orderInfo));
        } else if (type == NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED) {
            // Concatenation prints a null order as "null". The status poll is restarted after a
            // failed check while the dialog is open.
            NorreDorUtils.logError("二维码订单信息错误：" + msg + "    data: " + orderInfo);
            QrCodeDialog failedDialog = this.owner;
            if (failedDialog.orderPollTimer != null && failedDialog.isAdded()) {
                failedDialog.orderPollTimer.cancel();
                failedDialog.orderPollTimer.start();
            }
        }
    }
}
