/*
 * Builds the parameter map for one report named sdk_launch_request, sent when an ad request is
 * started. The constructor stores request counts, identifiers and the price through put, and adds
 * source and location values from IPresetParams, including clientstation. The finished map is sent
 * by CommonReportTask to the base URL.
 */
package com.xyz.sdk.core.mediation.report;

import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.util.HashMap;
import java.util.Map;

public class LaunchRequestReport implements IReportBiz {

    public String url;
    public Map<String, String> params;
    public IStringUtils stringUtils;


    public LaunchRequestReport(String baseUrl, String tagId, String pagetype, int adsLength, String requestType,
                               String appNoResult, int adrType, String appName, String isRetreat, String deviceId,
                               String pid, String appId, String taskId, String level, String group, String adr_type,
                               long batch, int sdk_price, String hasAdr, String sdkVer, String isTest) {
        // Set before any put, because put calls stringUtils for every value.
        this.stringUtils = CM.use(IStringUtils.class);
        this.url = baseUrl;
        this.params = new HashMap<>();
        put("pagetype", pagetype);
        put("adcount", stringUtils.string(adsLength));
        put("platform", requestType);
        // The appNoResult argument supplies the batch key, and on the following lines the int
        // adrType supplies priority.
        put("batch", appNoResult);
        // A hasAdr of exactly "1" gives "1". Anything else, null included, gives "0". isretreatad
        // uses the same rule.
        put("except", "1".equals(hasAdr) ? "1" : "0");
        put("priority", stringUtils.string(adrType));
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
        // clientstation is read from IPresetParams only in this report.
        put("clientstation", presetParams.clientstation());
        put("did", deviceId);
        put("pid", pid);
        put("appid", appId);
        put("triggerid", taskId);
        put("level", level);
        put("group", group);
        // The raw adr_type string is replaced by its PlatformUtils.getSlotTypeCode value.
        put("adtype", stringUtils.string(PlatformUtils.getSlotTypeCode(adr_type)));
        // The long batch argument is stored under starttime.
        put("starttime", stringUtils.string(batch));
        put("biddingprice", stringUtils.string(sdk_price));
        put("platformver", sdkVer);
        put("useTest", isTest);

    }

    @Override
    public Map<String, String> params() {
        return this.params;
    }

    @Override
    public void put(String key, String value) {

        // Each value is normalised by stringUtils.notNull before storage. A repeated key
        // overwrites the earlier entry.
        String val = stringUtils.notNull(value);
        this.params.put(key, val);
    }

    @Override
    public String reportUrl() {
        return url;
    }

    @Override
    public String name() {
        return "sdk_launch_request";
    }

}
