/*
 * Builds an IMutableAdInfo, as a GdtMaterialData, from a NativeUnifiedADData. Public getters
 * supply the title, description, pattern type, images, icon and app info. Further id and package
 * values are then read by reflection from a JSONObject held three objects deep inside the
 * response. The Field objects for that chain are cached in static fields after the first lookup
 * and shared by later calls. convertPatternType maps the SDK's pattern codes to this library's
 * image modes.
 */
package com.xyz.sdk.ads.source.gdt;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GdtNativeUnifiedConverter {

    /**
     * Cached per process once set and reused for every response, so they assume all responses
     * share the same classes.
     */
    public static Field rawDataField;
    public static Field innerField;
    public static Field jsonField;

    public static IMutableAdInfo toMaterial(NativeUnifiedADData nativeResponse) {
        IMutableAdInfo materialData = new GdtMaterialData();
        materialData.setTitle(nativeResponse.getTitle());
        materialData.setDesc(nativeResponse.getDesc());
        materialData.setImageMode(convertPatternType(nativeResponse.getAdPatternType()));
        List<String> imgList = new ArrayList<>();
        // A single image URL takes priority; the SDK's image list is used only when that URL is
        // empty.
        String imgUrl = nativeResponse.getImgUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            imgList.add(imgUrl);
        } else {
            imgList = nativeResponse.getImgList();
        }
        // The images are stored as a JSON array string in the app info field, e.g. one URL u gives
        // ["u"]; nothing is set when there are none.
        if (imgList != null && !imgList.isEmpty()) {
            JSONArray imgListArray = new JSONArray();
            for (String img : imgList) {
                imgListArray.put(img);
            }
            materialData.setAppInfo(imgListArray.toString());
        }
        materialData.setIconUrl(nativeResponse.getIconUrl());
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeResponse.getAppMiitInfo();
        if (appMiitInfo != null) {
            materialData.setAppName(appMiitInfo.getAppName());
            materialData.setAuthorName(appMiitInfo.getAuthorName());
            // The byte size is stored as a decimal string.
            materialData.setPackageSizeBytes(appMiitInfo.getPackageSizeBytes() + "");
            materialData.setVersionName(appMiitInfo.getVersionName());
            materialData.setPermissionsData(appMiitInfo.getPermissionsUrl());
            materialData.setPrivacyAgreement(appMiitInfo.getPrivacyAgreement());
        }
        // Any failure along the reflective chain is swallowed, including a field not found
        // (findField returns null and setAccessible then throws), and the data set above is still
        // returned.
        try {
            if (rawDataField == null) {
                rawDataField = findField(nativeResponse, "a");
                rawDataField.setAccessible(true);
            }
            Object gdtRawData = rawDataField.get(nativeResponse);
            if (innerField == null) {
                innerField = findField(gdtRawData, "e");
                innerField.setAccessible(true);
            }
            Object adRootJSON = innerField.get(gdtRawData);
            if (jsonField == null) {
                jsonField = findField(adRootJSON, "K");
                jsonField.setAccessible(true);
            }
            JSONObject jsonObject = (JSONObject) jsonField.get(adRootJSON);
            // optString gives an empty string for a missing key, so absent values are stored as
            // empty rather than null.
            materialData.setAdvId(jsonObject.optString("rl"));
            materialData.setUrl(jsonObject.optString("traceid"));
            // Package name and download URL are taken only when an ext object is present.
            JSONObject extJSON = jsonObject.optJSONObject("ext");
            if (extJSON != null) {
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

    /**
     * Codes 1, 3 and 4 map to 1 and code 2 stays 2; any other code, e.g. 0, yields -1.
     */
    public static final int convertPatternType(int adPatternType) {
        if (adPatternType == 2) {
            return 2;
        } else if (adPatternType == 3) {
            return 1;
        } else if (adPatternType == 4 || adPatternType == 1) {
            return 1;
        }
        return -1;
    }
}
