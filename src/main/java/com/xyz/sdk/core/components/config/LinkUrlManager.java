/*
 * Resolves the endpoint links the SDK uses for requests and reports by checking three sources in
 * turn: an in-memory two-slot cache per endpoint, the value persisted through ISPUtils, and a
 * fallback provider. init creates the fallback ServerLinksProvider and starts a single
 * asynchronous fetch of a JSON link table. The fetch's response overwrites the memory slot and the
 * persisted value for each field that is present. Each getter reads through readCachedUrl and asks
 * fallbackProvider whenever isHttpUrl does not accept the cached value, so init has to run before
 * that fallback can be reached. The fetch guard and the link-table host settings are static and
 * shared by every instance in the process.
 */
package com.xyz.sdk.core.components.config;

import android.content.Context;

import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.network.core.DefaultRetryPolicy;
import com.xyz.sdk.e.network.core.Request;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.network.request.StringRequest;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.Map;

import org.json.JSONObject;

public class LinkUrlManager implements ILinksProvider {

    /**
     * Preference keys under which each fetched link is persisted; fetchLinks writes them and
     * readCachedUrl reads them, so renaming one stops the value already stored under the old key
     * from being read.
     */
    public static final String KEY_LOCATION_INFO_URL = "SP_LINK_LOCATION_INFO_URL";
    public static final String KEY_NEW_LOCATION_INFO_URL = "SP_LINK_NEW_LOCATION_INFO_URL";
    public static final String KEY_EXT_INFO_URL = "SP_LINK_EXT_INFO_URL";
    public static final String KEY_HISTORY_LOCATION_INFO_URL = "SP_LINK_HISTORY_LOCATION_INFO_URL";
    public static final String KEY_CLOUD_CTRL_URL = "SP_LINK_CLOUD_CTRL_URL";
    public static final String KEY_DSP_REQUEST_URL = "SP_LINK_DSP_REQUEST_URL";
    public static final String KEY_UNION_REQUEST_URL = "SP_LINK_UNION_REQUEST_URL";
    public static final String KEY_SDK_REQUEST_REPORT_URL = "SP_LINK_SDK_REQUEST_REPORT_URL";
    public static final String KEY_SDK_RETURN_REPORT_URL = "SP_LINK_SDK_RETURN_REPORT_URL";
    public static final String KEY_SDK_SHOW_REPORT_URL = "SP_LINK_SDK_SHOW_REPORT_URL";
    public static final String KEY_SDK_CLICK_REPORT_URL = "SP_LINK_SDK_CLICK_REPORT_URL";
    public static final String KEY_SDK_COMMON_REPORT_URL = "SP_LINK_SDK_COMMON_REPORT_URL";
    public static final String KEY_HBASE_LINK_URL = "SP_LINK_HBASE_LINK_URL";
    public static final String KEY_VTA_INFO_URL = "SP_LINK_VTA_INFO_URL";
    public static final String KEY_APP_LIST_URL = "SP_LINK_APP_LIST_URL";
    public static final String KEY_EXTERNAL_LOG_URL = "SP_LINK_EXTERNAL_LOG_URL";
    public static final String KEY_EXTERNAL_CTRL_URL = "SP_LINK_EXTERNAL_CTRL_URL";
    public static final String KEY_TRIGGER_REPORT_URL = "SP_LINK_TRIGGER_REPORT_URL";
    public static final String KEY_SDK_FINAL_PLAY_URL = "SP_LINK_SDK_FINAL_PLAY_URL";
    public static final String KEY_SDK_BIDDING_REPORT_URL = "SP_LINK_SDK_BIDDING_REPORT_URL";
    public static final String KEY_SDK_SERVER_TIME_URL = "SP_LINK_SDK_SERVER_TIME_URL";
    public static final String KEY_SDK_SECOND_REQUEST_REPORT_URL = "SP_LINK_SDK_SECOND_REQUEST_REPORT_URL";
    public static final String KEY_SDK_SECOND_RETURN_REPORT_URL = "SP_LINK_SDK_SECOND_RETURN_REPORT_URL";
    public static final String KEY_SDK_POLLING_CONFIG_REPORT_URL = "SP_LINK_SDK_POLLING_CONFIG_REPORT_URL";
    public static final String KEY_SDK_LOAD_URL = "SP_LINK_SDK_LOAD_URL";
    public static final String KEY_SDK_ACTIVE_URL = "SP_LINK_SDK_ACTIVE_URL";

