/*
 * Builds a NativeAdInfo for a Baidu PatchVideoNative by reflection. It follows the private fields
 * mAdResponse, adNativeResponse, mFeedsProd and m to a JSON string, then copies values from the
 * first entry of that JSON's ad array into the info. The Field objects are looked up on the first
 * call and cached in static fields. Any failure is printed, and the info is still returned as
 * filled so far.
 */
package com.xyz.sdk.e.source.baidu;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.PatchVideoNative;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatchVideoParser {

    /**
     * Filled on the first call and reused afterwards, so each later object must have the same
     * field layout as the first.
     */
    public static Field mAdResponseField;
    public static Field mAdNativeField;
    public static Field mFeedsProdField;
    public static Field mContentField;

    public static IMutableAdInfo parseVideoAd(PatchVideoNative adView) {
        final IMutableAdInfo adInfo = new NativeAdInfo();
        try {
            if (mAdResponseField == null) {
                mAdResponseField = findDeclaredField(adView, "mAdResponse");
                // findDeclaredField returns null when no class declares the name, so this line
                // then throws, and the catch below ends parsing.
                mAdResponseField.setAccessible(true);
            }
            Object mAdResponse = mAdResponseField.get(adView);

            if (mAdNativeField == null) {
                mAdNativeField = findDeclaredField(mAdResponse, "adNativeResponse");
                mAdNativeField.setAccessible(true);
            }
            Object mAdNativeInfo = mAdNativeField.get(mAdResponse);

            if (mFeedsProdField == null) {
                mFeedsProdField = findDeclaredField(mAdNativeInfo , "mFeedsProd");
                mFeedsProdField.setAccessible(true);
            }
            Object mFeedsProd = mFeedsProdField.get(mAdNativeInfo);

            if (mContentField == null) {
                mContentField = findDeclaredField(mFeedsProd, "m");
                mContentField.setAccessible(true);
            }
            String content = (String) mContentField.get(mFeedsProd);

            JSONObject rootObj = new JSONObject(content);
            JSONArray adsArray = rootObj.optJSONArray("ad");
            // Only the first ad entry is read; a missing ad array or an empty one throws, and the
            // catch below ends parsing.
            JSONObject adObj = (JSONObject) adsArray.get(0);

            String mode = adObj.optString("type");
            // Image mode is 2 for type video and 1 for anything else, including a missing type.
            if ("video".equals(mode)) {
                adInfo.setImageMode(2);
            } else {
                adInfo.setImageMode(1);
            }

            // The w_picurl value p is stored as the one-element JSON array ["p"]; when the value
            // is empty, app info is left unset.
            final String images = adObj.optString("w_picurl");
            final ArrayList<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(images)) {
                list.add(images);
                JSONArray list_primary = new JSONArray();
                // The list only ever holds this one item here.
                for (String item : list) {
                    list_primary.put(item);
                }
                adInfo.setAppInfo(list_primary.toString());
            }

            // optString gives an empty string for a missing key, so these setters never receive
            // null; note that id goes to the url and winurl to the adv id.
            adInfo.setIconUrl(adObj.optString("icon"));
            adInfo.setVideoUrl(adObj.optString("vurl"));
            adInfo.setTitle(adObj.optString("tit"));
            adInfo.setDesc(adObj.optString("desc"));
            adInfo.setPackageName(adObj.optString("pk"));
            adInfo.setUrl(adObj.optString("id"));
            adInfo.setAppName(adObj.optString("appname"));
            adInfo.setDownloadUrl(adObj.optString("curl"));
            adInfo.setAdvId(adObj.optString("winurl"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adInfo;
    }

    /**
     * Walks from the object's own class up through its superclasses, stopping before Object, and
     * returns the first declared field with that name, private ones included. Returns null when no
     * class declares it, and also for a null object, because the NullPointerException from
     * getClass is caught.
     */
    public static Field findDeclaredField(Object object, String name) {
        Field field = null;
        try {
            Class<?> clazz = object.getClass();
            for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
                try {
                    field = clazz.getDeclaredField(name);
                    return field;
                } catch (NoSuchFieldException e) {
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return field;
    }
}
