/*
 * Builds the parameter map for one report named sdk_finish_request, sent when an ad request
 * completes. The constructor stores request timing, error details, ad identifiers and the price
 * through put, and adds source and location values from IPresetParams. The resulting map is what
 * CommonReportTask merges with the common parameters and posts to the base URL.
 */
package com.xyz.sdk.core.mediation.report;

import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.util.HashMap;
import java.util.Map;

public class FinishRequestReport implements IReportBiz {

    public String url;
    public Map<String, String> params;
    public IStringUtils stringUtils;

    public FinishRequestReport(String baseUrl, String tagId, String pgaetype, int pagenum, String platform,
                               int adcount, long requestTime, String appBatchNo, long batch, int errorno,
                               String errorMsg, String appName, String isRetreat, String deviceId, String pid,
                               String ecmpLevel, String appId, String taskId, String adrTitle,
                               String ad_Id, String app_name, String adr_type, long backTs, String isTimeOut,
                               int priority, int adr_price, String hasAdr, String sdkVer, String isTest) {
        // Must come before the first put, which dereferences stringUtils.
        this.stringUtils = CM.use(IStringUtils.class);
        this.url = baseUrl;
        this.params = new HashMap<>();
        put("pagetype", pgaetype);
        // The pagenum argument is stored under adcount, and on the next lines the adcount argument
        // is stored under adreturn. Keys follow this mapping, not the parameter names.
        put("adcount", stringUtils.string(pagenum));
        put("platform", platform);
        put("adreturn", stringUtils.string(adcount));
        put("requesttime", stringUtils.string(requestTime));
        put("batch", appBatchNo);
        // The long batch argument becomes starttime, while the appBatchNo string fills batch.
        put("starttime", stringUtils.string(batch));
        // Only the exact string "1" gives "1". A null or any other hasAdr gives "0". isretreatad
        // uses the same rule.
        put("except", "1".equals(hasAdr) ? "1" : "0");
        put("errorcode", stringUtils.string(errorno));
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
        put("adtitle", adrTitle);
        put("ad_id", ad_Id);
        put("app_name", app_name);
        // adr_type is sent as its PlatformUtils.getSlotTypeCode value, not as the raw string.
        put("adtype", stringUtils.string(PlatformUtils.getSlotTypeCode(adr_type)));
        // backTs and requestTime are separate longs, stored without any arithmetic between them.
        put("backts", stringUtils.string(backTs));
        put("istimeout", isTimeOut);
        put("priority", stringUtils.string(priority));
        put("biddingprice", stringUtils.string(adr_price));
        put("platformver", sdkVer);
        put("useTest", isTest);

    }

    @Override
    public Map<String, String> params() {
        return this.params;
    }

    @Override
    public void put(String key, String value) {

        // Values are normalised by stringUtils.notNull before storage. A repeated key replaces the
        // earlier entry.
        String val = stringUtils.notNull(value);
        this.params.put(key, val);
    }

    @Override
    public String reportUrl() {
        return url;
    }

    @Override
    public String name() {
        return "sdk_finish_request";
    }

}
