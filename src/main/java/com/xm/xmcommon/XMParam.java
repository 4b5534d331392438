/*
 * Collects the common request parameters from several sources and bundles them in
 * getAppCommonParamMap. Device values come from XMDeviceIdUtil, Build and the system services, and
 * app values from XMGlobal. User values come from the host's IXMCustomParams through XMParamFade.
 * Stored location and source values come from XMCommonSpManager, and AAID/OAID from XMFlavorShade.
 * Each getter reads its source at the moment of the call, so the map reflects the values current
 * when it is built. The only state kept here is sOpenBatchId, which stays null until
 * setOpenBatchId is called.
 */
package com.xm.xmcommon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.cyralin.security.AntiGhostHelper;
import com.xm.xmcommon.base.XMFlavorShade;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.base.XMParamFade;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.interfaces.IXMCustomParams;
import com.xm.xmcommon.util.XMDeviceIdUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共参数：日志、防沉迷、游戏 SDK 请求共用
 */
public class XMParam {

    /**
     * Keys under which srcplat and srcqid are read from XMCommonSpManager; they are public so the
     * code that stores these values uses the same keys.
     */
    public static final String KEY_SRCPLAT = "key_srcplat";
    public static final String KEY_SRCQID = "key_srcqid";

    /**
     * 本次启动的批次号，由打开日志生成
     */
    public static String sOpenBatchId;

    public static Context getContext() {
        return XMGlobal.getContext();
    }

    /**
     * Both device ids are resolved against the global context from XMGlobal, so that context must
     * be set before these are called.
     */
    public static String getIme() {
        return XMDeviceIdUtil.getIme(getContext());
    }

    public static String getDeviceId() {
        return XMDeviceIdUtil.getAndroidID(getContext());
    }

    public static String getAccid() {
        return XMParamFade.getCustomParams().getAccid();
    }

    public static String getMuid() {
        return XMParamFade.getCustomParams().getMuid();
    }

    /**
     * Never null, so "istourist" is always present in the common map.
     */
    public static String getIstourist() {
        return XMParamFade.getCustomParams().isVisitor() ? "1" : "0";
    }

    /**
     * The user fields of the custom params plus their extra map, as one JSON object text.
     */
    public static String getUserInfo() {
        // putOpt skips null values. With DefaultCustomParams every field is null, the object stays
        // empty and the method returns null, so "userinfo" is left out of the map.
        IXMCustomParams params = XMParamFade.getCustomParams();
        JSONObject json = new JSONObject();
        try {
            json.putOpt("sex", params.getSex());
            json.putOpt("birthday", params.getBirthday());
            json.putOpt("registertime", params.getRegisterTime());
            json.putOpt("usertype", params.getUserType());
            Map<String, String> extra = params.getExtraUserInfoMap();
            if (extra != null) {
                // Extra entries are written after the fixed fields, so an extra key such as "sex"
                // overwrites the value put above.
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    json.putOpt(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            // On an exception the fields already put are kept and still returned.
            e.printStackTrace();
        }
        // Example: only sex "1" set gives {"sex":"1"}; nothing set gives null rather than "{}".
        return json.length() == 0 ? null : json.toString();
    }

    public static String getAppTypeId() {
        return XMGlobal.getAppTypeId();
    }

    public static String getCleanAppQid() {
        return XMGlobal.getCleanAppQid();
    }

    public static String getAppQid() {
        return XMGlobal.getAppQid();
    }

    public static String getAppVer() {
        return XMGlobal.getAppVer();
    }

    public static String getAppVerInt() {
        return XMGlobal.getAppVerInt();
    }

    public static String getAppSmallVer() {
        return XMGlobal.getAppSmallVer();
    }

    public static String getAppSmallVerInt() {
        return XMGlobal.getAppSmallVerInt();
    }

    public static String getOs() {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Width and height as the display metrics report them, e.g. "1080*2340"; any failure gives
     * null, which drops "pixel" from the map.
     */
    public static String getPixel() {
        try {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            return dm.widthPixels + "*" + dm.heightPixels;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "wifi", "mobile" or "other" for the active network, null without one.
     */
    public static String getNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, falls through to null.
            if (info != null && info.isConnected()) {
                int type = info.getType();
                // Any connected type other than wifi or mobile, such as ethernet, reports "other".
                return type == ConnectivityManager.TYPE_WIFI ? "wifi"
                        : type == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Province, city and district are read from stored preferences and are null until something
     * has saved them.
     */
    public static String getProvince() {
        return XMCommonSpManager.getInstance().getString("key_province", null);
    }

    public static String getCity() {
        return XMCommonSpManager.getInstance().getString("key_city", null);
    }

    public static String getDistrict() {
        return XMCommonSpManager.getInstance().getString("key_district", null);
    }

    /**
     * Null until setOpenBatchId is called, in which case "obatchid" is omitted.
     */
    public static String getOpenBatchId() {
        return sOpenBatchId;
    }

    public static void setOpenBatchId(String openBatchId) {
        sOpenBatchId = openBatchId;
    }

    /**
     * Passes on the string from AntiGhostHelper.isRoot unchanged.
     */
    public static String getIsyueyu() {
        return AntiGhostHelper.isRoot();
    }

    public static String getAAID() {
        return XMFlavorShade.getInstance().getAAID();
    }

    public static String getOAID() {
        return XMFlavorShade.getInstance().getOAID();
    }

    public static String getSrcplat() {
        return XMCommonSpManager.getInstance().getString(KEY_SRCPLAT, null);
    }

    public static String getSrcqid() {
        return XMCommonSpManager.getInstance().getString(KEY_SRCQID, null);
    }

    /**
     * A new mutable map on every call; null values are left out.
     */
    public static Map<String, String> getAppCommonParamMap() {
        // Each getter runs once per call; any null result is skipped, so callers must not expect
        // every key to be present.
        Map<String, String> map = new HashMap<>();
        putIfNotNull(map, "ime", getIme());
        putIfNotNull(map, "deviceid", getDeviceId());
        putIfNotNull(map, "accid", getAccid());
        putIfNotNull(map, "muid", getMuid());
        putIfNotNull(map, "apptypeid", getAppTypeId());
        putIfNotNull(map, "appcqid", getCleanAppQid());
        putIfNotNull(map, "appqid", getAppQid());
        putIfNotNull(map, "appver", getAppVer());
        putIfNotNull(map, "appverint", getAppVerInt());
        putIfNotNull(map, "appvers", getAppSmallVer());
        putIfNotNull(map, "appversint", getAppSmallVerInt());
        putIfNotNull(map, "os", getOs());
        putIfNotNull(map, "osversion", getOsVersion());
        putIfNotNull(map, "device", getDevice());
        putIfNotNull(map, "devicebrand", getDeviceBrand());
        putIfNotNull(map, "province", getProvince());
        putIfNotNull(map, "city", getCity());
        putIfNotNull(map, "district", getDistrict());
        putIfNotNull(map, "pixel", getPixel());
        putIfNotNull(map, "network", getNetwork());
        putIfNotNull(map, "istourist", getIstourist());
        putIfNotNull(map, "obatchid", getOpenBatchId());
        putIfNotNull(map, "isyueyu", getIsyueyu());
        putIfNotNull(map, "aaid", getAAID());
        putIfNotNull(map, "oaid", getOAID());
        putIfNotNull(map, "srcplat", getSrcplat());
        putIfNotNull(map, "srcqid", getSrcqid());
        putIfNotNull(map, "userinfo", getUserInfo());
        return map;
    }

    /**
     * Only null is filtered; an empty string is still stored.
     */
    public static void putIfNotNull(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
