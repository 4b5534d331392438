/*
 * Builds the reporting endpoint URLs from a test-environment flag and the SDK type reported by
 * XMFlavorShade, and stores them in static fields that the getters return. Every URL field is null
 * until init runs, and each later init call overwrites all of them. Each URL is a scheme prefix,
 * then a per-service subdomain label, then a host picked from the SDK type, then a fixed path. The
 * location endpoint also switches its path version on isOverSeasSdk.
 */
package com.xm.xmcommon.constants;

import com.xm.xmcommon.base.XMFlavorShade;

//定义默认使用的各种请求link的常量
public class XMDefaultHostLinkConstant {

    /**
     * These fields are public and mutable, and the shown code sets them only in init; any getter
     * called before init returns null.
     */
    public static String srcqidUrl;
    public static String installUrl;
    public static String shareInstallUrl;
    public static String openUrl;
    public static String appactUrl;
    public static String appOnlineUrl;
    public static String pageOnlineUrl;
    public static String appInstallListTimingUrl;
    public static String appInstallListUrl;
    public static String appRunningListUrl;
    public static String permissionUrl;
    public static String locationUrl;
    public static String socketUrl;

    /**
     * Candidate hosts that getHostName chooses from by SDK type and environment.
     */
    public static final String INTERNALLY_HOST = "inside.host.example";//内部域名
    public static final String INTERNALLY_OVERSEAS_HOST = "inside.overseas.example";//海外内部域名
    public static final String EXTERNAL_HOST = "ext.host.example";//外部域名
    public static final String EXTERNAL_OVERSEAS_HOST = "ext.overseas.example";//海外外部域名

    public static String getSrcqidUrl() {
        return srcqidUrl;
    }

    public static String getInstallUrl() {
        return installUrl;
    }

    public static String getShareInstallUrl() {
        return shareInstallUrl;
    }

    public static String getOpenUrl() {
        return openUrl;
    }

    public static String getAppactUrl() {
        return appactUrl;
    }

    public static String getAppOnlineUrl() {
        return appOnlineUrl;
    }

    public static String getPageOnlineUrl() {
        return pageOnlineUrl;
    }

    public static String getAppInstallListTimingUrl() {
        return appInstallListTimingUrl;
    }

    public static String getAppInstallListUrl() {
        return appInstallListUrl;
    }

    public static String getAppRunningListUrl() {
        return appRunningListUrl;
    }

    public static String getPermissionUrl() {
        return permissionUrl;
    }

    public static String getLocationUrl() {
        return locationUrl;
    }

    public static String getSocketUrl() {
        return socketUrl;
    }

    /**
     * 根据应用类型，构建各请求链接
     * @param isOpenTestEnvironment 是否为测试环境
     */
    public static void init(boolean isOpenTestEnvironment){
        String predomain = getPrefix(isOpenTestEnvironment);
        // For an SDK type that getHostName does not recognise, the host is null, and string
        // concatenation renders it as the text "null" in every URL.
        String hostName = getHostName(isOpenTestEnvironment, XMFlavorShade.getInstance().getSdkType());
        //链接组装
        srcqidUrl = predomain + "urec-" + hostName + "/querydata/query/getUserData";
        installUrl = predomain + "install-" + hostName + "/apppubliclogs/install";
        shareInstallUrl = predomain + "install-" + hostName + "/apppubliclogs/shareinstall";
        openUrl = predomain + "online-" + hostName + "/apppubliclogs/open";
        appactUrl = predomain + "actgzip-" + hostName + "/apppubliclogs_act/activity2";
        appOnlineUrl = predomain + "webtime-" + hostName + "/appbatchlogs/batchontime";
        pageOnlineUrl = predomain + "webtime-" + hostName + "/apppubliclogs/ontime";
        appInstallListTimingUrl = predomain + "aplist-" + hostName + "/apppubliclogs/applisttiming";
        appInstallListUrl = predomain + "aplist-" + hostName + "/apppubliclogs/applist";
        appRunningListUrl = predomain + "aplist-" + hostName + "/apppubliclogs/openapplist";
        permissionUrl = predomain + "pmsn-" + hostName + "/apppubliclogs/reportpower";
        // Only the overseas types b and d use the v3 location path; every other type, including an
        // unrecognised one, uses v2.
        if(isOverSeasSdk()) {
            locationUrl = predomain + "geoapi-" + hostName + "/geo-api/city-info/location/v3";//b d使用v3接口
        } else {
            locationUrl = predomain + "geoapi-" + hostName + "/geo-api/city-info/location/v2";//其他使用v2接口
        }
        socketUrl = predomain + "antiadd-" + hostName + "/game-gateway/getAccessServerInfo";
    }

    /**
     * The type is read fresh on each call, and only the exact strings "b" or "d" count; a null
     * type yields false because equals is called on the literal.
     */
    public static boolean isOverSeasSdk() {
        String sdkType = XMFlavorShade.getInstance().getSdkType();
        return "b".equals(sdkType) || "d".equals(sdkType);
    }

    public static String getPrefix(boolean isOpenTestEnvironment) {
        return isOpenTestEnvironment ? "http://test-" : "https://";
    }

    /**
     * 根据应用类型获取host
     * @param sdkType 应用类型：a 内部；b 海外内部；c 国内外部；d 海外外部；e iOS外部
     */
    public static String getHostName(boolean isOpenTestEnvironment, String sdkType) {
        // For a and c/e the environment flag is ignored. For b and d, the test environment falls
        // back to the matching domestic host, so "b" in test gives INTERNALLY_HOST.
        if ("a".equals(sdkType)) {// 内部
            return INTERNALLY_HOST;
        } else if ("c".equals(sdkType) || "e".equals(sdkType)) {// 国内
            return EXTERNAL_HOST;
        } else if ("b".equals(sdkType)) {// 海外内部
            return isOpenTestEnvironment ? INTERNALLY_HOST : INTERNALLY_OVERSEAS_HOST;
        } else if ("d".equals(sdkType)) {// 海外外部
            return isOpenTestEnvironment ? EXTERNAL_HOST : EXTERNAL_OVERSEAS_HOST;
        }
        // Reached for null or any type other than a to e.
        return null;
    }
}
