/*
 * Extracts campaign details from a rendered Mintegral ad view by following a chain of private
 * fields through reflection, then copying the CampaignEx it reaches into a CampaignMaterialInfo.
 * The four Field lookups are cached in static fields on first use and reused by later calls.
 * findField searches the object's class and then each superclass for a declared field with the
 * given name.
 */
package com.xyz.sdk.bidding;

import android.view.ViewGroup;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.lang.reflect.Field;

public class CampaignReflector {

    public static Field containerField;
    public static Field holderField;
    public static Field bidField;
    public static Field campaignField;

    // Walks the private fields of the Mintegral ad view down to its CampaignEx.
    public static CampaignMaterialInfo extractMaterial(ViewGroup adView) {
        // Returned even on failure, so callers may get an empty or partly filled object.
        CampaignMaterialInfo materialInfo = new CampaignMaterialInfo();
        try {

            if (containerField == null) {
                // If the field is missing, findField returns null and setAccessible throws; the
                // cache stays null, so the next call retries the lookup.
                containerField = findField(adView, "a");
                containerField.setAccessible(true);
            }
            Object container = containerField.get(adView);


            if (holderField == null) {
                holderField = findField(container, "l");
                holderField.setAccessible(true);
            }
            Object holder = holderField.get(container);

            if (bidField == null) {
                bidField = findField(holder, "h");
                bidField.setAccessible(true);
            }
            Object bid = bidField.get(holder);

            if (campaignField == null) {
                campaignField = findField(bid, "a");
                campaignField.setAccessible(true);
            }
            CampaignEx campaign = (CampaignEx) campaignField.get(bid);

            materialInfo.setId(campaign.getId());
            materialInfo.setTitle(campaign.getAppName());
            materialInfo.setDesc(campaign.getAppDesc());
            // 2 marks a campaign with a video length above zero, and 1 marks one without.
            materialInfo.setImageMode(campaign.getVideoLength() > 0 ? 2 : 1);
            materialInfo.setIconUrl(campaign.getIconUrl());
            materialInfo.setImageUrl(campaign.getImageUrl());
            materialInfo.setVideoUrl(campaign.getVideoUrlEncode());
            materialInfo.setPackageName(campaign.getPackageName());
            materialInfo.setDeepLinkUrl(campaign.getDeepLinkURL());
            materialInfo.setEndCardUrl(campaign.getendcard_url());
            materialInfo.setDownloadUrl(campaign.getClickURL());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return materialInfo;
    }

    public static Field findField(Object object, String fieldName) {
        try {
            Class aClass = object.getClass();
            // Stops before Object. For example, a field declared in a parent class fails on the
            // subclass and is then found one step up.
            while (aClass != Object.class) {
                try {

                    return aClass.getDeclaredField(fieldName);
                } catch (NoSuchFieldException e) {
                    aClass = aClass.getSuperclass();
                }
            }
        } catch (Exception e) {

        }
        return null;
    }
}
