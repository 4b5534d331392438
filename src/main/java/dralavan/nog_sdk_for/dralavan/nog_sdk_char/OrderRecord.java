/*
 * Holds one order's fields as public values and builds them from an order-status JSON reply
 * through transformCheckOrderStatusBean.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_char;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import alravo.nog_sdk_util.NorreDorUtils;

public class OrderRecord implements Serializable {
    /** 平台订单号 */
    public String oid;

    /** 游戏订单号 */
    public String gameOrderId;

    /** 渠道 */
    public String channelId;

    /** 游戏 id */
    public int gameId;

    /** 服务器 id */
    public int serverId;

    /** 用户id */
    public int uid;

    /** 角色 id */
    public int roleId;

    /** 商品 id */
    public String productId;

    /** 商品名字 */
    public String subject;

    /** 商品描述 */
    public String content;

    /** 附加参数 */
    public String extra;

    /** 订单付款金额 */
    public int orderFee;

    /** 实付订单付款金额 */
    public int realFee;

    /** 创建时间 */
    public long createTime;

    /** 支付时间 */
    public long payTime;

    /** 订单状态 */
    public int status;

    /** 删除标记 */
    public int delTag;

    /**
     * Read from the "payType" key; billId below comes from "billId".
     */
    public String payType;

    public String billId;

    /**
     * Each key is read with an opt getter, so a missing key leaves "" for strings and 0 for
     * numbers. If the text is not valid JSON, the error is logged and a record with every field at
     * its Java default (null or 0) is still returned, never null.
     */
    public static OrderRecord transformCheckOrderStatusBean(String json) {
        OrderRecord order = new OrderRecord();
        try {
            JSONObject object = new JSONObject(json);
            order.oid =     object.optString("oid");
            order.billId =     object.optString("billId");
            order.channelId =     object.optString("channelId");
            order.gameId =     object.optInt("gameId");
            order.gameOrderId =     object.optString("gameOrderId");
            order.serverId =     object.optInt("serverId");
            order.uid =     object.optInt("uid");
            order.roleId =     object.optInt("roleId");
            order.productId =     object.optString("productId");
            order.subject =     object.optString("subject");
            order.content =     object.optString("content");
            order.extra =     object.optString("extra");
            order.orderFee =    (object.optInt("orderFee"));
            order.realFee =     (object.optInt("realFee"));
            // Times are read with optLong, so values beyond int range are kept whole, unlike the
            // int fields above.
            order.createTime =  (object.optLong("createTime"));
            order.payTime =  (object.optLong("payTime"));
            order.status =    (object.optInt("status"));
            order.delTag =    (object.optInt("delTag"));
            order.payType =     object.optString("payType");
        } catch (JSONException e) {
            NorreDorUtils.logError("try 查询订单状态解析失败:  " + e.toString());
        }

        return order;
    }
}
