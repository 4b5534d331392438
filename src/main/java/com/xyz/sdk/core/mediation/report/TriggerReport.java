/*
 * Builds the parameter map for a trigger report the same way as the show report. The constructor
 * fills params from its arguments and from the IPresetParams component, and put stores each value
 * after stringUtils.notNull.
 */
package com.xyz.sdk.core.mediation.report;

import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.util.HashMap;
import java.util.Map;

public class TriggerReport implements IReportBiz {
    public String url;
    public Map<String, String> params;
    public IStringUtils stringUtils = CM.use(IStringUtils.class);

    public TriggerReport(String url, String base64Json,
                         String gameType,
                         String slotType,
                         String codeId,
                         String praise,
                         String abTest) {

        this.url = url;
        this.params = new HashMap<String, String>();

        this.put("pagetype", base64Json); // 页面类型
        this.put("gametype", gameType); // 游戏类型
        this.put("adtype", stringUtils.string(PlatformUtils.getSlotTypeCode(slotType))); // 广告类型
        // The praise argument fills the "except" key; only the exact string "1" gives "1", and
        // anything else, null included, gives "0".
        this.put("except", "1".equals(praise) ? "1" : "0");

        IPresetParams presetParams = CM.use(IPresetParams.class);
        this.put("srcplat", presetParams.srcplat());
        this.put("srcqid", presetParams.srcqid());
        this.put("countryname", presetParams.countryName());
        this.put("country", presetParams.country());
        this.put("provincename", presetParams.provinceName());
        this.put("province", presetParams.province());
        this.put("cityname", presetParams.cityName());
        this.put("city", presetParams.city());
        this.put("positionname", presetParams.positionName());
        this.put("position", presetParams.position());
        this.put("triggerid", codeId);
        // The trigger timestamp, in milliseconds since the epoch, is taken when this object is
        // built, not when the report is sent.
        this.put("triggerts", stringUtils.string(System.currentTimeMillis()));
        this.put("useTest", abTest);
    }

    @Override
    public Map<String, String> params() {
        return params;
    }

    @Override
    public void put(String key, String value) {
        value = stringUtils.notNull(value);
        params.put(key, value);
    }

    @Override
    public String reportUrl() {
        return url;
    }

    @Override
    public String name() {
        // The two literals join to "sdk_trigger_report".
        return "sdk_" + "trigger_report";
    }
}
