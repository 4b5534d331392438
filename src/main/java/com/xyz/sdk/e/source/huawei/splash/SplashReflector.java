/*
 * Fills an IMutableAdInfo for a splash by following a chain of private fields from a PPSSplashView
 * down to its AdContentData, then copying values from that content and its MetaData. The three
 * Field objects are looked up on first use and cached in static fields shared by all calls, so
 * later views reuse them and must have the same class layout. Any exception during the walk is
 * swallowed and the partly filled info is returned, so the caller always gets a non-null object.
 */
package com.xyz.sdk.e.source.huawei.splash;

import com.huawei.openalliance.ad.beans.metadata.ApkInfo;
import com.huawei.openalliance.ad.beans.metadata.ImageInfo;
import com.huawei.openalliance.ad.beans.metadata.MetaData;
import com.huawei.openalliance.ad.beans.metadata.VideoInfo;
import com.huawei.openalliance.ad.inter.data.AdContentData;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.ads.source.huawei.HuaweiAdEntity;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashReflector {

    public static Field viewField;
    public static Field adContentHolderField;
    public static Field adContentField;

    // Reads the ad content out of the splash view's private fields via reflection.
    public static IMutableAdInfo toMaterial(PPSSplashView splashView) {
        IMutableAdInfo info = new HuaweiAdEntity();
        try {
            // Image mode is set before any reflection, so it survives even when a later step
            // throws.
            info.setImageMode(1);

            if(viewField == null){
                viewField = findField(splashView, "h");
                viewField.setAccessible(true);
            }
            Object bbcSplashView = viewField.get(splashView);
            if (adContentHolderField == null){
                adContentHolderField = findField(bbcSplashView, "B");
                adContentHolderField.setAccessible(true);
            }
            Object adContentHolder = adContentHolderField.get(bbcSplashView);

            if(adContentField == null){
                adContentField = findField(adContentHolder, "I");
                adContentField.setAccessible(true);
            }
            AdContentData contentData = (AdContentData) adContentField.get(adContentHolder);

            MetaData metaData = contentData.Z();

            final String contentJson = contentData.I();
            // The clickUrl key of the content JSON becomes the adv id; optString yields an empty
            // string when the key is absent, while a string that is not valid JSON throws and ends
            // the walk.
            String clickUrl = new JSONObject(contentJson).optString("clickUrl");
            info.setAdvId(clickUrl);
            // With no metadata, only image mode, adv id and URL are filled.
            if(metaData != null){
                info.setTitle(metaData.I());
                info.setDesc(metaData.Z());

                final VideoInfo videoInfo = metaData.V();
                if(videoInfo != null){
                    final String videoUrl = videoInfo.Code();
                    info.setVideoUrl(videoUrl);
                }
                final ApkInfo apkInfo = metaData.c();
                if(apkInfo != null){
                    info.setAppName(apkInfo.S());
                    info.setPackageName(apkInfo.Code());
                    info.setDownloadUrl(apkInfo.I());
                }
                final List<ImageInfo> iconImages = metaData.B();
                // Only the first icon image is used; a null or empty list leaves the icon URL
                // unset.
                if(iconImages != null && iconImages.size() > 0){
                    final ImageInfo imageInfo = iconImages.get(0);
                    String iconUrl = imageInfo.I();
                    info.setIconUrl(iconUrl);
                }

                final List<ImageInfo> images = metaData.b();
                // The first image URL is stored as a one-element JSON array string, so a URL u is
                // stored as ["u"].
                if(images != null && images.size() > 0){
                    final ImageInfo imageInfo = images.get(0);
                    String imageUrl = imageInfo.I();
                    if(imageUrl != null) {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(imageUrl);
                        info.setAppInfo(jsonArray.toString());
                    }
                }
            }
            // A missing landing URL is stored as an empty string.
            info.setUrl(contentData.A() == null ? "" : "" + contentData.A());
        } catch (Exception ignored) {
        }
        return info;
    }

    // Looks up a declared field on the object's class or any of its superclasses.
    public static Field findField(Object target, String fieldName) {
        try{
            Class<?> cls = target.getClass();
            // Walks up from the runtime class and stops once the superclass reached is Object, so
            // Object's own fields are never searched.
            do{
                try {
                    return cls.getDeclaredField(fieldName);
                } catch (NoSuchFieldException e) {
                    cls = cls.getSuperclass();
                }
                if(cls == Object.class){
                    break;
                }
            } while (true);
        }catch (Exception ignore){
        }
        // Reached only when no class in the walk declares the field; null means not found.
        return null;
    }
}