    /**
     * Each cache is a two-slot array where slot 0 becomes "1" once the persisted value has been
     * read and slot 1 holds the link itself; both slots start null.
     */
    public String[] vtaInfoCache = new String[2];
    public String[] locationInfoCache = new String[2];
    public String[] newLocationInfoCache = new String[2];
    public String[] extInfoCache = new String[2];
    public String[] historyLocationInfoCache = new String[2];

    /**
     * pollingCache is paired with KEY_CLOUD_CTRL_URL and hzRequestCache with KEY_DSP_REQUEST_URL,
     * not with keys that match their own names.
     */
    public String[] pollingCache = new String[2];
    public String[] hzRequestCache = new String[2];

    public String[] sdkRequestReportCache = new String[2];
    public String[] sdkReturnReportCache = new String[2];
    public String[] sdkShowReportCache = new String[2];
    public String[] sdkClickReportCache = new String[2];
    public String[] sdkCommonReportCache = new String[2];
    public String[] triggerReportCache = new String[2];
    public String[] finalPlayCache = new String[2];

    public String[] hbaseLinkCache = new String[2];
    public String[] appListCache = new String[2];
    public String[] externalLogCache = new String[2];
    public String[] externalCtrlCache = new String[2];
    public String[] sdkBidReportCache = new String[2];
    /**
     * installTimeCache is paired with KEY_SDK_SERVER_TIME_URL and filled from the "installtime"
     * field.
     */
    public String[] installTimeCache = new String[2];
    public String[] sdkSecondRequestReportCache = new String[2];
    public String[] sdkSecondReturnReportCache = new String[2];
    public String[] sdkPollingConfigReportCache = new String[2];
    public String[] sdkLoadReportCache = new String[2];
    public String[] sdkActiveReportCache = new String[2];


    /**
     * These collaborators are looked up through CM when the instance is constructed, so those
     * services must already be resolvable before a LinkUrlManager is created.
     */
    public IStringUtils stringUtils = CM.use(IStringUtils.class);
    public ISPUtils spUtils = CM.use(ISPUtils.class);
    public IBuildConfig buildConfig = CM.use(IBuildConfig.class);
    public IPresetParams presetParams = CM.use(IPresetParams.class);
    /**
     * Supplies appTypeId, the value substituted into the link-table path.
     */
    public IFullCustomParams fullCustomParams = CM.use(IFullCustomParams.class);

    /**
     * Assigned only in init; every getter calls it when the cached link fails isHttpUrl.
     */
    public ILinksProvider fallbackProvider;

    /**
     * Static, so the fetch runs at most once per process even if several instances call init. It
     * is set before the URL is validated, so a rejected URL is not retried by a later init.
     */
    public static boolean fetchStarted = false;

    /**
     * Every getter below follows this shape: the cached link first (memory, then persisted), then
     * the fallback provider when isHttpUrl does not accept it. For example, a persisted value that
     * is not an HTTP URL never reaches the caller; the fallback's answer is returned instead, and
     * the bad value stays in the cache.
     */
    @Override
    public String appListUrl(Context context) {
        String url = readCachedUrl(context, appListCache, KEY_APP_LIST_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.appListUrl(context);
        }
        return url;
    }

    @Override
    public String extInfoUrl(Context context) {
        String url = readCachedUrl(context, extInfoCache, KEY_EXT_INFO_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.extInfoUrl(context);
        }
        return url;
    }

