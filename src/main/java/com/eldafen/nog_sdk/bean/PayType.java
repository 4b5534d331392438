/*
 * Payment methods, each carrying a fixed integer code from 1 to 3 returned by getType.
 */
package com.eldafen.nog_sdk.bean;

public enum PayType {
    //支付宝
    ALIPAY(1),

    //微信
    WE_CHAT(2),

    //二维码收款
    QR_CODE(3);

    public int type;

    PayType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
