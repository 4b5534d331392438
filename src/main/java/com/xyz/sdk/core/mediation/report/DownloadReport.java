/*
 * Builds the parameter map for one download report named sdk_download_report. The constructor
 * stores the download type, action, extra text, batch and identifiers through put, then adds
 * source and location values from IPresetParams. The finished map is what CommonReportTask merges
 * and sends to the base URL.
 */
package com.xyz.sdk.core.mediation.report;

import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.HashMap;
import java.util.Map;

public class DownloadReport implements IReportBiz {

    public String url;
    public Map<String, String> params;
    public IStringUtils stringUtils;

    public DownloadReport(String baseUrl, int type, int action, String addtional, String batch, String appId,
                          String taskId, String tagId, String ad_id, String platform, String info, String price_level, int sdk_price) {
        // Assigned first because each put call below dereferences stringUtils.
        this.stringUtils = CM.use(IStringUtils.class);
        this.url = baseUrl;
        this.params = new HashMap<>();
        // The int type is sent under sdktype and the int action under followpath, both converted
        // by stringUtils.string.
        this.put("sdktype", stringUtils.string(type));
        this.put("followpath", stringUtils.string(action));
        this.put("additional", addtional);
        this.put("batch", batch);
        this.put("appid", appId);
        this.put("triggerid", taskId);
        this.put("ad_id", ad_id);
        this.put("platform", platform);
        this.put("info", info);
        IPresetParams presetParams = CM.use(IPresetParams.class);
        this.put("srcplat", presetParams.srcplat());
        this.put("srcqid", presetParams.srcqid());
        this.put("position", presetParams.position());
        this.put("countryname", presetParams.countryName());
        this.put("provincename", presetParams.provinceName());
        this.put("cityname", presetParams.cityName());
        this.put("positionname", presetParams.positionName());
        this.put("tagid", tagId);
        this.put("city", presetParams.city());
        this.put("province", presetParams.province());
        this.put("country", presetParams.country());
        this.put("ecpmlevel", price_level);
        // The int sdk_price becomes biddingprice, while the price_level string above fills
        // ecpmlevel.
        this.put("biddingprice", stringUtils.string(sdk_price));
    }

    @Override
    public Map<String, String> params() {
        return this.params;
    }

    @Override
    public void put(String key, String value) {

        // Every value is normalised through stringUtils.notNull before it is stored. A repeated
        // key overwrites the earlier entry.
        String val = stringUtils.notNull(value);
        this.params.put(key, val);
    }

    @Override
    public String reportUrl() {
        return url;
    }

    @Override
    public String name() {
        return "sdk_download_report";
    }


}