    @Override
    public String externalCtrlUrl(Context context) {
        String url = readCachedUrl(context, externalCtrlCache, KEY_EXTERNAL_CTRL_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.externalCtrlUrl(context);
        }
        return url;
    }

    @Override
    public String externalLogUrl(Context context) {
        String url = readCachedUrl(context, externalLogCache, KEY_EXTERNAL_LOG_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.externalLogUrl(context);
        }
        return url;
    }


    @Override
    public String finalPlayUrl(Context context) {
        String url = readCachedUrl(context, finalPlayCache, KEY_SDK_FINAL_PLAY_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.finalPlayUrl(context);
        }
        return url;
    }

    @Override
    public String hbaseLinkUrl(Context context) {
        String url = readCachedUrl(context, hbaseLinkCache, KEY_HBASE_LINK_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.hbaseLinkUrl(context);
        }
        return url;
    }

    @Override
    public String historyLocationInfoUrl(Context context) {
        String url = readCachedUrl(context, historyLocationInfoCache, KEY_HISTORY_LOCATION_INFO_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.historyLocationInfoUrl(context);
        }
        return url;
    }

    /**
     * Reads the link stored under the dsp request key, which fetchLinks fills from the "dsp"
     * field.
     */
    @Override
    public String hzRequestUrl(Context context) {
        String url = readCachedUrl(context, hzRequestCache, KEY_DSP_REQUEST_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.hzRequestUrl(context);
        }
        return url;
    }

    /**
     * Reads the link persisted under the server-time key, which fetchLinks fills from
     * "installtime".
     */
    @Override
    public String installTimeUrl(Context context) {
        String url = readCachedUrl(context, installTimeCache, KEY_SDK_SERVER_TIME_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.installTimeUrl(context);
        }
        return url;
    }

    @Override
    public String locationInfoUrl(Context context) {
        String url = readCachedUrl(context, locationInfoCache, KEY_LOCATION_INFO_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.locationInfoUrl(context);
        }
        return url;
    }

