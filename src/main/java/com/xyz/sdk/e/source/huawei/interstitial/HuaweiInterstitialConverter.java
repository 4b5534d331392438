/*
 * Builds a HuaweiAdEntity from a Huawei InterstitialAd by following three private fields through
 * reflection to reach its AdContentData, then copying the click URL, text, video, app package,
 * image and landing URL values into the entity. The three Field handles are looked up once and
 * kept in static fields shared by every later call. findField resolves each handle by searching
 * the object's class and then its superclasses. If any step throws, filling stops and the partly
 * filled entity is still returned, so callers get a non-null entity even when nothing could be
 * read.
 */
package com.xyz.sdk.e.source.huawei.interstitial;

import com.huawei.openalliance.ad.beans.metadata.ApkInfo;
import com.huawei.openalliance.ad.beans.metadata.ImageInfo;
import com.huawei.openalliance.ad.beans.metadata.MetaData;
import com.huawei.openalliance.ad.beans.metadata.VideoInfo;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.data.AdContentData;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.ads.source.huawei.HuaweiAdEntity;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuaweiInterstitialConverter {

    /**
     * Image mode is set before any reflective step, so even a failed read leaves it set to 1.
     */
    public static IMutableAdInfo toMaterialInfo(InterstitialAd interstitialAd) {
        IMutableAdInfo baseAdInfo = new HuaweiAdEntity();
        try {
            baseAdInfo.setImageMode(1);
            // The ad content is only reachable through the SDK's private fields, so it is read via reflection.
            if (adField == null) {
                // The handle comes from this object's runtime class and is looked up only on the
                // first call, so every later ad must have the same class layout for the cached
                // handle to apply.
                adField = findField(interstitialAd, "h");
                adField.setAccessible(true);
            }
            Object inFeedAd = adField.get(interstitialAd);

            if (innerField == null) {
                innerField = findField(inFeedAd, "B");
                innerField.setAccessible(true);
            }
            Object adContent = innerField.get(inFeedAd);

            if (contentField == null) {
                contentField = findField(adContent, "I");
                contentField.setAccessible(true);
            }
            // If the field holds another type, the cast throws ClassCastException, and the catch
            // below returns the entity with only the image mode set.
            AdContentData contentData = (AdContentData) contentField.get(adContent);
            MetaData metaData = contentData.Z();

            // The value is parsed as a JSON object and only its clickUrl member is used; optString
            // yields an empty string when that member is absent.
            String contentInfo = contentData.I();
            JSONObject contentObj = new JSONObject(contentInfo);
            baseAdInfo.setAdvId(contentObj.optString("clickUrl"));
            // Without metadata, only the advertiser id and the landing URL are filled.
            if (metaData != null) {
                baseAdInfo.setTitle(metaData.I());
                baseAdInfo.setDesc(metaData.Z());
                VideoInfo videoInfo = metaData.V();
                if (videoInfo != null) {
                    baseAdInfo.setVideoUrl(videoInfo.Code());
                }
                ApkInfo apkInfo = metaData.c();
                if (apkInfo != null) {
                    baseAdInfo.setAppName(apkInfo.S());
                    baseAdInfo.setPackageName(apkInfo.Code());
                    baseAdInfo.setDownloadUrl(apkInfo.I());
                }

                List<ImageInfo> imageInfos = metaData.B();
                // Only the first entry of each image list is used, and a null or empty list leaves
                // its field unset.
                if (imageInfos != null && imageInfos.size() > 0) {
                    baseAdInfo.setIconUrl(imageInfos.get(0).I());
                }

                List<ImageInfo> iconInfos = metaData.b();
                if (iconInfos != null && iconInfos.size() > 0) {
                    String icon = iconInfos.get(0).I();
                    if (icon != null) {
                        // The single icon string is wrapped in a JSON array, so an icon value x is
                        // stored as ["x"].
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(icon);
                        baseAdInfo.setAppInfo(jsonArray.toString());
                    }
                }

            }

            // A missing landing URL is stored as an empty string.
            baseAdInfo.setUrl(contentData.A() == null ? "" : contentData.A() + "");

        } catch (Exception ignored) {
        }
        return baseAdInfo;
    }

    /**
     * Reflective handles shared by all conversions; each one is set on the first conversion that
     * reaches its step and is never reset.
     */
    public static Field adField;
    public static Field innerField;
    public static Field contentField;

    /**
     * Walks from the object's runtime class up through its superclasses, stopping before Object,
     * and returns the first declared field with that name whatever its visibility. It returns null
     * when no class declares the field or when the lookup throws, for example when the object is
     * null.
     */
    public static Field findField(Object object, String fieldName) {
        try {
            Class classType = object.getClass();
            while (classType != null && classType != Object.class) {
                try {
                    return classType.getDeclaredField(fieldName);
                } catch (NoSuchFieldException e) {
                    classType = classType.getSuperclass();
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }

    }

}
