package sdk.core.platform;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.bean.gameuse.RechargeRecordInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;

import sdk.core.platform.bean.RechargeRecordPage;
import sdk.core.platform.http.ApiClient;
import sdk.track.SdkTracker;

/**
 * Forwards the paged recharge-record query to the game's listener. A null listener drops every
 * outcome without error.
 */
public class RechargeRecordCallback extends ApiClient.ResponseCallback {

    private final NOGCallbackListener callbackListener;


    public RechargeRecordCallback(SdkPlatform platform, NOGCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }


    @Override
    public void onError(Throwable e) {
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "网络异常", null);
        // Only transport failures are logged. Server errors in the other onError are just
        // forwarded.
        SdkTracker.log("分页用户查询订单: " + e.toString());
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        // A null page is reported as a request error, not as an empty success.
        RechargeRecordPage recordPage = (RechargeRecordPage) data;
        if (recordPage == null) {
            if (callbackListener != null)
                callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "没有数据~", null);
        } else {
            if (callbackListener != null)
                callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS, msg, RechargeRecordInfo.recordInfo(recordPage));
        }
    }

    @Override
    public void onError(int code, String errorMsg, String data) {
        if (callbackListener != null)
            callbackListener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, errorMsg, null);
    }
}