    /**
     * Goes through getNewLocationInfoUrl, which already substitutes a built-in address when the
     * cached value fails. The fallback provider is therefore reached only if isHttpUrl rejects
     * that built-in address as well.
     */
    @Override
    public String newLocationInfoUrl(Context context) {
        String url = getNewLocationInfoUrl(context);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.newLocationInfoUrl(context);
        }
        return url;
    }

    /**
     * Backed by the cloud control key filled from "newadvctrl"; the polling-config report link is
     * a separate entry filled from "newadvctrlget".
     */
    @Override
    public String pollingUrl(Context context) {
        String url = readCachedUrl(context, pollingCache, KEY_CLOUD_CTRL_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.pollingUrl(context);
        }
        return url;
    }

    /**
     * Filled from the "jclog" field under KEY_SDK_ACTIVE_URL.
     */
    @Override
    public String sdkActiveReportUrl(Context context) {
        String url = readCachedUrl(context, sdkActiveReportCache, KEY_SDK_ACTIVE_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.sdkActiveReportUrl(context);
        }
        return url;
    }

    /**
     * Filled from the "sdkvie" field under the bidding report key.
     */
    @Override
    public String sdkBidReportUrl(Context context) {
        String url = readCachedUrl(context, sdkBidReportCache, KEY_SDK_BIDDING_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.sdkBidReportUrl(context);
        }
        return url;
    }

    @Override
    public String sdkClickReportUrl(Context context) {
        String url = readCachedUrl(context, sdkClickReportCache, KEY_SDK_CLICK_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.sdkClickReportUrl(context);
        }
        return url;
    }

    @Override
    public String sdkCommonReportUrl(Context context) {
        String url = readCachedUrl(context, sdkCommonReportCache, KEY_SDK_COMMON_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.sdkCommonReportUrl(context);
        }
        return url;
    }

    /**
     * Filled from the "isready" field under KEY_SDK_LOAD_URL.
     */
    @Override
    public String sdkLoadReportUrl(Context context) {
        String url = readCachedUrl(context, sdkLoadReportCache, KEY_SDK_LOAD_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.sdkLoadReportUrl(context);
        }
        return url;
    }

    @Override
    public String sdkPollingConfigReportUrl(Context context) {
        String url = readCachedUrl(context, sdkPollingConfigReportCache, KEY_SDK_POLLING_CONFIG_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.sdkPollingConfigReportUrl(context);
        }
        return url;
    }

    @Override
    public String sdkRequestReportUrl(Context context) {
        String url = readCachedUrl(context, sdkRequestReportCache, KEY_SDK_REQUEST_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.sdkRequestReportUrl(context);
        }
        return url;
    }

    @Override
    public String sdkReturnReportUrl(Context context) {
        String url = readCachedUrl(context, sdkReturnReportCache, KEY_SDK_RETURN_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.sdkReturnReportUrl(context);
        }
        return url;
    }

    @Override
    public String sdkSecondRequestReportUrl(Context context) {
        String url = readCachedUrl(context, sdkSecondRequestReportCache, KEY_SDK_SECOND_REQUEST_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.sdkSecondRequestReportUrl(context);
        }
        return url;
    }

    @Override
    public String sdkSecondReturnReportUrl(Context context) {
        String url = readCachedUrl(context, sdkSecondReturnReportCache, KEY_SDK_SECOND_RETURN_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.sdkSecondReturnReportUrl(context);
        }
        return url;
    }

    @Override
    public String sdkShowReportUrl(Context context) {
        String url = readCachedUrl(context, sdkShowReportCache, KEY_SDK_SHOW_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.sdkShowReportUrl(context);
        }
        return url;
    }

    @Override
    public String triggerReportUrl(Context context) {
        String url = readCachedUrl(context, triggerReportCache, KEY_TRIGGER_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.triggerReportUrl(context);
        }
        return url;
    }

    /**
     * Filled from the "source" field under KEY_VTA_INFO_URL.
     */
    @Override
    public String vtaInfoUrl(Context context) {
        String url = readCachedUrl(context, vtaInfoCache, KEY_VTA_INFO_URL);
        if (!stringUtils.isHttpUrl(url)) {
            url = fallbackProvider.vtaInfoUrl(context);
        }
        return url;
    }

    /**
     * Returns slot 1 when it is non-empty. Otherwise, if slot 0 already marks a finished persisted
     * read, it returns whatever slot 1 holds without touching storage again. Failing both, it
     * marks slot 0 and loads the persisted value once. Example: the first call with nothing stored
     * leaves the cache as ["1", null] and returns null; later calls return null at once until
     * fetchLinks writes slot 1.
     */
    private String readCachedUrl(Context context, String[] cache, String urlKey) {
        //内存
        if (!stringUtils.isEmpty(cache[1])) {
            //cache[0]是状态缓存
            //cache[1]是value缓存
            return cache[1];
        }
        // The "1" marker keeps a missing or empty persisted value from being re-read on every
        // call.
        if ("1".equals(cache[0])) {
            return cache[1];
        }
        // A value that fetchLinks stores afterwards goes straight into slot 1 and is returned by
        // the first check, so the marker never hides a fetched link.
        cache[0] = "1";
        // null is passed as the default for a key that has never been stored.
        cache[1] = spUtils.getString(context, urlKey, null);
        return cache[1];
    }

    /**
     * The fetch and its callback capture the application context rather than the context passed
     * in.
     */
    public void init(Context context) {
        Context appContext = context.getApplicationContext();
        // Each init call installs a new ServerLinksProvider as the fallback, while the fetch
        // itself starts only on the first call in the process.
        fallbackProvider = new ServerLinksProvider();
        fetchLinks(appContext);
    }

    // Fetches the remote link table once per process and stores each link in memory and in SP
    private void fetchLinks(final Context context) {
        if (fetchStarted) {
            return;
        }
        fetchStarted = true;

        // Chooses the test or production link-table template from the build config; a non-null
        // linkHost then replaces either one and keeps the production path.
        if (buildConfig.isTestServer(context)) {
            urlTemplate = "http://sdk-link.vendor.example/adlink-test/%s/url.json";
        } else {
            urlTemplate = "https://sdk-link.vendor.example/adlink/%s/url.json";
        }
        if (linkHost != null) {
            urlTemplate = linkHost + "/adlink/%s/url.json";
        }

        // The single %s receives appTypeId. When linkHost is set it is used verbatim as the
        // prefix, so it must carry its own scheme to pass the check below.
        final String finalUrl = String.format(urlTemplate, fullCustomParams.appTypeId());

        // A template that does not format into an HTTP URL, such as a linkHost without a scheme,
        // ends the fetch silently. Because fetchStarted is already true, no later init retries it.
        if (!stringUtils.isHttpUrl(finalUrl)) {
            return;
        }

        // The callback handles the response, and the anonymous subclass overrides getParams to
        // supply the request parameters.
        Request<String> stringRequest = new StringRequest(0,
                finalUrl, new Response.Callback<String>() {
            @Override
            public void onResponse(Response<String> response) {
                // Any parse failure, including a body that is not a JSON object, is caught below.
                // Fields handled before the failure keep their new values, and the rest stay as
                // they were.
                try {
                    String responseBody = response.body;
                    JSONObject dataObject = new JSONObject(responseBody);
                    // location
                    if (dataObject.has("pos")) {
                        locationInfoCache[1] = dataObject.optString("pos");
                        spUtils.putString(context, KEY_LOCATION_INFO_URL, locationInfoCache[1]);
                    }

                    // Unlike the other links, this one is read through getNewLocationInfoUrl,
                    // which has its own built-in default before the fallback provider.
                    if (dataObject.has("newpos")) {
                        // new location
                        newLocationInfoCache[1] = dataObject.optString("newpos");
                        spUtils.putString(context, KEY_NEW_LOCATION_INFO_URL, newLocationInfoCache[1]);
                    }
                    if (dataObject.has("front")) {
                        // ext
                        extInfoCache[1] = dataObject.optString("front");
                        spUtils.putString(context, KEY_EXT_INFO_URL, extInfoCache[1]);
                    }
                    if (dataObject.has("source")) {
                        // vta
                        vtaInfoCache[1] = dataObject.optString("source");
                        spUtils.putString(context, KEY_VTA_INFO_URL, vtaInfoCache[1]);
                    }
                    // "newadvctrl" feeds pollingCache under the cloud control key, distinct from
                    // "newadvctrlget" handled further down.
                    if (dataObject.has("newadvctrl")) {
                        // polling
                        pollingCache[1] = dataObject.optString("newadvctrl");
                        spUtils.putString(context, KEY_CLOUD_CTRL_URL, pollingCache[1]);
                    }
                    // "dsp" feeds hzRequestCache under the dsp request key.
                    if (dataObject.has("dsp")) {
                        // request
                        hzRequestCache[1] = dataObject.optString("dsp");
                        spUtils.putString(context, KEY_DSP_REQUEST_URL, hzRequestCache[1]);
                    }
                    if (dataObject.has("sdkreq")) {
                        // sdk request
                        sdkRequestReportCache[1] = dataObject.optString("sdkreq");
                        spUtils.putString(context, KEY_SDK_REQUEST_REPORT_URL, sdkRequestReportCache[1]);
                    }
                    if (dataObject.has("sdkret")) {
                        // sdk return
                        sdkReturnReportCache[1] = dataObject.optString("sdkret");
                        spUtils.putString(context, KEY_SDK_RETURN_REPORT_URL, sdkReturnReportCache[1]);
                    }
                    if (dataObject.has("sdkshow")) {
                        // sdk show
                        sdkShowReportCache[1] = dataObject.optString("sdkshow");
                        spUtils.putString(context, KEY_SDK_SHOW_REPORT_URL, sdkShowReportCache[1]);
                    }
                    if (dataObject.has("sdkclk")) {
                        // sdk click
                        sdkClickReportCache[1] = dataObject.optString("sdkclk");
                        spUtils.putString(context, KEY_SDK_CLICK_REPORT_URL, sdkClickReportCache[1]);
                    }
                    if (dataObject.has("sdkrpt")) {
                        // sdk report
                        sdkCommonReportCache[1] = dataObject.optString("sdkrpt");
                        spUtils.putString(context, KEY_SDK_COMMON_REPORT_URL, sdkCommonReportCache[1]);
                    }
                    // "dsptags" feeds the hbase link entry.
                    if (dataObject.has("dsptags")) {
                        // hbase
                        hbaseLinkCache[1] = dataObject.optString("dsptags");
                        spUtils.putString(context, KEY_HBASE_LINK_URL, hbaseLinkCache[1]);
                    }
                    if (dataObject.has("hispos")) {
                        // history location
                        historyLocationInfoCache[1] = dataObject.optString("hispos");
                        spUtils.putString(context, KEY_HISTORY_LOCATION_INFO_URL, historyLocationInfoCache[1]);
                    }
                    if (dataObject.has("applist")) {
                        // app list
                        appListCache[1] = dataObject.optString("applist");
                        spUtils.putString(context, KEY_APP_LIST_URL, appListCache[1]);
                    }
                    // has() matches exact names, so "advextlog" and "advext" are handled
                    // independently and neither shadows the other.
                    if (dataObject.has("advextlog")) {
                        // external log
                        externalLogCache[1] = dataObject.optString("advextlog");
                        spUtils.putString(context, KEY_EXTERNAL_LOG_URL, externalLogCache[1]);
                    }
                    if (dataObject.has("advext")) {
                        // external ctrl
                        externalCtrlCache[1] = dataObject.optString("advext");
                        spUtils.putString(context, KEY_EXTERNAL_CTRL_URL, externalCtrlCache[1]);
                    }
                    if (dataObject.has("sdktrigger")) {
                        // trigger report url
                        triggerReportCache[1] = dataObject.optString("sdktrigger");
                        spUtils.putString(context, KEY_TRIGGER_REPORT_URL, triggerReportCache[1]);
                    }
                    if (dataObject.has("sdkfinalplay")) {
                        // final play url
                        finalPlayCache[1] = dataObject.optString("sdkfinalplay");
                        spUtils.putString(context, KEY_SDK_FINAL_PLAY_URL, finalPlayCache[1]);
                    }
                    // "sdkvie" feeds the bidding report entry.
                    if (dataObject.has("sdkvie")) {
                        // sdk bid report url
                        sdkBidReportCache[1] = dataObject.optString("sdkvie");
                        spUtils.putString(context, KEY_SDK_BIDDING_REPORT_URL, sdkBidReportCache[1]);
                    }

                    // "installtime" is stored under the server-time key.
                    if (dataObject.has("installtime")) {
                        // install time url
                        installTimeCache[1] = dataObject.optString("installtime");
                        spUtils.putString(context, KEY_SDK_SERVER_TIME_URL, installTimeCache[1]);
                    }
                    if (dataObject.has("sedsdkreq")) {
                        // sdk second request report url
                        sdkSecondRequestReportCache[1] = dataObject.optString("sedsdkreq");
                        spUtils.putString(context, KEY_SDK_SECOND_REQUEST_REPORT_URL, sdkSecondRequestReportCache[1]);
                    }
                    if (dataObject.has("sedsdkret")) {
                        // sdk second return report url
                        sdkSecondReturnReportCache[1] = dataObject.optString("sedsdkret");
                        spUtils.putString(context, KEY_SDK_SECOND_RETURN_REPORT_URL, sdkSecondReturnReportCache[1]);
                    }
                    // "newadvctrlget" feeds the polling-config report entry, separate from the
                    // cloud control link set from "newadvctrl".
                    if (dataObject.has("newadvctrlget")) {
                        // sdk polling config report url
                        sdkPollingConfigReportCache[1] = dataObject.optString("newadvctrlget");
                        spUtils.putString(context, KEY_SDK_POLLING_CONFIG_REPORT_URL, sdkPollingConfigReportCache[1]);
                    }

                    // "isready" feeds the load report entry.
                    if (dataObject.has("isready")) {
                        // sdk load report url
                        sdkLoadReportCache[1] = dataObject.optString("isready");
                        spUtils.putString(context, KEY_SDK_LOAD_URL, sdkLoadReportCache[1]);
                    }

                    // "jclog" feeds the active report entry.
                    if (dataObject.has("jclog")) {
                        // sdk active report url
                        sdkActiveReportCache[1] = dataObject.optString("jclog");
                        spUtils.putString(context, KEY_SDK_ACTIVE_URL, sdkActiveReportCache[1]);
                    }
                } catch (Exception e) {
                    // Errors are only printed; nothing is retried or reset, and fetchStarted stays
                    // true.
                    e.printStackTrace();
                }
            }

            // A failed request changes nothing, so getters keep using links persisted by earlier
            // runs or the fallback provider. Nothing here schedules another attempt beyond what
            // the retry policy does.
            @Override
            public void onErrorResponse(Response<String> response) {
            }
        }) {
            // Starts from commonParamMap and adds three entries to that same map. reqcode is the
            // literal string "null", not a null value; localtime is the current epoch milliseconds
            // passed through stringUtils.string; timezone goes through notNull.
            @Override
            public Map<String, String> getParams() {
                ICommonParams commonParams = CM.use(ICommonParams.class);
                Map<String, String> map = commonParams.commonParamMap();
                map.put("reqcode", "null");
                long stamp = System.currentTimeMillis();
                map.put("localtime", stringUtils.string(stamp));
                map.put("timezone", stringUtils.notNull(presetParams.timezone()));
                return map;
            }
        };

        // Overrides only the timeout, returning 2000; retry count and backoff remain as
        // DefaultRetryPolicy defines them.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy() {
            @Override
            public int getTimeout() {
                return 2000;
            }
        };
        stringRequest.setRetryPolicy(retryPolicy);
        // The queue is obtained from the application context handed down from init, and enqueue
        // makes the fetch asynchronous, so init returns before any link is updated.
        RequestQueue requestQueue = RequestQueue.getInstance(context);
        requestQueue.enqueue(stringRequest);
    }

    /**
     * Public helper also used by newLocationInfoUrl. It returns the cached link when it passes
     * isHttpUrl, and otherwise a built-in endpoint chosen by isTestServer, so it never returns
     * null. Example: with nothing cached on a non-test build, the result is the production base
     * followed by the city-info location path.
     */
    public String getNewLocationInfoUrl(Context context) {
        String url = readCachedUrl(context, newLocationInfoCache, KEY_NEW_LOCATION_INFO_URL);
        if (stringUtils.isHttpUrl(url)) {
            return url;
        }
        String base;
        if (buildConfig.isTestServer(context)) {
            base = "http://test-geoapi-inside.vendor.example";
        } else {
            base = "https://geoapi-inside.vendor.example";
        }
        return base + "/geo-api/city-info/location";
    }

    /**
     * Written by fetchLinks and holds the last template chosen, before appTypeId is substituted
     * into it.
     */
    public static String urlTemplate;

    /**
     * Setting: "scheme://host[:port]" of the link table server in place of the built-in one, from
     * the system property xyz.ad.linkHost or set before init; null keeps the built-in host.
     */
    public static String linkHost = System.getProperty("xyz.ad.linkHost");

}
