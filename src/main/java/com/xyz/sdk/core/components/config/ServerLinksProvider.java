/*
 * Returns the fixed HTTPS endpoint for each SDK network call. Every method ignores its Context and
 * returns a string constant, so the same URL comes back whatever the test-server flag in
 * IBuildConfig or any other state says. Callers that need a different host must supply a different
 * ILinksProvider.
 */
package com.xyz.sdk.core.components.config;

import android.content.Context;

import com.xyz.sdk.e.biz.config.ILinksProvider;

public class ServerLinksProvider implements ILinksProvider {
    public ServerLinksProvider() {
    }

    @Override
    public String appListUrl(Context context) {
        return "https://advapplist-def.sdkhost.example/applist/applist.report";
    }

    @Override
    public String extInfoUrl(Context context) {
        // Shares its host and path prefix with locationInfoUrl; only the final file name differs.
        return "https://adctrlpre-def.sdkhost.example/app-fix/adv/advFix.data";
    }

    @Override
    public String externalCtrlUrl(Context context) {
        return "https://adctrlext-inside.sdkhost.example/external-adv-cloud-api/config/adv.config";
    }

    @Override
    public String externalLogUrl(Context context) {
        return "https://exterlog-inside.sdkhost.example/apppubliclogs/exterlog";
    }

    @Override
    public String finalPlayUrl(Context context) {
        return "https://advsdkreport-def.sdkhost.example/apppubliclogs/sdkfinalplay";
    }

    @Override
    public String hbaseLinkUrl(Context context) {
        // Uses a host that no other method in this class returns.
        return "https://userportrait-def.sdkhost.example/infonative/hbaselink";
    }

    @Override
    public String historyLocationInfoUrl(Context context) {
        // Uses the same host as the sdk report methods but a different path prefix, so a change to
        // that host must touch both.
        return "https://advsdkreport-def.sdkhost.example/zt_userinfo/query/getUserSphereOfActivity";
    }

    @Override
    public String hzRequestUrl(Context context) {
        return "https://nativesdk-def.sdkhost.example/sdknative/appmaterial";
    }

    @Override
    public String installTimeUrl(Context context) {
        return "https://advsdkreport-def.sdkhost.example/apppubliclogs/sdkgettime";
    }

    @Override
    public String locationInfoUrl(Context context) {
        return "https://adctrlpre-def.sdkhost.example/app-fix/adv/areaCode.data";
    }

    @Override
    public String newLocationInfoUrl(Context context) {
        // Served from a separate geo host rather than the one behind locationInfoUrl, so the two
        // location lookups do not share a server.
        return "https://geoapi-inside.sdkhost.example/geo-api/city-info/location";
    }

    @Override
    public String pollingUrl(Context context) {
        return "https://opentype-def.sdkhost.example/advertisement-cloud-new-api/data/adv.data";
    }

    @Override
    public String sdkActiveReportUrl(Context context) {
        // From here through triggerReportUrl, plus finalPlayUrl and installTimeUrl, every URL sits
        // under one report host and path prefix and differs only in its last segment.
        return "https://advsdkreport-def.sdkhost.example/apppubliclogs/sdkopen";
    }

    @Override
    public String sdkBidReportUrl(Context context) {
        return "https://advsdkreport-def.sdkhost.example/apppubliclogs/sdkbigding";
    }

    @Override
    public String sdkClickReportUrl(Context context) {
        return "https://advsdkreport-def.sdkhost.example/apppubliclogs/sdkclick";
    }

    @Override
    public String sdkCommonReportUrl(Context context) {
        return "https://advsdkreport-def.sdkhost.example/apppubliclogs/sdkreport";
    }

    @Override
    public String sdkLoadReportUrl(Context context) {
        return "https://advsdkreport-def.sdkhost.example/apppubliclogs/sdkcache";
    }

    @Override
    public String sdkPollingConfigReportUrl(Context context) {
        return "https://advsdkreport-def.sdkhost.example/apppubliclogs/sdkconfig";
    }

    @Override
    public String sdkRequestReportUrl(Context context) {
        return "https://advsdkreport-def.sdkhost.example/apppubliclogs/sdknewrequest";
    }

    @Override
    public String sdkReturnReportUrl(Context context) {
        return "https://advsdkreport-def.sdkhost.example/apppubliclogs/sdkreturn";
    }

    @Override
    public String sdkSecondRequestReportUrl(Context context) {
        return "https://advsdkreport-def.sdkhost.example/apppubliclogs/sdksecondrequest";
    }

    @Override
    public String sdkSecondReturnReportUrl(Context context) {
        return "https://advsdkreport-def.sdkhost.example/apppubliclogs/sdksecondreturn";
    }

    @Override
    public String sdkShowReportUrl(Context context) {
        return "https://advsdkreport-def.sdkhost.example/apppubliclogs/sdkshow";
    }

    @Override
    public String triggerReportUrl(Context context) {
        return "https://advsdkreport-def.sdkhost.example/apppubliclogs/sdktrigger";
    }

    @Override
    public String vtaInfoUrl(Context context) {
        return "https://urec-def.sdkhost.example/querydata/query/getUserData";
    }
}
