/*
 * Builds the parameter map for one ad-click report named sdk_click_report. The constructor turns
 * counts, flags, timestamps and touch coordinates into strings, adds source and location values
 * from IPresetParams, and stores every pair through put. After construction the map is complete,
 * ready for CommonReportTask to merge with the common parameters and send to the base URL.
 */
package com.xyz.sdk.core.mediation.report;

import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.util.HashMap;
import java.util.Map;

public class ClickReport implements IReportBiz {

    public IStringUtils stringUtils;
    public String url;
    public Map<String, String> params;

    public ClickReport(String baseUrl, String tagId, String pagetype,
                       String platform, String pageNum, String positionId, String adUrl,
                       String adTitle, int clickCount, String batch, boolean isFromQuene, String ad_id,
                       int imageListMode, String description, String imageUrl, String iconUrl,
                       String videoUrl, String endCardUrl, String app_name, String package_name,
                       String download_url, int style_type, String appName, String isRetreat,
                       String price_level, String appId, String taskId, String level, String group, String adrtype,
                       String palyType, String isPaly, long click_Ts, long long_Time, long view_time, int down_x,
                       int down_y, String play_timu, String deviceId, String pid, String buffer_num,
                       String buffer_time, int adr_price, String hasAdr, String sdkVer, int second_price, String isTest,
                       String second_show) {
        // Must run before any put, because put dereferences stringUtils for every value.
        stringUtils = CM.use(IStringUtils.class);
        url = baseUrl;
        params = new HashMap<>();
        this.put("pagetype", pagetype);
        this.put("platform", platform);
        this.put("pagenum", pageNum);
        this.put("idx", positionId);
        this.put("adurl", adUrl);
        this.put("adtitle", adTitle);
        // The stored value is the literal four-character string "null", not a Java null, so the
        // key is always present in the map with that text.
        this.put("path", "null");//点击路径，预留字段
        this.put("clickcount", stringUtils.string(clickCount));
        this.put("batch", batch);
        // The boolean is converted by stringUtils.string, not by the "1"/"0" mapping that except
        // and isretreatad use.
        this.put("isfromqueue", stringUtils.string(isFromQuene));
        this.put("ad_id", ad_id);//广告id
        this.put("image_mode", stringUtils.string(imageListMode));
        this.put("description", description);// 描述
        this.put("imageurl", imageUrl);// 图片、icon、广告视频地址、视频结束卡片地址
        this.put("iconurl", iconUrl);
        this.put("videourl", videoUrl);
        this.put("endcardurl", endCardUrl);
        this.put("app_name", app_name);
        this.put("package_name", package_name);
        this.put("download_url", download_url);
        this.put("style_type", stringUtils.string(style_type));
        // Only a hasAdr equal to "1" yields "1". Any other value, including null, yields "0".
        // isretreatad below follows the same rule.
        this.put("except", "1".equals(hasAdr) ? "1" : "0");
        this.put("gametype", appName);
        this.put("isretreatad", "1".equals(isRetreat) ? "1" : "0");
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
        // The price_level argument fills ecpmlevel in this report.
        this.put("ecpmlevel", price_level);
        this.put("appid", appId);
        this.put("triggerid", taskId);
        this.put("level", level);
        this.put("group", group);
        // adrtype is stored as its PlatformUtils.getSlotTypeCode value, not as the original
        // string.
        this.put("adtype", stringUtils.string(PlatformUtils.getSlotTypeCode(adrtype)));
        this.put("playertype", palyType);
        this.put("ispalyable", isPaly);
        // click_Ts, long_Time and view_time are separate long values, stored as clickts, clicktime
        // and viewtime without any arithmetic between them.
        this.put("clickts", stringUtils.string(click_Ts));
        this.put("clicktime", stringUtils.string(long_Time));
        this.put("viewtime", stringUtils.string(view_time));
        // The touch coordinates down_x and down_y are stored as strings exactly as given, with no
        // scaling.
        this.put("down_x", stringUtils.string(down_x));
        this.put("down_y", stringUtils.string(down_y));
        this.put("playtime", play_timu);
        this.put("did", deviceId);
        this.put("pid", pid);
        this.put("buffernum", buffer_num);
        this.put("buffertime", buffer_time);
        this.put("biddingprice", stringUtils.string(adr_price));
        this.put("platformver", sdkVer);
        // A second_price of 0 is sent as the literal string "null". Any other value, for example
        // 250, goes through stringUtils.string. A true price of zero is therefore reported the
        // same way as no second price.
        this.put("secondprice", second_price == 0 ? "null" : stringUtils.string(second_price));
        this.put("useTest", isTest);
        this.put("secondshow", second_show);
    }

    @Override
    public Map<String, String> params() {
        return this.params;
    }

    @Override
    public void put(String key, String value) {
        // Every value, whether an argument, a converted number or an IPresetParams value, passes
        // through stringUtils.notNull before it is stored. A repeated key overwrites the earlier
        // entry.
        String val = stringUtils.notNull(value);
        this.params.put(key, val);
    }

    @Override
    public String reportUrl() {
        return url;
    }

    @Override
    public String name() {
        return "sdk_click_report";
    }

}
