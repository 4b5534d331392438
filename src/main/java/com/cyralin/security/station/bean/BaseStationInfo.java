/*
 * Holds one cell tower's identifiers as plain strings and turns them into a JSONObject whose keys
 * match the field names. Callers fill the public fields directly and then call getJSONObject.
 */
package com.cyralin.security.station.bean;

import org.json.JSONObject;

/**
 * 基站信息
 */
public class BaseStationInfo {
    public static final String TYPE_CDMA = "cdma";
    public static final String TYPE_GSM = "gsm";
    public static final String TYPE_LTE = "lte";

    //1 字符串格式，Mobile country code，移动国家代码
    public String mcc;
    //2 字符串格式，Mobile Network Code，移动网络号码
    public String mnc;
    //3 location_area_code，位置区编码
    public String lac;
    //4 basestation_id，基站编码
    public String cid;
    //5 signal_intensity，信号强度
    public String ss;
    //6 cellular_type，基站网络类型，包括gsm、cdma、lte 等
    /**
     * @see BaseStationInfo#TYPE_CDMA
     * @see BaseStationInfo#TYPE_GSM
     * @see BaseStationInfo#TYPE_LTE
     */
    public String type;

    /**
     * Builds a new object on each call. With org.json a null value removes the key, so an unset
     * field leaves its key absent. Any exception is printed and the partly filled object is still
     * returned.
     */
    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("mcc", mcc);
            json.put("mnc", mnc);
            json.put("lac", lac);
            json.put("cid", cid);
            json.put("ss", ss);
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
