/*
 * Builds a mediation ad-info record for a loaded JD splash ad by following a chain of non-public
 * fields and accessor calls inside the JD SDK objects. buildSplashInfo caches the two Field
 * handles it looks up in static fields, so the class-hierarchy search in findField repeats only
 * until a lookup succeeds. The record starts with image mode 1. It is returned even when a step of
 * the chain throws, holding whatever was set before the failure.
 */
package com.xyz.sdk.e.source.jd.splash;

import android.text.TextUtils;

import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.jad_bm.jad_jw;
import com.jd.ad.sdk.jad_bm.jad_kx;
import com.jd.ad.sdk.jad_bm.jad_mz;
import com.jd.ad.sdk.jad_jw.jad_er;
import com.jd.ad.sdk.jad_na.jad_an;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.source.csj.CsjMaterialData;

import java.lang.reflect.Field;

import org.json.JSONArray;

public class JdSplashHelper {

    // Reads the ad's app info and id out of the JD SDK internals via reflection.
    public static IMutableAdInfo buildSplashInfo(JadSplash jadSplash) {
        // A CsjMaterialData instance serves as the record, and only its IMutableAdInfo setters are
        // used here.
        IMutableAdInfo info = new CsjMaterialData();
        try {
            info.setImageMode(1);
            jad_er splashAdImp = jadSplash.splashAdImp;
            // The lookup runs only while the cached handle is null, and setAccessible lets get
            // read the field regardless of its declared access.
            if (impField == null) {
                impField = findField(splashAdImp, "jad_ob");
                impField.setAccessible(true);
            }
            Object impObj = impField.get(splashAdImp);
            jad_an base = ((jad_an) impObj);
            // Only the first element of each list is read, so an empty list throws
            // IndexOutOfBoundsException, which the catch below absorbs.
            Object adInfoObj = base.jad_an.jad_er().jad_an().get(0);
            jad_kx adInfo = (jad_kx) adInfoObj;
            if (dataField == null) {
                dataField = findField(adInfo, "jad_fs");
                dataField.setAccessible(true);
            }
            Object dataObjs = dataField.get(adInfo);
            jad_mz toMap = (jad_mz) ((jad_jw) dataObjs).jad_an().get(0);
            String appInfo = toMap.jad_iv();
            // App info is stored as a JSON array holding one string, e.g. a value abc becomes
            // ["abc"]; a null or empty value leaves app info unset.
            if (!TextUtils.isEmpty(appInfo)) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(appInfo);
                info.setAppInfo(jsonArray.toString());
            }
            info.setAdvId(toMap.jad_cp());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Cached handles shared by every call once a lookup has succeeded.
     */
    public static Field impField;
    public static Field dataField;

    /**
     * Searches the object's class, then each superclass, for a declared field with the given name,
     * stopping before Object. It returns null when no class declares the field, or when obj is
     * null, because the NullPointerException from getClass is swallowed.
     */
    public static Field findField(Object obj, String name) {
        Field field = null;
        Class<?> clazz = null;
        try {
            clazz = obj.getClass();
            while (clazz != Object.class) {
                try {
                    field = clazz.getDeclaredField(name);
                    return field;
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
        } catch (Exception e) {

        }
        return field;
    }
}
