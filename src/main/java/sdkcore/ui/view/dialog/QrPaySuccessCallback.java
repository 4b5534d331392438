package sdkcore.ui.view.dialog;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.bean.gameuse.OrderInfo;
import com.eldafen.nog_sdk.callback.NOGValueCallbackListener;

import core.ui.dialog.recharge.RechargeCenterDialog;

/**
 * Passes a QR payment success on to the RechargeCenterDialog held by the listener. Every other state is
 * ignored.
 */
public class QrPaySuccessCallback implements NOGValueCallbackListener {

    public final RechargeViewListener listener;

    public QrPaySuccessCallback(RechargeViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void callback(NOGEnumerate state, Object t) {
        // The cast runs before the state check. So t must be an OrderInfo or null for every state,
        // or this throws.
        OrderInfo order_info = (OrderInfo) t;
        if (state == NOGEnumerate.NOG_SDK_QR_PAY_SUCCESS) {
            RechargeCenterDialog.handleOrderSuccess(listener.fragment, order_info);
        }
    }
}
