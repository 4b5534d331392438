/*
 * Holds payment order results: either an order id with a game order id and fees, or an order id
 * with an image, plus an optional request code. The static parsers build it from JSON strings.
 * They log a JSONException and still return an object, leaving any unparsed fields at 0 or null.
 */
package com.eldafen.nog_sdk.bean.gameuse;

import dralavan.nog_sdk_if.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo {
    public String oid;
    public String gameOrderId;
    public int realFee;
    public int orderFee;
    public String image;
    public int code;

    public ProductInfo() {
    }

    public ProductInfo(String oid, String gameOrderId, int realFee, int orderFee) {
        this.oid = oid;
        this.gameOrderId = gameOrderId;
        this.realFee = realFee;
        this.orderFee = orderFee;
    }

    public ProductInfo(String oid, String image) {
        this.oid = oid;
        this.image = image;
    }

    /**
     * Reads the fields from a nested "order" object. If that key is missing or is not an object,
     * getJSONObject throws before any assignment, so every field stays unset. Example:
     * {"order":{"oid":"a1","orderFee":600}} gives oid "a1", gameOrderId "", orderFee 600 and
     * realFee 0.
     */
    public static ProductInfo transformOrderInfo(String obj) {
        ProductInfo orderInfo = new ProductInfo();
        try {
            JSONObject jsonObj = new JSONObject(obj);
            JSONObject json = jsonObj.getJSONObject("order");
            orderInfo.oid = json.optString("oid");
            orderInfo.gameOrderId = json.optString("gameOrderId");
            orderInfo.orderFee = json.optInt("orderFee");
            orderInfo.realFee = json.optInt("realFee");
        } catch (JSONException ep) {
            SdkLog.log("try 充值信息解析失败:  " + ep.toString());
        }
        return orderInfo;
    }

    public static ProductInfo transformOrderInfo(String obj, int requestCode) {
        ProductInfo orderInfo = new ProductInfo();
        try {
            JSONObject jsonObj = new JSONObject(obj);
            JSONObject json = jsonObj.getJSONObject("order");
            orderInfo.oid = json.optString("oid");
            orderInfo.gameOrderId = json.optString("gameOrderId");
            orderInfo.orderFee = json.optInt("orderFee");
            orderInfo.realFee = json.optInt("realFee");
            // Set last inside the try, so when parsing fails the result keeps code 0 instead of
            // requestCode.
            orderInfo.code = requestCode;
        } catch (JSONException ep) {
            SdkLog.log("try 充值信息解析失败:  " + ep.toString());
        }
        return orderInfo;
    }

    /**
     * Reads a flat object, not one nested under "order", and takes the image from key "imge". A
     * missing key gives an empty string.
     */
    public static ProductInfo transformPayImage(String obj) {
        ProductInfo productInfo = new ProductInfo();
        try {
            JSONObject jsonObject = new JSONObject(obj);
            productInfo.oid = jsonObject.optString("oid");
            productInfo.image = jsonObject.optString("imge");
        } catch (JSONException e) {
            SdkLog.log("try 聚合支付二维码解析失败:  " + e.toString());
        }
        return productInfo;
    }
}
