/*
 * Serializable bundle of one recharge request's inputs, from server and role ids through product,
 * fee, pay type and currency type.
 */
package com.eldafen.nog_sdk.bean.gameuse;

import java.io.Serializable;

public class RechargeInfo implements Serializable{
    public int serverId;
    public int roleId;
    public String gameOrderId;
    public String productId;
    public String subject;
    public String content;
    public String extra;
    public int orderFee;
    public String payType;
    public String currencyType;
}
