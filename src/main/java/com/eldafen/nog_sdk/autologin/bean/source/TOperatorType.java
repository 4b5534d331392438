package com.eldafen.nog_sdk.autologin.bean.source;

/**
 * @Description: 运营商类型 移动/联通/电信
 */
public enum TOperatorType {
    /**
     * type is the numeric carrier code; unknown is 0.
     */
    TYPE_MOBILE(1),//移动
    TYPE_UNICOM(2),//联通
    TYPE_TELECOM(3),//电信
    TYPE_UNKNOWN(0);//未知

    public final int type;

    TOperatorType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
