/*
 * Copies fields of a Baidu RewardVideoAd into a NativeAdInfo through reflection. It reads the
 * private "mAdProd" from the ad and "x" from that object, then reads the strings "O", "l", "m",
 * "v" and "u" from the result. Each Field is cached in a static field on first use, resolved
 * against the runtime class of the first object seen, and reused for every later ad. The image
 * mode is always 2. Any exception silently ends the filling, and the partly filled result is
 * returned.
 */
package com.xyz.sdk.e.source.baidu;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.lang.reflect.Field;

import org.json.JSONArray;

public class RewardVideoParser {

    public static Field adProdField;

    public static IMutableAdInfo toMaterial(RewardVideoAd rewardVideoAd) {
        IMutableAdInfo result = new NativeAdInfo();
        try {
            result.setImageMode(2); // 视频模式
            // A null from findField makes setAccessible throw into the catch, so nothing after
            // this point is set.
            if (adProdField == null) {
                adProdField = findField(rewardVideoAd, "mAdProd");
                adProdField.setAccessible(true);
            }

            Object adProd = adProdField.get(rewardVideoAd);
            if (prodInfoField == null) {
                prodInfoField = findField(adProd, "x");
                prodInfoField.setAccessible(true);
            }
            Object prodInfo = prodInfoField.get(adProd);

            if (titleField == null) {
                titleField = findField(prodInfo, "O");
                titleField.setAccessible(true);
            }
            // The "O" string is stored as the url.
            result.setUrl((String) titleField.get(prodInfo));

            if (brandField == null) {
                brandField = findField(prodInfo, "l");
                brandField.setAccessible(true);
            }
            // The "l" string is stored as the icon URL.
            result.setIconUrl((String) brandField.get(prodInfo));

            if (imageField == null) {
                imageField = findField(prodInfo, "m");
                imageField.setAccessible(true);
            }
            String image = (String) imageField.get(prodInfo);
            // A non-null "m" string becomes a one-element JSON array in appInfo, for example "p"
            // gives ["p"]. A null leaves appInfo unset.
            if (image != null) {
                JSONArray array = new JSONArray();
                array.put(image);
                result.setAppInfo(array.toString());
            }

            if (videoUrlField == null) {
                videoUrlField = findField(prodInfo, "v");
                videoUrlField.setAccessible(true);
            }
            // The "v" string is stored as the video URL.
            result.setVideoUrl((String) videoUrlField.get(prodInfo));

            if (packageField == null) {
                packageField = findField(prodInfo, "u");
                packageField.setAccessible(true);
            }
            // The "u" string is stored as the package name.
            result.setPackageName((String) packageField.get(prodInfo));

        } catch (Exception e) {
        }
        // Failures are swallowed without logging, so only the fields set before the throw are
        // present.
        return result;
    }

    /**
     * Each of these Fields is resolved once on the first prodInfo object and then shared by all
     * calls.
     */
    public static Field prodInfoField;
    public static Field titleField;
    public static Field brandField;
    public static Field imageField;
    public static Field videoUrlField;
    public static Field packageField;

    /**
     * Searches from the runtime class up to, but not including, Object for a declared field of
     * that name, private fields included. It returns null when none is found or when object is
     * null.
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
