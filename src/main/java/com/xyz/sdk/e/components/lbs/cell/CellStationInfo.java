/*
 * Holds one cell-tower reading as plain string fields and turns it into a JSONObject whose keys
 * match the field names. The type field is meant to carry one of the three type constants.
 */
package com.xyz.sdk.e.components.lbs.cell;

import org.json.JSONObject;

/**
 * 基站信息
 */
public class CellStationInfo {
    public static final String TYPE_GSM = "gsm";
    public static final String TYPE_CDMA = "cdma";
    public static final String TYPE_LTE = "lte";
    public String mcc;
    public String mnc;
    public String lac;
    public String cid;
    public String ss;
    public String type;

    /**
     * A null field is left out of the result, because org.json's put with a null value removes the
     * key. Any exception is printed and swallowed, so the object is returned in whatever state it
     * reached.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mcc", mcc);
            jsonObject.put("mnc", mnc);
            jsonObject.put("lac", lac);
            jsonObject.put("cid", cid);
            jsonObject.put("ss", ss);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
