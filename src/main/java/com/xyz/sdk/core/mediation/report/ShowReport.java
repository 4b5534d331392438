/*
 * Collects the fields of one ad show event into a flat string map for a report sent to url. The
 * constructor copies each argument, plus several values read from the IPresetParams component,
 * into params under fixed lowercase keys. Numbers and booleans are turned into text through
 * IStringUtils. Every value goes through put, which passes it to stringUtils.notNull before
 * storing it. Callers then read the finished map through params(), and the target through
 * reportUrl() and name().
 */
package com.xyz.sdk.core.mediation.report;

import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.util.HashMap;
import java.util.Map;

public class ShowReport implements IReportBiz {
    public String url;

    public Map<String, String> params;
    /**
     * Field initialisers run before the constructor body, so this is already set when the
     * constructor calls put.
     */
    public IStringUtils stringUtils = CM.use(IStringUtils.class);

    public ShowReport(String url,
                      String adSource,
                      String base64Json,
                      String sourceName,
                      String adPosition,
                      String adIndex,
                      String adUrl,
                      String adTitle,
                      String batch,
                      boolean isFromQueue,
                      String adId,
                      int showType,
                      String adDesc,
                      String adImage,
                      String adIcon,
                      String adVideo,
                      String adExt,
                      String app_name,
                      String package_name,
                      String downloadurl,
                      int styleType,
                      String gameType,
                      String isFromRetreatAd,
                      String level,
                      String ecpmLevel,
                      String appId,
                      String triggerId,
                      String group,
                      String slotType,
                      int width,
                      int height,
                      long showTime,
                      long loadedTime,
                      String videoType,
                      String playable,
                      String did,
                      int priority,
                      String pid,
                      int biddingPrice,
                      String except,
                      String platformVer,
                      int secondPrice,
                      String abTest,
                      String isSecondShow,
                      String triggerIdLink) {

        this.url = url;
        this.params = new HashMap<String, String>();

        put("pagetype", base64Json); // 页面类型
        put("platform", sourceName); // 广告来源平台
        put("pagenum", adPosition);
        put("idx", adIndex);
        put("adurl", adUrl); // 广告链接地址
        put("adtitle", adTitle); // 广告标题
        // This key always carries the four-letter text "null", not a Java null.
        put("path", "null");
        put("batch", batch);
        put("isfromqueue", stringUtils.string(isFromQueue)); // 是否是从库存队列拿出的广告
        put("ad_id", adId); // 广告ID
        put("image_mode", stringUtils.string(showType)); // 广告展现形式
        put("description", adDesc);
        put("imageurl", adImage);
        put("iconurl", adIcon);
        put("videourl", adVideo);
        put("endcardurl", adExt);
        put("app_name", app_name);
        put("package_name", package_name);
        put("download_url", downloadurl);
        put("style_type", stringUtils.string(styleType));
        // Only the exact string "1" yields "1"; null, "true" or "01" all yield "0". The same rule
        // applies to isretreatad below.
        put("except", "1".equals(except) ? "1" : "0");
        put("gametype", gameType); //游戏类型
        put("isretreatad", "1".equals(isFromRetreatAd) ? "1" : "0");

        // Location and source values come from the shared IPresetParams component at construction
        // time, not from the arguments; adSource is filed under "tagid" among them.
        IPresetParams presetParams = CM.use(IPresetParams.class);
        put("srcplat", presetParams.srcplat());
        put("srcqid", presetParams.srcqid());
        put("position", presetParams.position());
        put("countryname", presetParams.countryName());
        put("provincename", presetParams.provinceName());
        put("cityname", presetParams.cityName());
        put("positionname", presetParams.positionName());
        put("tagid", adSource);
        put("city", presetParams.city());
        put("province", presetParams.province());
        put("country", presetParams.country());
        put("level", level);
        put("ecpmlevel", ecpmLevel);
        put("appid", appId);
        put("triggerid", triggerId);
        put("group", group);
        // slotType is sent as the numeric code from PlatformUtils.getSlotTypeCode, not as its
        // name.
        put("adtype", stringUtils.string(PlatformUtils.getSlotTypeCode(slotType)));
        put("slotwidth", stringUtils.string(width));
        put("slotheight", stringUtils.string(height));
        put("showts", stringUtils.string(showTime));
        put("showdelay", stringUtils.string(loadedTime));
        put("playertype", videoType);
        put("ispalyable", playable);
        put("did", did);
        put("priority", stringUtils.string(priority));
        put("pid", pid);
        put("biddingprice", stringUtils.string(biddingPrice));
        put("platformver", platformVer);
        // A secondPrice of 0 is sent as the text "null"; any other value, negative ones included,
        // is sent as its text, e.g. 150 becomes "150".
        put("secondprice", secondPrice == 0 ? "null" : stringUtils.string(secondPrice));
        put("useTest", abTest);
        put("secondshow", isSecondShow);
        put("triggeridlink", triggerIdLink);
    }

    @Override
    public Map<String, String> params() {
        // Returns the live map, not a copy, so a caller that adds keys changes what this report
        // holds.
        return params;
    }

    @Override
    public void put(String key, String value) {
        // Each value passes through notNull before storage; a repeated key replaces the earlier
        // value because params is a HashMap.
        value = stringUtils.notNull(value);
        params.put(key, value);
    }

    @Override
    public String reportUrl() {
        return url;
    }

    @Override
    public String name() {
        // The two literals join to "sdk_show_report".
        return "sdk_" + "show_report";
    }
}
