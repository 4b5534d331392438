/*
 * Reads the first CampaignEx held by an MBridge interstitial video handler, plain or bidding. It
 * follows field a of the handler, then j of that controller, then the list in N, and copies the
 * campaign's values into a MaterialInfo with image mode 2. Both extract methods share one set of
 * cached Field objects. Before each use, a cached field is checked against the object being read
 * and looked up again when that object is not an instance of the field's declaring class, so calls
 * can alternate between the two handler types. Any exception, including a missing field or an
 * empty list, is printed and the partly filled MaterialInfo is returned.
 */
package com.xyz.sdk.bidding;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.xyz.sdk.e.mediation.impl.MaterialInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * @desc Extract campaign data from MBridge interstitial handler via reflection
 */
public class InterstitialCampaignExtractor {

    /**
     * These caches are shared by both extract methods, so they are resolved again whenever the
     * cached field does not belong to the object being read.
     */
    public static Field controllerField;
    /**
     * Cached field j, valid only while the controller read is an instance of its declaring class.
     */
    public static Field innerField;
    public static Field campaignField;

    public static MaterialInfo extractInterstitialCampaign(MBInterstitialVideoHandler handler) {
        MaterialInfo info = new MaterialInfo();
        try {
            // isInstance keeps a field found on a superclass valid for every subclass instance.
            // The field is looked up again only when the handler's class lies outside that
            // hierarchy.
            if (controllerField == null || !controllerField.getDeclaringClass().isInstance(handler)) {
                controllerField = findField(handler, "a");
                controllerField.setAccessible(true);
            }
            Object controller = controllerField.get(handler);

            if (innerField == null || !innerField.getDeclaringClass().isInstance(controller)) {
                innerField = findField(controller, "j");
                innerField.setAccessible(true);
            }
            Object inner = innerField.get(controller);

            if (campaignField == null || !campaignField.getDeclaringClass().isInstance(inner)) {
                campaignField = findField(inner, "N");
                campaignField.setAccessible(true);
            }
            // Unchecked cast: a wrong element type only fails when an element is read as
            // CampaignEx, and that exception is caught below.
            ArrayList<CampaignEx> list = (ArrayList<CampaignEx>) campaignField.get(inner);
            // Only the first campaign is used. An empty list throws IndexOutOfBoundsException,
            // which the catch turns into an unfilled result.
            CampaignEx campaign = list.get(0);

            // Uses the same slot mapping as the banner extractor: id into url, image URL into
            // appInfo, deep link into advId, end-card URL into extra, and click URL into
            // downloadUrl.
            info.setUrl(campaign.getId());
            info.setTitle(campaign.getAppName());
            info.setDesc(campaign.getAppDesc());
            info.setImageMode(2);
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
     * Follows the same chain of field names as extractInterstitialCampaign, but for the bidding
     * handler. It reads the same static caches and may replace them, which the isInstance checks
     * allow for.
     */
    public static MaterialInfo extractBidInterstitialCampaign(MBBidInterstitialVideoHandler handler) {
        MaterialInfo info = new MaterialInfo();
        try {
            if (controllerField == null || !controllerField.getDeclaringClass().isInstance(handler)) {
                controllerField = findField(handler, "a");
                controllerField.setAccessible(true);
            }
            Object controller = controllerField.get(handler);

            if (innerField == null || !innerField.getDeclaringClass().isInstance(controller)) {
                innerField = findField(controller, "j");
                innerField.setAccessible(true);
            }
            Object inner = innerField.get(controller);

            if (campaignField == null || !campaignField.getDeclaringClass().isInstance(inner)) {
                campaignField = findField(inner, "N");
                campaignField.setAccessible(true);
            }
            ArrayList<CampaignEx> list = (ArrayList<CampaignEx>) campaignField.get(inner);
            CampaignEx campaign = list.get(0);

            info.setUrl(campaign.getId());
            info.setTitle(campaign.getAppName());
            info.setDesc(campaign.getAppDesc());
            info.setImageMode(2);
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
     * Checks the class of obj and then each superclass, stopping before Object, and returns the
     * first declared field with that name, or null if none has it.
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
