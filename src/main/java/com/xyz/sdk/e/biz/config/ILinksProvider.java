package com.xyz.sdk.e.biz.config;

import android.content.Context;

/**
 * The server addresses the SDK posts to.
 */
public interface ILinksProvider {

    String appListUrl(Context context);

    String extInfoUrl(Context context);

    String externalCtrlUrl(Context context);

    String externalLogUrl(Context context);

    String finalPlayUrl(Context context);

    String hbaseLinkUrl(Context context);

    String historyLocationInfoUrl(Context context);

    String hzRequestUrl(Context context);

    String installTimeUrl(Context context);

    String locationInfoUrl(Context context);

    String newLocationInfoUrl(Context context);

    String pollingUrl(Context context);

    String sdkActiveReportUrl(Context context);

    String sdkBidReportUrl(Context context);

    String sdkClickReportUrl(Context context);

    String sdkCommonReportUrl(Context context);

    String sdkLoadReportUrl(Context context);

    String sdkPollingConfigReportUrl(Context context);

    String sdkRequestReportUrl(Context context);

    String sdkReturnReportUrl(Context context);

    String sdkSecondRequestReportUrl(Context context);

    String sdkSecondReturnReportUrl(Context context);

    String sdkShowReportUrl(Context context);

    String triggerReportUrl(Context context);

    String vtaInfoUrl(Context context);
}
