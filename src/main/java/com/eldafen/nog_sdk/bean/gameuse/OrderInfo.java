/*
 * Mirrors a payment order record as a plain public-field object. The static factory copies all
 * nineteen fields one to one with no conversion, and RechargeRecordInfo calls it for each order in
 * a page. Both fee fields are ints and both times are longs, taken exactly as the record holds
 * them.
 */
package com.eldafen.nog_sdk.bean.gameuse;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.OrderRecord;

public class OrderInfo {
    public String oid; // 平台充值oid
    public String billId; // 第三方oid
    public String channelId; // 渠道code
    public int gameId; // 平台游戏ID
    public String gameOrderId; // 游戏充值订单号
    public int serverId; // 服务ID
    public int uid; // 平台用户ID
    public int roleId; // 角色ID
    public String productId; // 商品ID
    public String subject; //标题
    public String content; //内容
    public String extra; //透传参数
    public int orderFee; //申请充值金额
    public int realFee; //实际充值金额
    public long createTime; //下单时间
    public long payTime; //实际充值时间
    public int status; //订单支付状态
    public int delTag; //订单状态
    public String payType; //支付方式

    /**
     * Never returns null: a null record gives an object with zero numbers and null strings, so
     * callers can read fields without a null check. Amounts keep the record's units, so an
     * orderFee of 600 stays 600.
     */
    public static OrderInfo orderInfo(OrderRecord data) {
        if (data == null) {
            return new OrderInfo();
        }
        OrderInfo info = new OrderInfo();
        info.oid = data.oid;
        info.billId = data.billId;
        info.channelId = data.channelId;
        info.gameId = data.gameId;
        info.gameOrderId = data.gameOrderId;
        info.serverId = data.serverId;
        info.uid = data.uid;
        info.roleId = data.roleId;
        info.productId = data.productId;
        info.subject = data.subject;
        info.content = data.content;
        info.extra = data.extra;
        info.orderFee = data.orderFee;
        info.realFee = data.realFee;
        info.createTime = data.createTime;
        info.payTime = data.payTime;
        info.status = data.status;
        info.delTag = data.delTag;
        info.payType = data.payType;
        return info;
    }
}
