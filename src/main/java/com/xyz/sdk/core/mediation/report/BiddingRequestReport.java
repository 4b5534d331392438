/*
 * Builds the parameter map for one bidding-request report named sdk_bidding_request, which is
 * later sent to the URL given at construction. The constructor turns the numeric and flag
 * arguments into strings, adds source and location values read from the IPresetParams component,
 * and stores each pair through put. A new instance therefore already holds its full map.
 * CommonReportTask reads name(), reportUrl() and params() from an IReportBiz like this one when it
 * sends the report.
 */
package com.xyz.sdk.core.mediation.report;

import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.util.HashMap;
import java.util.Map;

public class BiddingRequestReport implements IReportBiz {

    public String url;
    public Map<String, String> params;
    public IStringUtils stringUtils;

    public BiddingRequestReport(String baseUrl, String tagId, String pageType, int adType, String requestType, int adrReturn,
                                long requestTime, String appBatchNo, long batch, int errorNo, String errorMsg, String appName,
                                String isRetreat, String deviceId, String pid, String ecmpLevel, String appId, String taskId,
                                String adrUrl, String adrTitle, String ad_Id, String app_name, String adr_type, long backTs,
                                String isTimeOut, int priority, int adr_price, String hasAdr, String sdkVer, String price_level,
                                String loss_reason, String isTest) {
        // stringUtils has to be assigned before the first put call, because put sends every value
        // through it. If this assignment came after a put, that call would throw
        // NullPointerException.
        this.stringUtils = CM.use(IStringUtils.class);
        this.url = baseUrl;
        this.params = new HashMap<>();
        put("pagetype", pageType);
        put("adcount", stringUtils.string(adType));
        put("platform", requestType);
        put("adreturn", stringUtils.string(adrReturn));
        put("requesttime", stringUtils.string(requestTime));
        put("batch", appBatchNo);
        // The long batch argument is stored under starttime, while the appBatchNo string fills the
        // batch key on the line above.
        put("starttime", stringUtils.string(batch));
        // Only the exact string "1" gives "1". Null, "true" and "01" all give "0". isretreatad
        // below applies the same rule to isRetreat.
        put("except", "1".equals(hasAdr) ? "1" : "0");
        put("errorcode", stringUtils.string(errorNo));
        put("errormessage", errorMsg);
        put("gametype", appName);

        put("isretreatad", "1".equals(isRetreat) ? "1" : "0");
        IPresetParams presetParams = CM.use(IPresetParams.class);

        put("srcplat", presetParams.srcplat());
        put("srcqid", presetParams.srcqid());
        put("position", presetParams.position());
        put("countryname", presetParams.countryName());
        put("provincename", presetParams.provinceName());
        put("cityname", presetParams.cityName());
        put("positionname", presetParams.positionName());
        put("tagid", tagId);
        put("city", presetParams.city());
        put("province", presetParams.province());
        put("country", presetParams.country());
        put("did", deviceId);
        put("pid", pid);
        put("ecpmlevel", ecmpLevel);
        put("appid", appId);
        put("triggerid", taskId);
        put("adurl", adrUrl);
        put("adtitle", adrTitle);
        put("ad_id", ad_Id);
        put("app_name", app_name);
        // The ad type is not sent as the raw adr_type string. It is sent as the code
        // PlatformUtils.getSlotTypeCode returns for it, converted by stringUtils.string.
        put("adtype", stringUtils.string(PlatformUtils.getSlotTypeCode(adr_type)));
        put("backts", stringUtils.string(backTs));
        put("istimeout", isTimeOut);
        put("priority", stringUtils.string(priority));
        put("biddingprice", stringUtils.string(adr_price));
        put("platformver", sdkVer);
        // In this report price_level is sent under biddingresult, while the ecmpLevel argument
        // fills ecpmlevel.
        put("biddingresult",price_level);
        put("lossreason", loss_reason);
        put("useTest", isTest);
    }

    @Override
    public Map<String, String> params() {
        return this.params;
    }

    @Override
    public void put(String key, String value) {

        // Every value passes through stringUtils.notNull here, including the IPresetParams values,
        // so the map never stores a raw argument directly. Calling put again with an existing key
        // replaces the earlier value, since HashMap keeps one entry per key.
        String val = stringUtils.notNull(value);
        this.params.put(key, val);
    }

    @Override
    public String reportUrl() {
        return url;
    }

    @Override
    public String name() {
        return "sdk_bidding_request";
    }

}
