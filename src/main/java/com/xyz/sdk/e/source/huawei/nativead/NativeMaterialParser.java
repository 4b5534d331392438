/*
 * Builds the ad info for a native ad from its public getters, then reads its AdContentData through
 * a reflected field to take the click URL from the content JSON. The field is looked up once and
 * cached in a static shared by every call. Any exception stops parsing and returns the entity as
 * filled so far, with image mode 1 always set.
 */
package com.xyz.sdk.e.source.huawei.nativead;

import com.huawei.openalliance.ad.inter.data.AdContentData;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.data.VideoInfo;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.ads.source.huawei.HuaweiAdEntity;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeMaterialParser {
    public static Field contentField;

    public static IMutableAdInfo parseMaterial(INativeAd nativeAd) {
        final IMutableAdInfo material = new HuaweiAdEntity();
        try {
            material.setImageMode(1);
            material.setTitle(nativeAd.getTitle());
            material.setDesc(nativeAd.getDescription());

            AppInfo appInfo = nativeAd.getAppInfo();
            if (appInfo != null) {
                material.setAppName(appInfo.getAppName());
                material.setPackageName(appInfo.getPackageName());
                String downloadUrl = appInfo.getDownloadUrl();
                material.setDownloadUrl(downloadUrl);
                // The app icon set here is overwritten below by the ad's own icon when that call
                // succeeds.
                material.setIconUrl(appInfo.getIconUrl());
            }

            List<ImageInfo> imageInfoList = nativeAd.getImageInfos();
            if (imageInfoList != null && imageInfoList.size() > 0) {
                ImageInfo imageInfo = imageInfoList.get(0);
                String imageUrl = imageInfo.getUrl();
                // Only the first image is kept, stored as the JSON text of a one-element array, so
                // a URL u becomes ["u"].
                if (imageUrl != null) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(imageUrl);
                    String urls = jsonArray.toString();
                    material.setAppInfo(urls);
                }
            }

            VideoInfo videoInfo = nativeAd.getVideoInfo();
            if (videoInfo != null) {
                material.setVideoUrl(videoInfo.getVideoDownloadUrl());
            }

            // If getIcon returns null this throws, and the catch skips the reflection step,
            // leaving advId unset.
            material.setIconUrl(nativeAd.getIcon().getUrl());

            // read the ad content of the native ad through reflection
            if (contentField == null) {
                // The field named Code is searched from the ad's class upward and cached for every
                // later ad. A failed lookup leaves the cache null, so the next call retries.
                contentField = findField(nativeAd, "Code");
                contentField.setAccessible(true);
            }

            AdContentData data = (AdContentData) contentField.get(nativeAd);

            String content = data.I();
            JSONObject jsonObject = new JSONObject(content);

            String clickUrl = jsonObject.optString("clickUrl");
            material.setAdvId(clickUrl);

        } catch (Exception e) {
        }


        return material;
    }

    /**
     * Returns the first declared field with the name, searching from the object's class up to but
     * not including Object. It returns null when nothing matches or the lookup throws.
     */
    public static Field findField(Object object, String name) {
        Field field = null;
        try {
            Class<?> clazz = object.getClass();
            while (clazz != Object.class) {
                try {
                    field = clazz.getDeclaredField(name);
                    return field;
                } catch (NoSuchFieldException e) {
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Exception e) {
        }
        return null;
    }
}
