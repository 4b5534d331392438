/*
 * Builds a NativeAdInfo for a Baidu SplashAd by reading private fields through reflection: mAdProd
 * on the ad, then J on that, then C, O, m and u on the result. The JSON in C supplies fallback,
 * stored as the adv id. O is stored as the url, m as a one-element JSON array in app info, and u
 * as the package name. The Field objects are resolved once and cached in static fields, and any
 * failure silently stops parsing, leaving the info as filled so far.
 */
package com.xyz.sdk.e.source.baidu;

import com.baidu.mobads.sdk.api.SplashAd;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashAdParser {
    public static Field mJsonField;
    public static Field mAdProdField;
    public static Field mAdInfoField;
    public static Field mTitleField;
    public static Field mMaterialField;
    public static Field mClickUrlField;

    public static IMutableAdInfo parseSplashAd(SplashAd ad) {
        final IMutableAdInfo adInfo = new NativeAdInfo();
        try {
            // Splash ads are always recorded with image mode 1, set before any reflection so the
            // value stays even if parsing fails.
            adInfo.setImageMode(1);
            if (mAdProdField == null) {
                mAdProdField = findDeclaredField(ad , "mAdProd");
                // A null lookup result throws here and ends parsing through the catch below.
                mAdProdField.setAccessible(true);
            }
            Object mAdProdInfo = mAdProdField.get(ad);

            if (mAdInfoField == null) {
                mAdInfoField = findDeclaredField(mAdProdInfo , "J");
                mAdInfoField.setAccessible(true);
            }
            Object mAdInfo = mAdInfoField.get(mAdProdInfo);

            if (mJsonField == null) {
                mJsonField = findDeclaredField(mAdInfo,"C");
                mJsonField.setAccessible(true);
            }
            String adProdJson = (String) mJsonField.get(mAdInfo);
            JSONObject jsonObject = new JSONObject(adProdJson);
            // Unlike optString, getString throws when fallback is missing, which ends parsing
            // before any later field is set.
            String fallback = jsonObject.getString("fallback");
            adInfo.setAdvId(fallback);

            if (mTitleField == null) {
                mTitleField = findDeclaredField(mAdInfo,"O");
                mTitleField.setAccessible(true);
            }
            String title = (String) mTitleField.get(mAdInfo);
            adInfo.setUrl(title);

            if (mMaterialField == null) {
                mMaterialField = findDeclaredField(mAdInfo,"m");
                mMaterialField.setAccessible(true);
            }
            String materialUrl = (String) mMaterialField.get(mAdInfo);
            // App info is left unset when m is null; a value v is stored as ["v"].
            if (materialUrl != null) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(materialUrl);
                adInfo.setAppInfo(jsonArray.toString());
            }

            if (mClickUrlField == null) {
                mClickUrlField = findDeclaredField(mAdInfo,"u");
                mClickUrlField.setAccessible(true);
            }
            String clickUrl = (String) mClickUrlField.get(mAdInfo);
            adInfo.setPackageName(clickUrl);

        } catch (Exception e) {
            //ignore
        }
        return adInfo;
    }

    /**
     * Same search as in PatchVideoParser: it walks the class chain up to but excluding Object,
     * returns the first match, and returns null when nothing matches or on any error.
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
