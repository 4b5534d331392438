/*
 * Builds an IMutableAdInfo for a loaded RewardVideoAD. It reads a JSONObject that sits four
 * reflective steps inside the ad object and copies that object's image, video, text, id and ext
 * values. Each Field is cached in a static after its first lookup. Any failure leaves the partly
 * filled GdtMaterialData as the result. GdtRewardVideoMaterial.bindAd calls it once the video is
 * cached.
 */
package com.xyz.sdk.ads.source.gdt;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public class GdtRewardVideoConverter {

    /**
     * Shared by all calls after the first successful lookup; each one is resolved on the object
     * produced by the previous step.
     */
    public static Field adField;
    public static Field holderField;
    public static Field wrapperField;
    public static Field jsonField;

    public static IMutableAdInfo toMaterial(RewardVideoAD nativeResponse) {
        IMutableAdInfo materialData = new GdtMaterialData();
        try {
            if (adField == null) {
                adField = findField(nativeResponse, "a");
                adField.setAccessible(true);
            }
            Object gdtRawData = adField.get(nativeResponse);
            if (holderField == null) {
                holderField = findField(gdtRawData, "c");
                holderField.setAccessible(true);
            }
            Object wrapper = holderField.get(gdtRawData);
            if (wrapperField == null) {
                wrapperField = findField(wrapper, "o");
                wrapperField.setAccessible(true);
            }
            Object gdtAD = wrapperField.get(wrapper);
            if (jsonField == null) {
                jsonField = findField(gdtAD, "K");
                jsonField.setAccessible(true);
            }
            JSONObject jsonObject = (JSONObject) jsonField.get(gdtAD);
            String img = jsonObject.optString("img");
            // The main image becomes a one-element JSON array string in app info; a missing key
            // gives an empty string and skips this.
            if (img != null && !img.isEmpty()) {
                JSONArray imgListArray = new JSONArray();
                imgListArray.put(img);
                materialData.setAppInfo(imgListArray.toString());
            }
            // img2 becomes the icon, and the video URL is stored as is, even when it is empty.
            String img2 = jsonObject.optString("img2");
            String video = jsonObject.optString("video");
            materialData.setVideoUrl(video);
            materialData.setIconUrl(img2);
            materialData.setTitle(jsonObject.optString("txt"));
            materialData.setDesc(jsonObject.optString("desc"));
            materialData.setAdvId(jsonObject.optString("rl"));
            materialData.setUrl(jsonObject.optString("edid"));
            materialData.setExtra(jsonObject.optString("endcard"));
            // The image mode is fixed at 2 for every reward video.
            materialData.setImageMode(2);
            JSONObject extJSON = jsonObject.optJSONObject("ext");
            if (extJSON != null) {
                materialData.setAppName(extJSON.optString("appname"));
                materialData.setPackageName(extJSON.optString("packagename"));
                materialData.setDownloadUrl(extJSON.optString("pkgurl"));
            }
        } catch (Exception ignored) {
        }
        return materialData;
    }

    // looks the field up in the class and its superclasses
    public static Field findField(Object target, String fieldName) {
        try {
            Class<?> clazz = target.getClass();
            while (clazz != Object.class) {
                try {
                    return clazz.getDeclaredField(fieldName);
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
