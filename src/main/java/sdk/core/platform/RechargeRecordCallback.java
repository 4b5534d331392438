/*
 * Turns the paged order-record response into a listener callback. A non-null page is converted
 * with RechargeRecordInfo.recordInfo and sent as NOG_SDK_API_REQUEST_SUCCESS with the server
 * message. A null page and both error paths send NOG_SDK_API_REQUEST_ERROR with null data.
 */
package sdk.core.platform;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.bean.gameuse.RechargeRecordInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.OrderRecordPage;
import alravo.internal.impl.NumberOneGameSDKImpl;
import sdk.core.internal.net.callback.ApiCallback;
import alravo.nog_sdk_util.NorreDorUtils;

public class RechargeRecordCallback extends ApiCallback<OrderRecordPage> {

    private final NOGCallbackListener callbackListener;


    public RechargeRecordCallback(NumberOneGameSDKImpl platform, NOGCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }


    @Override
    public void onError(Throwable e) {
        // Only this exception path is logged, and the listener gets a fixed message rather than
        // the exception text.
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "网络异常", null);
        NorreDorUtils.logError("分页用户查询订单: " + e.toString());
    }

    @Override
    public void onSuccess(OrderRecordPage data, int code, String msg) {
        // A success with no body is still reported to the caller as a request error.
        if (data == null) {
            if (callbackListener != null)
                callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "没有数据~", null);
        } else {
            if (callbackListener != null)
                callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, msg, RechargeRecordInfo.recordInfo(data));
        }
    }

    @Override
    public void onError(int code, String errorMsg, String data) {
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, errorMsg, null);
    }
}
