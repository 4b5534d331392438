/*
 * Builds analytics report objects from ad request state and queues them for sending. Each public
 * entry resolves its endpoint from ILinksProvider using the CoreShadow context. It gathers fields
 * from a RequestContext and, for show, click and final-play events, from an IReportSpec, then
 * wraps the report in a CommonReportTask on the shared static taskQueue. Request and
 * second-request reports share reportContext, and return and second-return reports share
 * reportBatch; each pair differs only in URL. Show, click, final-play, bid, context and batch
 * reports first pass shouldSkipReport; trigger, polling and load reports are queued without that
 * check.
 */
package com.xyz.sdk.core.mediation.report;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IReportSpec;
import com.xyz.sdk.mediation.source.IInnerMaterial;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.mediation.source.RequestParams;
import com.xyz.sdk.mediation.source.TouchRecord;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ReportDispatcher {

    /**
     * Both helpers are resolved once when the class initializes and are shared by every static
     * method, so all reports from here land on this one queue.
     */
    public static ITaskQueue taskQueue = CM.use(ITaskQueue.class);
    public static IStringUtils stringUtils = CM.use(IStringUtils.class);

    /**
     * The message is the literal four-character string "null", not a Java null.
     */
    public static void reportPollingConfigDefault(String bundleId) {
        reportPollingConfig(bundleId, "null");
    }

    /**
     * This differs from reportRequest only in which ILinksProvider URL it hands to reportContext;
     * the skip check happens there.
     */
    public static void reportSecondRequest(RequestContext requestContext) {
        String url = CM.use(ILinksProvider.class).sdkSecondRequestReportUrl(CoreShadow.getInstance().getContext());
        reportContext(requestContext, url);
    }

    /**
     * No skip check applies, so a trigger report is built and queued even when isSdkAllowed would
     * return true. A null requestContext throws here instead of being ignored.
     */
    public static void reportTrigger(RequestContext requestContext) {
        String url = CM.use(ILinksProvider.class).triggerReportUrl(CoreShadow.getInstance().getContext());
        TriggerReport triggerReport = new TriggerReport(url, requestContext.posId, requestContext.gameType, requestContext.slotType, requestContext.triggerId, requestContext.except, requestContext.useTest);
        CommonReportTask task = new CommonReportTask(triggerReport);
        taskQueue.enqueue(task);
    }

    /**
     * Returns true when no report should be sent for the given context.
     */
    public static boolean shouldSkipReport(RequestContext extraInfo) {
        if (extraInfo == null) {
            return true;
        }
        // The decision rests on planAppId, adSource and slotType passed to
        // PlatformUtils.isSdkAllowed; a true result makes every caller return without sending.
        return PlatformUtils.isSdkAllowed(extraInfo.planAppId, extraInfo.adSource, extraInfo.slotType);
    }

    /**
     * The URL is resolved on each call and handed to sendPollingConfigReport; no skip check
     * applies to polling reports.
     */
    public static void reportPollingConfig(String bundleId, String message) {
        String url = CM.use(ILinksProvider.class).sdkPollingConfigReportUrl(CoreShadow.getInstance().getContext());
        sendPollingConfigReport(bundleId, message, url);
    }

    /**
     * Return and second-return reports differ only in endpoint; reportBatch does the skip check
     * and the material joining.
     */
    public static void reportSecondReturn(final RequestContext requestContext, final List<?> batch) {
        String url = CM.use(ILinksProvider.class).sdkSecondReturnReportUrl(CoreShadow.getInstance().getContext());
        reportBatch(requestContext, batch, url);
    }

    public static void reportRequest(RequestContext requestContext) {
        String url = CM.use(ILinksProvider.class).sdkRequestReportUrl(CoreShadow.getInstance().getContext());
        reportContext(requestContext, url);
    }

    public static void reportShow(IReportSpec reportSpec) {
        if (reportSpec == null) {
            return;
        }
        final RequestContext extraInfo = reportSpec.getRequestContext();
        if (shouldSkipReport(extraInfo)) {
            return;
        }
        // The URL is looked up only after the skip check, so skipped shows never reach
        // ILinksProvider. Past that check extraInfo is non-null, so the guarded ternaries below
        // always take their first branch and the plain field reads further down cannot fail on a
        // null context.
        String url = CM.use(ILinksProvider.class).sdkShowReportUrl(CoreShadow.getInstance().getContext());
        String advGroup = extraInfo != null ? extraInfo.tagId : null;
        String mediation = extraInfo != null ? extraInfo.planAppId : null;
        String downloadUrl = extraInfo != null ? extraInfo.triggerId : null;
        String posId = extraInfo != null ? extraInfo.posId : null;
        String slotId = extraInfo != null ? extraInfo.adSource : null;
        String landingUrl = reportSpec.getUrl();
        String title = reportSpec.getTitle();
        String batchId = extraInfo != null ? extraInfo.batch : null;
        boolean fromQueue = reportSpec.isFromQueue();
        String advertiseId = reportSpec.getAdvId();
        int imageMode = reportSpec.getImageMode();
        String description = reportSpec.getDesc();
        String imageUrl = null;
        // Image URLs are collected into JSON array text; for example, two images with URLs a and b
        // give ["a","b"]. A null or empty list leaves imageUrl null.
        List<Image> images = reportSpec.getImageList();
        if (images != null && !images.isEmpty()) {
            JSONArray imgJsonArray = new JSONArray();
            for (int i = 0; i < images.size(); i++) {
                Image image = images.get(i);
                imgJsonArray.put(image.getUrl());
            }
            imageUrl = imgJsonArray.toString();
        }
        String iconUrl = reportSpec.getIconUrl();
        String videoUrl = reportSpec.getVideoUrl();
        String endCardUrl = reportSpec.getEndCardUrl();
        String packageName = reportSpec.getPackageName();
        String appName = reportSpec.getAppName();
        String qDownloadUrl = reportSpec.getDownloadUrl();
        // When extraInfo is null the fallback is the literal string "null", not a Java null.
        String requestId = extraInfo != null ? extraInfo.gameType : "null";
        String templatePage = null;
        String clickArea = null;
        int showChannel = 0;
        // pagenum and idx pass through as strings. dialogstyle is parsed by stringUtils.intValue
        // with 0 as the default, and that 0 also stands when the map itself is null.
        Map<String, String> extraParams = reportSpec.getExtraParameters();
        if (extraParams != null) {
            templatePage = extraParams.get("pagenum");
            clickArea = extraParams.get("idx");
            showChannel = stringUtils.intValue(extraParams.get("dialogstyle"), 0);
        }
        String videoInfo = extraInfo != null ? extraInfo.resumedFromBackground : "null";
        String ecpmLevel = null;
        int sdkBidPrice = 0;
        // ECPM level and first ECPM come only from specs that are also IInnerMaterial; other specs
        // report null and 0.
        if (reportSpec instanceof IInnerMaterial) {
            IInnerMaterial imaterial = (IInnerMaterial) reportSpec;
            ecpmLevel = imaterial.getECPMLevel();
            sdkBidPrice = imaterial.getFirstEcpm();
        }

        // levelFlag 1 maps to "1" and 2 maps to "2". Every other value, including the fallback
        // 4, is reported as "3".
        int type = extraInfo != null ? extraInfo.levelFlag : 4;
        String adType = "3";
        if (type == 1) {
            adType = "1";
        } else if (type == 2) {
            adType = "2";
        }
        String bundleId = extraInfo.group;
        String channelType = extraInfo.slotType;
        int reqTimeout = extraInfo.slotWidth;
        int devOrientation = extraInfo.slotHeight;
        long reqStartTime = extraInfo.showTime;
        // For a show, the duration is showTime minus loadTime; for example, showTime 5000 and
        // loadTime 3200 give 1800. reportClick instead measures from showTime to the current
        // clock.
        long reqloadDuration = reqStartTime - extraInfo.loadTime;

        // vslot stays the literal string "null" unless the spec has video report info, whose key
        // then replaces it.
        String vslot = "null";
        RequestParams requestParams = reportSpec.getVideoReportInfo();
        if (requestParams != null) {
            vslot = requestParams.getKey();
        }
        int _imageMode = extraInfo.playableType;
        String imodeType = null;
        // A playableType of -1 leaves imodeType null, 2 maps to "1", and any other value maps to
        // "0".
        if (_imageMode != -1) {
            imodeType = "0";
            if (_imageMode == 2) {
                imodeType = "1";
            }
        }

        String _endCardUrl = extraInfo.did;

        int slotWidth = extraInfo.requestOrder;

        String _iconUrl = extraInfo.placementId;

        int sdkWillBidPrice = extraInfo.biddingprice;

        String sourceName = extraInfo.except;
        String sourceId = extraInfo.platformCode;
        String _videoUrl = extraInfo.useTest;
        // showCount is sent as decimal text; for example, 3 becomes "3".
        String showCount = extraInfo.showCount + "";

        String adType_str = extraInfo.reportTag;

        // ShowReport takes its arguments by position, and many neighbouring ones share the type
        // String or int. Swapping two of them still compiles but shifts values into the wrong
        // report fields.
        ShowReport showReport = new ShowReport(url, advGroup, posId, slotId, templatePage, clickArea, landingUrl, title, batchId,
                fromQueue, advertiseId, imageMode, description, imageUrl, iconUrl, videoUrl, endCardUrl, appName,
                packageName, qDownloadUrl, showChannel, requestId, videoInfo, adType, ecpmLevel, mediation, downloadUrl,
                bundleId, channelType,
                reqTimeout, devOrientation, reqStartTime, reqloadDuration, vslot, imodeType,
                _endCardUrl, slotWidth, _iconUrl, sdkWillBidPrice, sourceName, sourceId, sdkBidPrice, _videoUrl, showCount, adType_str);
        CommonReportTask task = new CommonReportTask(showReport);
        taskQueue.enqueue(task);
    }

    public static void reportReturn(final RequestContext requestContext, final List<?> batch) {
        String url = CM.use(ILinksProvider.class).sdkReturnReportUrl(CoreShadow.getInstance().getContext());
        reportBatch(requestContext, batch, url);
    }

    /**
     * Load reports skip shouldSkipReport and carry only the success flag and message.
     */
    public static void reportLoad(boolean isSuccess, String message) {
        String url = CM.use(ILinksProvider.class).sdkLoadReportUrl(CoreShadow.getInstance().getContext());
        sendLoadReport(isSuccess, message, url);
    }

    public static void reportClick(IReportSpec reportSpec) {
        if (reportSpec == null) {
            return;
        }
        final RequestContext extraInfo = reportSpec.getRequestContext();
        // A skipped click returns here, before the spec's click count is touched.
        if (shouldSkipReport(extraInfo)) {
            return;
        }
        String url = CM.use(ILinksProvider.class).sdkClickReportUrl(CoreShadow.getInstance().getContext());
        String advGroup = extraInfo != null ? extraInfo.tagId : null;
        String mediation = extraInfo != null ? extraInfo.planAppId : null;
        String downloadUrl = extraInfo != null ? extraInfo.triggerId : null;
        String posId = extraInfo != null ? extraInfo.posId : null;
        String slotId = extraInfo != null ? extraInfo.adSource : null;
        String landingUrl = reportSpec.getUrl();
        String title = reportSpec.getTitle();
        // The count is incremented before it is read, so the report carries the total including
        // this click.
        reportSpec.increaseClickCount();
        int clickCount = reportSpec.getClickCount();
        String batchId = extraInfo != null ? extraInfo.batch : null;
        boolean fromQueue = reportSpec.isFromQueue();
        String advertiseId = reportSpec.getAdvId();
        int imageMode = reportSpec.getImageMode();
        String description = reportSpec.getDesc();
        String imageUrl = null;
        List<Image> images = reportSpec.getImageList();
        if (images != null && !images.isEmpty()) {
            JSONArray imgJsonArray = new JSONArray();
            for (int i = 0; i < images.size(); i++) {
                Image image = images.get(i);
                imgJsonArray.put(image.getUrl());
            }
            imageUrl = imgJsonArray.toString();
        }
        String iconUrl = reportSpec.getIconUrl();
        String videoUrl = reportSpec.getVideoUrl();
        String endCardUrl = reportSpec.getEndCardUrl();
        String packageName = reportSpec.getPackageName();
        String appName = reportSpec.getAppName();
        String qDownloadUrl = reportSpec.getDownloadUrl();
        String requestId = extraInfo != null ? extraInfo.gameType : "null";
        String templatePage = null;
        String clickArea = null;
        int showChannel = 0;
        Map<String, String> extraParams = reportSpec.getExtraParameters();
        if (extraParams != null) {
            templatePage = extraParams.get("pagenum");
            clickArea = extraParams.get("idx");
            showChannel = stringUtils.intValue(extraParams.get("dialogstyle"), 0);
        }
        String videoInfo = extraInfo != null ? extraInfo.resumedFromBackground : "null";
        String ecpmLevel = null;
        int sdkBidPrice = 0;
        int eventX = 0;
        int eventY = 0;
        // Touch-down coordinates and ECPM values come only from an IInnerMaterial; for other specs
        // x and y stay 0 and the bid price stays 0.
        if (reportSpec instanceof IInnerMaterial) {
            IInnerMaterial imaterial = (IInnerMaterial) reportSpec;
            ecpmLevel = imaterial.getECPMLevel();
            TouchRecord touchRecord = imaterial.getClickInfo();
            eventX = touchRecord.getDownX();
            eventY = touchRecord.getDownY();
            sdkBidPrice = imaterial.getFirstEcpm();
        }

        String bundleId = extraInfo.group;

        // Unlike reportShow, there is no fallback to 4 here, because extraInfo is already known
        // non-null. levelFlag 1 and 2 give "1" and "2", and anything else gives "3".
        int type = extraInfo.levelFlag;
        String adType = "3";
        if (type == 1) {
            adType = "1";
        } else if (type == 2) {
            adType = "2";
        }

        String channelType = extraInfo.slotType;

        String vslot = "null";
        String reqTimeout = null;
        String reqTotalWaits = null;
        // With video report info, the total waits and timeout are turned into strings through
        // stringUtils; without it both stay null and vslot stays "null".
        RequestParams requestParams = reportSpec.getVideoReportInfo();
        if (requestParams != null) {
            vslot = requestParams.getKey();
            reqTotalWaits = stringUtils.string(requestParams.getCount());
            reqTimeout = stringUtils.string(requestParams.getTimeout());
        }

        int _imageMode = extraInfo.playableType;
        String imodeType = null;
        if (_imageMode != -1) {
            imodeType = "0";
            if (_imageMode == 2) {
                imodeType = "1";
            }
        }

        long currenttime = System.currentTimeMillis();
        long reqStartTime = extraInfo.showTime;
        // This measures the time elapsed since showTime; for example, showTime 10000 and now 25000
        // give 15000. The same value fills two ClickReport arguments and, only when slotType is
        // "reward_video", becomes waitUsageTime "15000".
        long reqloadDuration = currenttime - reqStartTime;
        String waitUsageTime = null;
        if ("reward_video".equals(channelType)) {
            waitUsageTime = stringUtils.string(reqloadDuration);
        }

        String _endCardUrl = extraInfo.did;
        String _iconUrl = extraInfo.placementId;
        int sdkWillBidPrice = extraInfo.biddingprice;

        String sourceName = extraInfo.except;
        String sourceId = extraInfo.platformCode;
        String _videoUrl = extraInfo.useTest;

        String showCount = extraInfo.showCount + "";
        // ClickReport arguments are positional; the same reordering caution as for ShowReport
        // applies, and reqloadDuration deliberately appears twice.
        ClickReport clickReport = new ClickReport(url, advGroup, posId, slotId, templatePage, clickArea, landingUrl,
                title, clickCount, batchId, fromQueue, advertiseId, imageMode, description, imageUrl, iconUrl, videoUrl,
                endCardUrl, appName, packageName, qDownloadUrl, showChannel, requestId, videoInfo, ecpmLevel, mediation,
                downloadUrl, adType, bundleId, channelType, vslot, imodeType, currenttime, reqloadDuration, reqloadDuration, eventX, eventY,
                waitUsageTime, _endCardUrl, _iconUrl, reqTotalWaits, reqTimeout, sdkWillBidPrice, sourceName, sourceId, sdkBidPrice, _videoUrl, showCount);
        CommonReportTask task = new CommonReportTask(clickReport);
        taskQueue.enqueue(task);
    }

    public static void reportFinalPlay(IReportSpec reportSpec) {
        if (reportSpec == null) {
            return;
        }
        final RequestContext extraInfo = reportSpec.getRequestContext();
        if (shouldSkipReport(extraInfo)) {
            return;
        }
        // The same skip rule as for show and click applies above. Because the context is known
        // non-null, its fields are read directly throughout.
        String url = CM.use(ILinksProvider.class).finalPlayUrl(CoreShadow.getInstance().getContext());
        String advertiseId = reportSpec.getAdvId();
        String appTitle = reportSpec.getTitle();
        String landingUrl = reportSpec.getUrl();
        String endCardUrl = extraInfo.did;
        String appName = reportSpec.getAppName();
        String advGroup = extraInfo.planAppId;
        String downloadUrl = extraInfo.triggerId;
        String batchId = extraInfo.batch;
        String description = reportSpec.getDesc();
        String qDownloadUrl = reportSpec.getDownloadUrl();
        String specEndCardUrl = reportSpec.getEndCardUrl();
        String requestId = extraInfo.gameType;
        String iconUrl = reportSpec.getIconUrl();
        String templatePage = null;
        String clickArea = null;
        int dialogstyle = 0;
        Map<String, String> extraParams = reportSpec.getExtraParameters();
        if (extraParams != null) {
            templatePage = extraParams.get("pagenum");
            clickArea = extraParams.get("idx");
            dialogstyle = stringUtils.intValue(extraParams.get("dialogstyle"), 0);
        }
        int imageMode = reportSpec.getImageMode();
        String imageUrl = null;
        List<Image> images = reportSpec.getImageList();
        if (images != null && !images.isEmpty()) {
            JSONArray imgJsonArray = new JSONArray();
            for (int i = 0; i < images.size(); i++) {
                Image image = images.get(i);
                imgJsonArray.put(image.getUrl());
            }
            imageUrl = imgJsonArray.toString();
        }
        boolean fromQueue = reportSpec.isFromQueue();

        String slotId = extraInfo.adSource;

        // This uses the same playableType mapping as the other reports: -1 gives null, 2 gives "1",
        // and anything else gives "0".
        String _imageMode = extraInfo.playableType == -1 ? null : (extraInfo.playableType == 2 ? "1" : "0");
        String packageName = reportSpec.getPackageName();

        String videoinfo = extraInfo.resumedFromBackground;

        String posId = extraInfo.posId;

        String contextIconUrl = extraInfo.placementId;

        String vslot = "null";
        String sreqTimeout = null;
        String sreqTotalWaits = null;
        // Video report info supplies vslot, total waits and timeout as strings; when it is absent
        // they stay "null", null and null.
        RequestParams videoReportInfo = reportSpec.getVideoReportInfo();
        if (videoReportInfo != null) {
            vslot = videoReportInfo.getKey();
            sreqTotalWaits = stringUtils.string(videoReportInfo.getCount());
            sreqTimeout = stringUtils.string(videoReportInfo.getTimeout());
        }

        int plWidth = extraInfo.requestOrder;

        String adMedia = extraInfo.tagId;

        String _videoUrl = reportSpec.getVideoUrl();

        // levelFlag is mapped as in the other reports: 1 gives "1", 2 gives "2", and everything
        // else gives "3".
        int materialType = extraInfo.levelFlag;
        String adType_str = "3";
        if (materialType == 1) {
            adType_str = "1";
        } else if (materialType == 2) {
            adType_str = "2";
        }

        String bundleId = extraInfo.group;

        // This is "1" when the spec reports its video completed, otherwise "0".
        String videoCompleted = reportSpec.isVideoCompleted() ? "1" : "0";

        // Only "reward_video" slots get a usage time, computed as now minus showTime; other slot
        // types send null.
        String usageTime = null;
        if ("reward_video".equals(extraInfo.slotType)) {
            usageTime = stringUtils.string(System.currentTimeMillis() - extraInfo.showTime);
        }
        String sourceName = extraInfo.except;
        String sourceId = extraInfo.useTest;

        FinalPlayReport finalPlayReport = new FinalPlayReport(url, advertiseId, appTitle, landingUrl, endCardUrl, appName, advGroup,
                downloadUrl, batchId, description, qDownloadUrl, specEndCardUrl, requestId, iconUrl, clickArea,
                imageMode, imageUrl, fromQueue, _imageMode, videoinfo, packageName, templatePage,
                posId, contextIconUrl, slotId, vslot, plWidth, dialogstyle, adMedia, _videoUrl, adType_str,
                bundleId, extraInfo.slotType, videoCompleted, usageTime, sreqTotalWaits, sreqTimeout, sourceName, sourceId);
        CommonReportTask task = new CommonReportTask(finalPlayReport);
        taskQueue.enqueue(task);
    }

    /**
     * requestContext goes through shouldSkipReport, but imagefloatMaterialInfo is dereferenced
     * without a check, so callers must pass a non-null material.
     */
    public static void reportBid(RequestContext requestContext, IInnerMaterial imagefloatMaterialInfo, boolean success, String message) {

        if (shouldSkipReport(requestContext)) {
            return;
        }

        String materialTitle = imagefloatMaterialInfo.getTitle();
        String materialUrl = imagefloatMaterialInfo.getUrl();
        String advId = imagefloatMaterialInfo.getAdvId();
        String appName = imagefloatMaterialInfo.getAppName();

        String reportUrl = CM.use(ILinksProvider.class).sdkBidReportUrl(CoreShadow.getInstance().getContext());
        String adMedia = requestContext.tagId;
        String posId = requestContext.posId;
        int plHeight = requestContext.adCount;
        String slotId = requestContext.adSource;
        String uuid = requestContext.batch;
        int bLevelNo = requestContext.resultCount;

        long reqStartTime = requestContext.requestTime;
        long reqEndTime = requestContext.loadTime;
        // The request duration is loadTime minus requestTime; for example, requestTime 1000 and
        // loadTime 1450 give 450. reportBatch computes it the same way.
        long reqTimeDuration = reqEndTime - reqStartTime;
        int budgeteCPM = requestContext.errorCode;
        String bundleId = requestContext.errorMessage;
        String requestId = requestContext.gameType;
        String endCardUrl = requestContext.did;
        String iconUrl = requestContext.placementId;

        String downUrl = requestContext.triggerId;
        String channelType = requestContext.slotType;
        String sdkVersion = requestContext.ecpmLevels;
        String mediation = requestContext.planAppId;
        int sdkWillBidPrice = requestContext.biddingprice;
        String sreqAppName = requestContext.lateFlag;
        int sreqPlWidth = requestContext.requestOrder;

        String sourceName = requestContext.except;
        String sourceId = requestContext.platformCode;

        // success becomes "1" or "0", and message is forwarded to the report unchanged.
        String reqResult = success ? "1" : "0";

        String _videoUrl = requestContext.useTest;

        BiddingRequestReport launchRequestReport = new BiddingRequestReport(reportUrl, adMedia, posId, plHeight, slotId,
                bLevelNo, reqTimeDuration, uuid, reqStartTime, budgeteCPM,
                bundleId, requestId, requestContext.resumedFromBackground, endCardUrl, iconUrl, sdkVersion, mediation, downUrl,
                materialUrl, materialTitle, advId, appName, channelType, reqEndTime, sreqAppName, sreqPlWidth, sdkWillBidPrice, sourceName, sourceId,
                reqResult, message, _videoUrl);
        CommonReportTask task = new CommonReportTask(launchRequestReport);
        taskQueue.enqueue(task);
    }

    /**
     * This is the shared builder for request and second-request reports. It returns without
     * sending when shouldSkipReport is true; otherwise it copies context fields into a
     * LaunchRequestReport and queues it.
     */
    public static void reportContext(RequestContext requestContext, String url) {
        if (shouldSkipReport(requestContext)) {
            return;
        }
        String adMedia = requestContext.tagId;
        String mediation = requestContext.planAppId;
        String posId = requestContext.posId;
        int plHeight = requestContext.adCount;
        String slotId = requestContext.adSource;
        String uuid = requestContext.batch;
        int plWidth = requestContext.requestOrder;
        String requestId = requestContext.gameType;
        String endCardUrl = requestContext.did;
        String iconUrl = requestContext.placementId;
        String downloadUrl = requestContext.triggerId;
        String channelType = requestContext.slotType;
        int type = requestContext.levelFlag;
        String adType = "3";
        if (type == 1) {
            adType = "1";
        } else if (type == 2) {
            adType = "2";
        }
        String appBundle = requestContext.group;
        long reqStartTime = requestContext.requestTime;
        int sdkWillBidPrice = requestContext.biddingprice;

        String sourceName = requestContext.except;
        String sourceId = requestContext.platformCode;
        String _videoUrl = requestContext.useTest;

        // LaunchRequestReport arguments are positional, so keep this order in step with its
        // constructor.
        LaunchRequestReport launchRequestReport = new LaunchRequestReport(url, adMedia, posId, plHeight, slotId, uuid, plWidth,
                requestId, requestContext.resumedFromBackground, endCardUrl, iconUrl, mediation, downloadUrl,
                adType, appBundle, channelType, reqStartTime, sdkWillBidPrice, sourceName, sourceId, _videoUrl);
        CommonReportTask task = new CommonReportTask(launchRequestReport);
        taskQueue.enqueue(task);
    }

    /**
     * No skip check applies: every call builds a PollingResultReport from the given bundle id,
     * message and URL and queues it.
     */
    public static void sendPollingConfigReport(final String bundleId, final String message, final String url) {

        PollingResultReport pollingResultReport = new PollingResultReport(url, bundleId, message);
        CommonReportTask task = new CommonReportTask(pollingResultReport);
        taskQueue.enqueue(task);
    }

    public static void sendLoadReport(boolean isSuccess, String message, final String url) {
        // Load results are queued as a PollingConfigReport holding the success flag and message,
        // again without any skip check.
        PollingConfigReport pollingConfigReport = new PollingConfigReport(url, isSuccess, message);
        CommonReportTask task = new CommonReportTask(pollingConfigReport);
        taskQueue.enqueue(task);
    }


    /**
     * This is the shared builder for return and second-return reports. Every batch element must be
     * an IInnerMaterial, because each one is cast unchecked and a ClassCastException would
     * propagate to the caller.
     */
    public static void reportBatch(final RequestContext requestContext, final List<?> batch, final String url) {
        if (shouldSkipReport(requestContext)) {
            return;
        }
        String materialTitle = "null";
        String advId = "null";
        String appName = "null";
        if (batch != null && !batch.isEmpty()) {
            // Titles, advertiser ids and app names are each appended with a trailing comma per
            // item. A null getter result appends as the text null.
            StringBuilder sbf = new StringBuilder();
            StringBuilder advIdSbf = new StringBuilder();
            StringBuilder appNameSbf = new StringBuilder();
            Iterator<?> iter = batch.iterator();
            while (iter.hasNext()) {
                IInnerMaterial materialInfo = (IInnerMaterial) iter.next();
                sbf.append(materialInfo.getTitle());
                sbf.append(",");

                advIdSbf.append(materialInfo.getAdvId());
                advIdSbf.append(",");

                appNameSbf.append(materialInfo.getAppName());
                appNameSbf.append(",");
            }
            String tmpTitle = sbf.toString();
            // The last comma is cut off; for example, titles A and B build "A,B," and report
            // "A,B". lastIndexOf finds the trailing separator even when a title itself contains
            // commas, so only that one comma goes. A null or empty batch keeps all three values as
            // the literal string "null".
            materialTitle = tmpTitle.length() > 0 && tmpTitle.contains(",") ? tmpTitle.substring(0, tmpTitle.lastIndexOf(",")) : "null";
            String tmpAdvId = advIdSbf.toString();
            advId = tmpAdvId.length() > 0 && tmpAdvId.contains(",") ? tmpAdvId.substring(0, tmpAdvId.lastIndexOf(",")) : "null";
            String tmpAppName = appNameSbf.toString();
            appName = tmpAppName.length() > 0 && tmpAppName.contains(",") ? tmpAppName.substring(0, tmpAppName.lastIndexOf(",")) : "null";
        }

        String adMedia = requestContext.tagId;
        String posId = requestContext.posId;
        int plHeight = requestContext.adCount;
        String slotId = requestContext.adSource;
        String uuid = requestContext.batch;
        int bLevelNo = requestContext.resultCount;

        long reqStartTime = requestContext.requestTime;
        long reqEndTime = requestContext.loadTime;
        long reqTimeDuration = reqEndTime - reqStartTime;
        int budgeteCPM = requestContext.errorCode;
        String bundleId = requestContext.errorMessage;
        String requestId = requestContext.gameType;
        String endCardUrl = requestContext.did;
        String iconUrl = requestContext.placementId;

        String downUrl = requestContext.triggerId;
        String channelType = requestContext.slotType;
        String sdkVersion = requestContext.ecpmLevels;
        String mediation = requestContext.planAppId;
        int sdkWillBidPrice = requestContext.biddingprice;

        String sreqAppName = requestContext.lateFlag;
        int sreqPlWidth = requestContext.requestOrder;

        String sourceName = requestContext.except;
        String sourceId = requestContext.platformCode;

        String _videoUrl = requestContext.useTest;

        // The joined title, id and app-name strings fill their positional slots in
        // FinishRequestReport; the rest are copied straight from the context, as in reportBid.
        FinishRequestReport expireReport = new FinishRequestReport(url, adMedia, posId, plHeight, slotId, bLevelNo,
                reqTimeDuration, uuid, reqStartTime, budgeteCPM, bundleId,
                requestId, requestContext.resumedFromBackground, endCardUrl, iconUrl, sdkVersion, mediation, downUrl,
                materialTitle, advId, appName, channelType, reqEndTime, sreqAppName, sreqPlWidth, sdkWillBidPrice, sourceName, sourceId, _videoUrl);
        CommonReportTask task = new CommonReportTask(expireReport);
        taskQueue.enqueue(task);
    }

}
