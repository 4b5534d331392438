/*
 * Copies a Baidu NativeResponse into a NativeAdInfo. It sets the image mode from the material
 * type, stores the image URLs as a JSON array string in appInfo, and copies the text, icon, video,
 * package and id fields. It then reads a JSON string through two reflective hops, private
 * "mAdInstanceInfo" then "C", and takes advId from its "fallback" key. Both Field lookups are
 * cached in static fields and shared by every call. Any exception ends the filling, and the partly
 * filled result is still returned.
 */
package com.xyz.sdk.e.source.baidu;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeResponseParser {

    /**
     * Cached on the first call against that response's runtime class, then reused for all later
     * responses.
     */
    public static Field adInstanceInfoField;

    public static IMutableAdInfo toMaterial(NativeResponse nativeResponse) {
        IMutableAdInfo result = new NativeAdInfo();

        try {
            // A VIDEO material type gives mode 2, and every other type gives mode 1.
            if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                result.setImageMode(2); // 视频模式
            } else {
                result.setImageMode(1);
            }

            // When there is a single image URL it goes into sat, for example "a" gives appInfo
            // ["a"]. When imageUrl is empty, the multi-picture list is used instead, and a null or
            // empty list leaves appInfo unset.
            ArrayList<String> sat = new ArrayList<String>();
            List<String> nativeInfos = sat;
            String imageUrl = nativeResponse.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                sat.add(imageUrl);
            } else {
                List<String> materialUrls = nativeResponse.getMultiPicUrls();
                nativeInfos = materialUrls;
            }

            if (nativeInfos != null && !nativeInfos.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String tmp : nativeInfos) {
                    jsonArray.put(tmp);
                }
                result.setAppInfo(jsonArray.toString());
            }

            result.setIconUrl(nativeResponse.getIconUrl());
            result.setVideoUrl(nativeResponse.getVideoUrl());
            result.setTitle(nativeResponse.getTitle());
            result.setDesc(nativeResponse.getDesc());
            result.setPackageName(nativeResponse.getAppPackage());
            // This cast requires an XAdNativeResponse. Any other type throws into the catch, which
            // leaves url, appName and advId unset.
            result.setUrl(((XAdNativeResponse) nativeResponse).getUniqueId());
            result.setAppName(nativeResponse.getBrandName());

            // If findField returns null, setAccessible throws into the catch and the field stays
            // null, so the lookup is tried again on the next call.
            if (adInstanceInfoField == null) {
                adInstanceInfoField = findField(nativeResponse, "mAdInstanceInfo");
                adInstanceInfoField.setAccessible(true);
            }
            Object value = adInstanceInfoField.get(nativeResponse);

            if (contentField == null) {
                contentField = findField(value, "C");
                contentField.setAccessible(true);
            }
            Object content = contentField.get(value);
            // The "C" value must be a JSON string containing "fallback". Otherwise the exception
            // skips only advId, because every earlier setter has already run.
            JSONObject json = new JSONObject((String) content);
            result.setAdvId(json.getString("fallback"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Cached like adInstanceInfoField, resolved against the class of the first "mAdInstanceInfo"
     * value seen.
     */
    public static Field contentField;

    /**
     * Walks from the object's runtime class up through its superclasses, stopping before Object,
     * and returns the first declared field with that name, private ones included. It returns null
     * when no class declares the field, or when object is null, because that NullPointerException
     * is swallowed.
     */
    public static Field findField(Object object, String fieldName) {
        try {
            Class<?> clazz = object.getClass();
            while (clazz != Object.class) {
                try {
                    Field field = clazz.getDeclaredField(fieldName);
                    return field;
                } catch (NoSuchFieldException e) {
                    // 这里不用做处理,子类中没有该字段,向上找其父类中的字段
                    clazz = clazz.getSuperclass();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
