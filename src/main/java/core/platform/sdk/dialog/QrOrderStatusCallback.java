package core.platform.sdk.dialog;

import android.view.View;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.bean.gameuse.OrderInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.util.NOGUtils;

import alravo.nog_sdk_util.NorreDorUtils;

/**
 * Turns order-status check results into UI changes and callbacks on the owning QrPayDialog.
 */
public class QrOrderStatusCallback implements NOGCallbackListener {
    public final QrPayDialog owner;

    public QrOrderStatusCallback( QrPayDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void callback( NOGEnumerate type, String msg, Object data) {
        // The cast runs before any branch, so data must be an OrderInfo or null. The unpaid,
        // success and refund branches read orderInfo.status.
        OrderInfo orderInfo = (OrderInfo) data;
        // Unpaid is acted on only while the tip layout exists. The countdown stops, the tip shows,
        // and the status poll is restarted.
        if (type == NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_UNPAID && this.owner.tipLayout != null) {
            NorreDorUtils.logError("二维码订单信息： " + orderInfo.status + "  \n  " + NOGUtils.toJson(orderInfo));
            if (this.owner.countDownTimer != null) {
                this.owner.countDownTimer.cancel();
            }
            this.owner.countDownText.setText("");
            this.owner.tipLayout.setVisibility(View.VISIBLE);
            this.owner.tipIcon.setVisibility(View.VISIBLE);
            this.owner.tipText.setVisibility(View.VISIBLE);
            QrPayDialog dialog = this.owner;
            if (dialog.orderCheckTimer != null) {
                dialog.orderCheckTimer.cancel();
                dialog.orderCheckTimer.start();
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
            // failed check.
            NorreDorUtils.logError("二维码订单信息错误：" + msg + "    data: " + orderInfo);
            QrPayDialog failedDialog = this.owner;
            if (failedDialog.orderCheckTimer != null) {
                failedDialog.orderCheckTimer.cancel();
                failedDialog.orderCheckTimer.start();
            }
        }
    }
}
