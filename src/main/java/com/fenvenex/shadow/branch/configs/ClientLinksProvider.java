/*
 * Gives the ad SDK the endpoint it asks for for each kind of report, polling and lookup, with one
 * method per endpoint. Every method returns a constant and ignores the Context, so the answers
 * never change at runtime. Some endpoints return null and one returns an empty string, so callers
 * see two different kinds of no-URL value.
 */
package com.fenvenex.shadow.branch.configs;

import android.content.Context;

import com.xyz.sdk.e.biz.config.ILinksProvider;

/**
 * Url environment, links
 */

public class ClientLinksProvider implements ILinksProvider {

    /**
     * Returns null because no external log endpoint is set here, as in every method below that
     * returns null.
     */
    @Override
    public String externalLogUrl(Context context) {
        return null;
    }

    @Override
    public String externalCtrlUrl(Context context) {
        return null;
    }

    @Override
    public String appListUrl(Context context) {
        return "https://applist.ads.example/applist/applist.report";
    }

    @Override
    public String installTimeUrl(Context context) {
        return null;
    }

    /**
     * The request and return report URLs share one host and path prefix, so changing the host
     * means editing each method that uses it.
     */
    @Override
    public String sdkRequestReportUrl(Context context) {
        return "https://report.ads.example/apppubliclogs/sdknewrequest";
    }

    @Override
    public String sdkReturnReportUrl(Context context) {
        return "https://report.ads.example/apppubliclogs/sdkreturn";
    }

    @Override
    public String sdkSecondRequestReportUrl(Context context) {
        return null;
    }

    @Override
    public String sdkSecondReturnReportUrl(Context context) {
        return null;
    }

    @Override
    public String sdkCommonReportUrl(Context context) {
        return "https://report.ads.example/apppubliclogs/sdkreport";
    }

    @Override
    public String triggerReportUrl(Context context) {
        return "https://report.ads.example/apppubliclogs/sdktrigger";
    }

    @Override
    public String sdkBidReportUrl(Context context) {
        return null;
    }

    @Override
    public String sdkLoadReportUrl(Context context) {
        return null;
    }

    @Override
    public String sdkShowReportUrl(Context context) {
        return "https://report.ads.example/apppubliclogs/sdkshow";
    }

    @Override
    public String sdkClickReportUrl(Context context) {
        return "https://report.ads.example/apppubliclogs/sdkclick";
    }

    @Override
    public String finalPlayUrl(Context context) {
        return "https://report.ads.example/apppubliclogs/sdkfinalplay";
    }

    @Override
    public String sdkActiveReportUrl(Context context) {
        return null;
    }

    /**
     * Polling goes to its own host, separate from the report endpoints above.
     */
    @Override
    public String pollingUrl(Context context) {
        return "https://polling.ads.example/advertisement-cloud-api/data/adv.data";
    }

    @Override
    public String sdkPollingConfigReportUrl(Context context) {
        return null;
    }

    /**
     * Location info and ext info both come from the same adfix service path and differ only in the
     * final resource name.
     */
    @Override
    public String locationInfoUrl(Context context) {
        return "https://adfix.ads.example/app-fix/adv/areaCode.data";
    }

    @Override
    public String extInfoUrl(Context context) {
        return "https://adfix.ads.example/app-fix/adv/advFix.data";
    }

    @Override
    public String hbaseLinkUrl(Context context) {
        return "https://hbase.ads.example/infonative/hbaselink";
    }

    @Override
    public String vtaInfoUrl(Context context) {
        return "https://userdata.ads.example/querydata/query/getUserData";
    }

    /**
     * Returns an empty string rather than the null used by the other unset endpoints, so the two
     * cases are not the same value.
     */
    @Override
    public String newLocationInfoUrl(Context context) {
        return "";
    }

    @Override
    public String historyLocationInfoUrl(Context context) {
        return "https://history.ads.example/zt_userinfo/query/getUserSphereOfActivity";
    }

    @Override
    public String hzRequestUrl(Context context) {
        return null;
    }

}
