/*
 * Builds an IMutableAdInfo for a reward video ad by reading the SSP response held in non-public
 * fields of the ad. The fields are resolved once through findField and cached in the static
 * fields. From the first ad it copies the request id, app details and landing page. It then parses
 * the creative JSON for the video URL, its cover image, and the card title and description. Image
 * mode 2 is set before any parsing, so it survives failures; any exception ends the filling.
 */
package com.xyz.sdk.ad.adapter;

import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.ads.source.gdt.GdtMaterialData;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardAdConverter {

    /**
     * Cached across calls once resolved; it stays null after a failed lookup, so the next call
     * retries.
     */
    public static Field rewardHolderField;
    public static Field responseField;

    public static IMutableAdInfo fromRewardAd(RewardAd rewardAd) {
        IMutableAdInfo temp = new GdtMaterialData();
        temp.setImageMode(2);
        try {
            // The SSP response is held in private SDK fields, read through reflection.
            if (rewardHolderField == null) {
                rewardHolderField = findField(rewardAd, "e");
                rewardHolderField.setAccessible(true);
            }
            Object object = rewardHolderField.get(rewardAd);
            if (responseField == null) {
                responseField = findField(object, "a");
                responseField.setAccessible(true);
            }
            Sspservice.SspResponse response = (Sspservice.SspResponse) responseField.get(object);
            temp.setUrl(response.requestId);
            // Only the first ad of the first position is used; empty arrays throw, and the catch
            // swallows the exception.
            Sspservice.Adm adm = response.posAd[0].ad[0].adm;
            temp.setAppName(adm.appName);
            temp.setPackageName(adm.packageName);
            temp.setDownloadUrl(adm.downloadUrl);
            temp.setIconUrl(adm.appIconUrl);
            temp.setAdvId(adm.landingPage);
            JSONObject creative = new JSONObject(adm.creativeContent);
            // For example, creativeContent
            // {"video":{"url":"v","cover":{"url":"c"}},"icard":{"title":"t","desc":"d"}} gives
            // videoUrl "v", appInfo ["c"], title "t" and desc "d".
            JSONObject video = new JSONObject(creative.optString("video"));
            temp.setVideoUrl(video.optString("url"));
            // A video without a cover makes this parse throw, so the title and description are
            // then left unset even if an icard exists.
            JSONObject cover = new JSONObject(video.optString("cover"));
            String coverUrl = cover.optString("url");
            boolean hasCover = (coverUrl != null && coverUrl.length() > 0);
            if (hasCover) {
                JSONArray array = new JSONArray();
                array.put(coverUrl);
                temp.setAppInfo(array.toString());
            }
            JSONObject iCard = new JSONObject(creative.optString("icard"));
            temp.setTitle(iCard.optString("title"));
            temp.setDesc(iCard.optString("desc"));
        } catch (Exception e) {

        }
        return temp;
    }

    // Searches the class hierarchy for a declared field by name.
    public static Field findField(Object instance, String name) {
        // Walks from the runtime class up to, but not including, Object. Returns null when no
        // class declares the name or the instance is null.
        try {
            Class<?> clazz = instance.getClass();
            while (clazz != Object.class) {
                try {
                    return clazz.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                } finally {
                    clazz = clazz.getSuperclass();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

}
