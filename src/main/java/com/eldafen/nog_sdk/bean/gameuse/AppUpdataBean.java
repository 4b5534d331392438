/*
 * Turns a version-update JSON string into a bean of public fields: whether the update is forced or
 * a test, major and minor version numbers, and the package hash, URL and description.
 */
package com.eldafen.nog_sdk.bean.gameuse;

import dralavan.nog_sdk_if.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdataBean {
    public int forceUpdate;
    public int isTest;
    public int majorVersion;
    public int minorVersion;
    public String packageHash;
    public String packageUrl;
    public String packageDesc;
    public String deviceId;

    /**
     * Malformed JSON is logged and still returns a bean, with ints 0 and strings null. Missing
     * keys give 0 or "", so {"majorVersion":2} yields majorVersion 2, minorVersion 0 and
     * packageUrl "".
     */
    public static AppUpdataBean transformAppUpdateBean(String obj) {
        AppUpdataBean updataBean = new AppUpdataBean();
        try {
            JSONObject jsonObj = new JSONObject(obj);
            updataBean.forceUpdate = jsonObj.optInt("forceUpdate");
            updataBean.isTest = jsonObj.optInt("isTest");
            updataBean.majorVersion = jsonObj.optInt("majorVersion");
            updataBean.minorVersion = jsonObj.optInt("minorVersion");
            updataBean.packageHash = jsonObj.optString("packageHash");
            updataBean.packageUrl = jsonObj.optString("packageUrl");
            updataBean.packageDesc = jsonObj.optString("packageDesc");
        } catch (JSONException e) {
            SdkLog.log("try异常 版本更新 解析失败:  " + e.toString());
        }
        return updataBean;
    }
}
