/*
 * Builds the ad info for a banner by reaching into the PPSBannerView with reflection to get its
 * AdContentData. It then copies the click URL, title, description, video, app and image details
 * into a HuaweiAdEntity. The two Field objects are looked up once and cached in static fields
 * shared by every later call. Any exception stops parsing, and the entity is returned with
 * whatever was set up to that point, so image mode 1 is always set.
 */
package com.xyz.sdk.e.source.huawei.banner;

import com.huawei.openalliance.ad.beans.metadata.ApkInfo;
import com.huawei.openalliance.ad.beans.metadata.ImageInfo;
import com.huawei.openalliance.ad.beans.metadata.MetaData;
import com.huawei.openalliance.ad.beans.metadata.VideoInfo;
import com.huawei.openalliance.ad.inter.data.AdContentData;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.ads.source.huawei.HuaweiAdEntity;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerMaterialParser {
    /**
     * These are cached after the first successful lookup and reused for every later view, so they
     * assume all views share the same class layout.
     */
    public static Field viewField;
    public static Field dataField;

    public static IMutableAdInfo parseMaterial(PPSBannerView view) {
        final IMutableAdInfo material = new HuaweiAdEntity();
        try {
            material.setImageMode(1);

            // read the ad content of the banner through reflection
            if (viewField == null) {
                // If findField returns null, setAccessible throws and the catch below ends
                // parsing. The cache then stays null, so the next call tries again.
                viewField = findField(view, "");
                viewField.setAccessible(true);
            }
            Object rootView = viewField.get(view);
            if (dataField == null) {
                dataField = findField(rootView, "");
                dataField.setAccessible(true);
            }
            AdContentData data = (AdContentData) dataField.get(rootView);

            String content = data.I();
            JSONObject jsonObject = new JSONObject(content);
            // optString yields an empty string when clickUrl is missing, and advId is then set to
            // that.
            String clickUrl = jsonObject.optString("clickUrl");
            material.setAdvId(clickUrl);

            MetaData metaData = data.Z();
            if (metaData != null) {
                material.setTitle(metaData.I());
                material.setDesc(metaData.Z());

                VideoInfo videoInfo = metaData.V();
                if (videoInfo != null) {
                    material.setVideoUrl(videoInfo.Code());
                }

                ApkInfo apkInfo = metaData.c();
                if (apkInfo != null) {
                    material.setAppName(apkInfo.S());

                    String packageName = apkInfo.Code();
                    material.setPackageName(packageName);

                    String downloadUrl = apkInfo.I();
                    material.setDownloadUrl(downloadUrl);
                }

                List<ImageInfo> images = metaData.B();
                if (images != null && images.size() > 0) {
                    // Only the first entry of each list is used: the first image becomes the icon
                    // URL, and the first icon below goes into appInfo.
                    ImageInfo ImageInfo = images.get(0);
                    String c = ImageInfo.I();
                    material.setIconUrl(c);
                }


                List<ImageInfo> icons = metaData.b();
                if (icons != null && icons.size() > 0) {
                    ImageInfo iconInfo = icons.get(0);
                    String url = iconInfo.I();
                    if (url != null) {
                        // A URL u is stored as the JSON text of a one-element array, ["u"].
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(url);
                        String urls = jsonArray.toString();
                        material.setAppInfo(urls);
                    }
                }
            }

            // A null value gives an empty URL; otherwise string concatenation turns the value into
            // text.
            material.setUrl(data.A() == null ? "" : "" + data.A());

        } catch (Exception e) {
        }

        return material;
    }

    public static Field findField(Object object, String name) {
        Field field = null;
        try {
            Class<?> clazz = object.getClass();
            // Walks up the class hierarchy, stopping before Object, and returns the first declared
            // field with the given name. It returns null when none matches or the lookup throws,
            // as it does for a null object.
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
