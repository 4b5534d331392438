/*
 * Adapts the recharge center's value callback, passing each code and product info on with the
 * stored listener. valueCallback does nothing.
 */
package unnamed;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.bean.gameuse.ProductInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGValueCallbackListener;

import alravo.internal.impl.NumberOneGameSDKImpl;

/**
 * Hands the recharge center's result to the caller of recharge through notifyRechargeResult.
 */
public class RechargeListenerAdapter implements NOGValueCallbackListener<ProductInfo> {

    /**
     * The recharge caller's listener, fixed at construction and handed on with every result.
     */
    public final NOGCallbackListener<ProductInfo> callback;

    public RechargeListenerAdapter(NOGCallbackListener<ProductInfo> callback) {
        this.callback = callback;
    }

    @Override
    public void callback(NOGEnumerate code, ProductInfo data) {
        NumberOneGameSDKImpl.notifyRechargeResult(callback, code, data);
    }

    @Override
    public void valueCallback(NOGEnumerate code, String errorMsg) {
    }
}
