/*
 * Receives the user's recharge configuration, stores it in NORREDORManage and tells the listener
 * whether any payment method can be used. A null bean, a transport error or a server error each
 * map to the recharge-info prompt code, with a message and a null payload. A stored configuration
 * with at least one of the ali, wx or QR switches on produces the config code, with a
 * PayConfigInfo built from the bean.
 */
package dralavan.nog_sdk_for.dralavan;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.bean.gameuse.PayConfigInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.util.NORREDORManage;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.PayConfigBean;
import sdk.core.internal.net.callback.ApiCallback;

/**
 * 获取用户充值方式
 */
public class PayConfigCallback extends ApiCallback<PayConfigBean> {

    public final NOGCallbackListener callbackListener;

    public PayConfigCallback(LoginLogic logic, final NOGCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    @Override
    public void onError(Throwable errorMsg) {
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT, errorMsg.toString(), null);
    }

    @Override
    public void onSuccess(PayConfigBean result, int payPm, String msg) {
        PayConfigBean payConfigBean = (PayConfigBean) result;
        if (payConfigBean == null) {
            if (callbackListener != null)
                callbackListener.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT, "nog_sdk_for 数据为空", null);
        } else {
            // Saved before the switch checks, so the manager keeps this configuration even when
            // every switch turns out to be off.
            NORREDORManage.getInstance().savePayConfigBean(payConfigBean);
            boolean isAliPay = NORREDORManage.getInstance().aliSwitch();
            boolean isWxPay = NORREDORManage.getInstance().wxSwitch();
            boolean isQrPay = NORREDORManage.getInstance().qrPaySwitch();
            // Example: if all three switches are false, the listener gets a prompt asking for a
            // recharge method to be configured. Any single true switch is enough for the config
            // callback.
            if (!isQrPay && !isAliPay && !isWxPay) {
                if (callbackListener != null)
                    callbackListener.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT, "请配置充值方式", null);
            } else {
                if (callbackListener != null)
                    callbackListener.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_CONFIG, msg, PayConfigInfo.payConfigInfo(payConfigBean));
            }
        }
    }

    @Override
    public void onError(int status, String noLoginStr, String msg) {
        // Appending an empty string turns a null noLoginStr into the text null instead of passing
        // null.
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT, noLoginStr + "", null);
    }
}
