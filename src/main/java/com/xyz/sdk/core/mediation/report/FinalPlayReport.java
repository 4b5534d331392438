/*
 * Builds the parameter map for one report named sdk_final_play, describing an ad's creative, its
 * placement and how its video played. The constructor stores each argument through put, converting
 * ints and the boolean with stringUtils.string, then appends source and location values from
 * IPresetParams last. Once constructed the map is complete for CommonReportTask to send to the
 * base URL.
 */
package com.xyz.sdk.core.mediation.report;

import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.util.HashMap;
import java.util.Map;

public class FinalPlayReport implements IReportBiz {

    public IStringUtils stringUtils;
    public String url;
    public Map<String, String> params;

    public FinalPlayReport(String baseUrl, String ad_id, String adrTitle, String adrUrl, String deviceId,
                           String app_name, String appId, String taskId, String batch, String description,
                           String download_url, String endCardUrl, String appName, String iconUrl, String positionId,
                           int imageListMode, String imageUrl, boolean isFromQuene, String isPaly,
                           String isRetreat, String package_name, String pageno, String pagetype,
                           String pid, String platform, String playertype, int priority, int style_type,
                           String tagId, String videoUrl, String level, String group, String adrtype,
                           String videoCompleted, String play_timu, String buffer_num, String buffer_time,
                           String hasAdr, String isTest) {
        // stringUtils has to be set before the first put, because put calls it for every value.
        this.stringUtils = CM.use(IStringUtils.class);
        this.url = baseUrl;
        this.params = new HashMap<>();
        put("ad_id", ad_id);
        put("adtitle", adrTitle);
        put("adurl", adrUrl);
        put("did", deviceId);
        put("app_name", app_name);
        put("appid", appId);
        put("triggerid", taskId);
        put("batch", batch);
        put("description", description);
        put("download_url", download_url);
        put("endcardurl", endCardUrl);
        // Only the exact string "1" maps to "1". Null or any other text maps to "0". isretreatad
        // applies the same rule to isRetreat.
        put("except", "1".equals(hasAdr) ? "1" : "0");
        put("gametype", appName);
        put("iconurl", iconUrl);
        put("idx", positionId);
        put("image_mode", stringUtils.string(imageListMode));
        put("imageurl", imageUrl);
        // isFromQuene is converted with stringUtils.string, not with the "1"/"0" rule used for
        // except.
        put("isfromqueue", stringUtils.string(isFromQuene));
        put("ispalyable", isPaly);
        put("isretreatad", "1".equals(isRetreat) ? "1" : "0");
        put("package_name", package_name);
        put("pagenum", pageno);
        put("pagetype", pagetype);
        // The value is the literal string "null", not a Java null, so the key is always present.
        put("path", "null");//点击路径，预留字段
        put("pid", pid);
        put("platform", platform);
        put("playertype", playertype);
        // priority, image_mode and style_type arrive as ints and are stored in their
        // stringUtils.string form.
        put("priority", stringUtils.string(priority));
        put("style_type", stringUtils.string(style_type));//模板类型
        put("tagid", tagId);
        put("videourl", videoUrl);
        put("level", level);
        put("group", group);
        // adrtype is replaced by its PlatformUtils.getSlotTypeCode value before it is stored.
        put("adtype", stringUtils.string(PlatformUtils.getSlotTypeCode(adrtype)));
        // videoCompleted, play_timu, buffer_num and buffer_time are strings and are stored as
        // given, after notNull.
        put("videocompleted", videoCompleted);//是否播放完毕
        put("playtime", play_timu);
        put("buffernum", buffer_num);
        put("buffertime", buffer_time);
        put("useTest", isTest);
        // The IPresetParams values are added after the report-specific keys. They use different
        // key names, so this order does not overwrite anything.
        IPresetParams presetParams = CM.use(IPresetParams.class);
        put("city", presetParams.city());//城市
        put("cityname", presetParams.cityName());//城市的中文名
        put("country", presetParams.country());//国家
        put("countryname", presetParams.countryName());//国家的中文名
        put("position", presetParams.position());
        put("positionname", presetParams.positionName());
        put("province", presetParams.province());//州/省
        put("provincename", presetParams.provinceName());//州/省的中文名
        put("srcplat", presetParams.srcplat());//上游平台
        put("srcqid", presetParams.srcqid());//上游id
    }

    @Override
    public Map<String, String> params() {
        return this.params;
    }

    @Override
    public void put(String key, String value) {

        // Every stored value, including the preset values, passes through stringUtils.notNull. A
        // repeated key replaces the earlier value.
        String val = stringUtils.notNull(value);
        this.params.put(key, val);
    }

    @Override
    public String reportUrl() {
        return url;
    }

    @Override
    public String name() {
        return "sdk_final_play";
    }

}
