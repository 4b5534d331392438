/*
 * Payment result callback: completion gives a code, an order id and a result, and failure gives a
 * code and a message.
 */
package com.eldafen.nog_sdk.callback;

public interface PayCallback {
    void onComplete(int code, String orderId, String result);

    void onError(int code, String errorMsg);
}
