/*
 * Builds the scheduling config for one slot from the adv_position JSON that ConfigPoller stored in
 * PollingExtCache. loadConfig finds the slot's entry under the key PlatformUtils derives from
 * appId and copies its slot-level settings. It then turns each plan entry into an AdPlan and sorts
 * it by weight into an OCPA plan, unpriced plans or priced plans. resolveSlotType maps the slot
 * id, advType and template flag to an ad-type string. Any exception gives null, which
 * SlotConfigResolver replaces with a fallback.
 */
package com.xyz.sdk.core.mediation.config;

import android.text.TextUtils;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IReportExtra;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告配置加载类
 */
public class SlotConfigLoader {

    /**
     * 根据广告位的 ID ，创建调度信息
     * @param appId 广告位标识
     * @param slotId 广告位的 id
     * @return 广告配置
     */
    public static ISlotConfig loadConfig(String appId, String slotId) {
        // A missing "plan" array makes plans.length() throw. That, like any other exception here,
        // makes the whole slot return null.
        try {
            String slotKey = PlatformUtils.buildExposureKey(appId);
            if (TextUtils.isEmpty(slotKey)) {
                return null;
            }
            IReportExtra reportExtra = PollingExtCache.getInstance();
            JSONObject json;
            json = reportExtra.getExtraJson();
            if (json == null) {
                return null;
            }
            JSONObject positionJson = json;
            String did = positionJson.optString("did");
            JSONObject config = positionJson.optJSONObject(slotKey);

            if (config == null) {
                return null;
            }
            BaseSlotConfig slotConfig = new SlotConfigImpl();
            // The cache timestamp becomes the config version, which SlotConfigResolver compares to
            // decide whether to reload.
            slotConfig.setVersion(reportExtra.getTimestamp());
            slotConfig.setSlot(appId);
            slotConfig.setConfigOn(config.optBoolean("onoff"));
            String pid = config.optString("pid");
            String advType = config.optString("advType");
            // interval and ot are read as strings and parsed, defaulting to 0. numOfReq defaults
            // to 1.
            slotConfig.setInterval(CM.use(IStringUtils.class).intValue(config.optString("interval"), 0));
            slotConfig.setOverTime(CM.use(IStringUtils.class).longValue(config.optString("ot"), 0L));
            slotConfig.setNumOfReq(config.optInt("numOfReq", 1));
            slotConfig.setCoinRange(config.optString("coinrange"));
            slotConfig.setUseTest(config.optString("useTest"));
            JSONArray plans = config.optJSONArray("plan");
            int N = plans.length();
            for (int i = 0; i < N; i++) {
                JSONObject planJson = plans.getJSONObject(i);
                String platform = planJson.optString("platform");
                if (!PlatformUtils.isKnownPlatform(platform)) {
                    continue;
                }
                // Uses slotId, not appId, to pick the type. An istemplate value of 1 selects the
                // template variant.
                String slotType = resolveSlotType(slotId, advType, planJson.optInt("istemplate") == 1);
                AdPlan plan = new AdPlan(platform, slotId, slotType);
                plan.weight = CM.use(IStringUtils.class).intValue(planJson.optString("weights"), 0);
                plan.lowPrice = CM.use(IStringUtils.class).intValue(planJson.optString("lowprice"), 0);
                // Drops a plan only when both values are positive and the floor exceeds the
                // weight. Weight 50 with lowprice 80 is skipped, and 50 with 30 is kept. A floor
                // of 80 with weight -1 is also kept.
                if (plan.weight > 0 && plan.lowPrice > 0 && plan.lowPrice > plan.weight) {
                    continue;
                }
                plan.appId = planJson.optString("appid");
                plan.tagId = planJson.optString("tagid");
                // level 转为位标记：1→1，2→2，3→4
                int level = planJson.optInt("level");
                // Any other level leaves levelFlag at 0, because the constructor does not set it.
                if (level == 1) {
                    plan.levelFlag = 1;
                } else if (level == 2) {
                    plan.levelFlag = 2;
                } else if (level == 3) {
                    plan.levelFlag = 4;
                }
                plan.group = planJson.optString("group");
                // Defaults to one ad when "numbers" is missing or unparsable.
                plan.count = CM.use(IStringUtils.class).intValue(planJson.optString("numbers"), 1);
                plan.platform = platform;
                plan.platformCode = PlatformUtils.getSdkVersion(platform);
                plan.did = did;
                plan.placementId = pid;
                // Weight -2 is the OCPA plan, accepted only with a tagId. Other negative weights
                // are unpriced, positive weights are priced, and weight 0, including unparsable
                // values, drops the plan.
                if (plan.weight == -2) {
                    if (!TextUtils.isEmpty(plan.tagId)) { // 仅限当tagId不为空时
                        slotConfig.setOCPAPlan(plan);
                    }
                } else if (plan.weight < 0) {
                    slotConfig.addUnPricePlan(plan);
                } else if (plan.weight > 0) {
                    slotConfig.addPlan(plan);
                }
            }
            // Holds the poller's adv_tries_limit, or -1 when the server omitted it. optInt gives 0
            // only if the key is absent altogether.
            int videoMaxNum = positionJson.optInt("video_max");
            slotConfig.setVideoMaxNum(videoMaxNum);
            return slotConfig;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Examples: a feed slot with advType "8" gives "video_patch" as a template and "feed"
     * otherwise. Another feed gives "feed_template" or "feed". An interstitial gives
     * "interstitial" as a template and "interstitial_self_render" otherwise. Unlisted slot ids
     * give "unknown".
     */
    public static String resolveSlotType(String slotId, String advType, boolean isTemplate) {
        String slotType;
        if ("splash".equals(slotId)) {
            slotType = "splash";
        } else if ("reward_video".equals(slotId)) {
            slotType = isTemplate ? "reward_video2" : "reward_video";
        } else if ("feed".equals(slotId)) {
            if ("8".equals(advType)) {
                slotType = isTemplate ? "video_patch" : "feed";
            } else {
                slotType = isTemplate ? "feed_template" : "feed";
            }
        } else if ("draw_video_feed".equals(slotId)) {
            slotType = "draw_video_feed";
        } else if ("interstitial".equals(slotId)) {
            slotType = isTemplate ? "interstitial" : "interstitial_self_render";
        } else if ("interstitial_full_video".equals(slotId)) {
            slotType = "interstitial_fullscreen_video";
        } else if ("banner".equals(slotId)) {
            slotType = "banner";
        } else {
            slotType = "unknown";
        }
        return slotType;
    }
}
