/*
 * Reads the campaign behind a loaded MBBannerView by following three private fields in turn: from
 * the view to its controller, from the controller to the object held in n, and from that object to
 * the CampaignEx held in e. The campaign's values are then copied into a new MaterialInfo. The
 * three Field objects are looked up once by findField and kept in static fields for all later
 * calls. Any exception along the way is printed, and the MaterialInfo is returned filled only as
 * far as it got, possibly empty.
 */
package com.xyz.sdk.bidding;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.MBBannerView;
import com.xyz.sdk.e.mediation.impl.MaterialInfo;

import java.lang.reflect.Field;

/**
 * @desc Extract campaign data from MBridge MBBannerView via reflection
 */
public class BannerCampaignExtractor {

    /**
     * Looked up only while null and never looked up again, so later views must have the same class
     * layout for the cached field to apply.
     */
    public static Field controllerField;
    public static Field innerField;
    public static Field campaignField;

    public static MaterialInfo extractBannerCampaign(MBBannerView view) {
        MaterialInfo info = new MaterialInfo();
        try {
            if (controllerField == null) {
                controllerField = findField(view, "controller");
                controllerField.setAccessible(true);
            }
            Object controller = controllerField.get(view);

            if (innerField == null) {
                innerField = findField(controller, "n");
                innerField.setAccessible(true);
            }
            Object inner = innerField.get(controller);

            if (campaignField == null) {
                campaignField = findField(inner, "e");
                campaignField.setAccessible(true);
            }
            CampaignEx campaign = (CampaignEx) campaignField.get(inner);

            // The target slots differ from the getter names. The campaign id goes into url, the
            // image URL into appInfo, the deep link into advId, the end-card URL into extra, and
            // the click URL into downloadUrl.
            info.setUrl(campaign.getId());
            info.setTitle(campaign.getAppName());
            info.setDesc(campaign.getAppDesc());
            // Banner material is tagged with image mode 1, while the interstitial extractors use
            // 2.
            info.setImageMode(1);
            info.setIconUrl(campaign.getIconUrl());
            info.setAppInfo(campaign.getImageUrl());
            info.setVideoUrl(campaign.getVideoUrlEncode());
            info.setPackageName(campaign.getPackageName());
            info.setAdvId(campaign.getDeepLinkURL());
            info.setExtra(campaign.getendcard_url());
            info.setDownloadUrl(campaign.getClickURL());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Starts at the runtime class and climbs the superclasses, stopping before Object, so a
     * private field declared on a parent class is found too. Returns null when no class declares
     * the name; the caller's setAccessible then throws inside its try block.
     */
    public static Field findField(Object obj, String fieldName) {
        try {
            Class<?> clazz = obj.getClass();
            while (clazz != Object.class) {
                try {
                    return clazz.getDeclaredField(fieldName);
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }
}
