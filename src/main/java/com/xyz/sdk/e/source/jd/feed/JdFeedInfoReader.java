/*
 * Builds an IMutableAdInfo for a loaded JadFeed by reflecting into its feedImp object. A cached ad
 * field leads to the first card, whose cached media field leads to the first material, which
 * supplies the title, app info and advertiser id. Both Field handles are static, resolved on first
 * use and reused for every later feed. Any exception is printed, and the partly filled info is
 * still returned.
 */
package com.xyz.sdk.e.source.jd.feed;

import android.text.TextUtils;

import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.jad_bm.jad_jw;
import com.jd.ad.sdk.jad_bm.jad_kx;
import com.jd.ad.sdk.jad_bm.jad_mz;
import com.jd.ad.sdk.jad_jw.jad_cp;
import com.jd.ad.sdk.jad_ly.jad_an;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.source.csj.CsjMaterialData;

import java.lang.reflect.Field;

import org.json.JSONArray;

public class JdFeedInfoReader {
    public static Field adField;
    public static Field mediaField;

    public static IMutableAdInfo toAdInfo(JadFeed feed) {
        IMutableAdInfo info = new CsjMaterialData();
        try {
            info.setImageMode(1);
            jad_cp feedImp = feed.feedImp;
            // The field is resolved once per process, so later calls rely on every feedImp having
            // the same class for the cached handle to still apply.
            if (adField == null) {
                adField = findField(feedImp, "");
                adField.setAccessible(true);
            }
            jad_an ad = (jad_an) adField.get(feedImp);
            // Only the first card and, below, the first material are read; an empty list throws
            // and falls into the catch.
            jad_kx card = (jad_kx) ad.jad_an.jad_er().jad_an().get(0);
            if (mediaField == null) {
                mediaField = findField(card, "");
                mediaField.setAccessible(true);
            }
            jad_jw media = (jad_jw) mediaField.get(card);
            jad_mz material = (jad_mz) media.jad_an().get(0);
            info.setTitle(material.jad_ly());

            String app = material.jad_iv();
            // A non-empty app value is wrapped as a one-element JSON array string, so x becomes
            // ["x"].
            if (!TextUtils.isEmpty(app)) {
                JSONArray array = new JSONArray();
                array.put(app);
                info.setAppInfo(array.toString());
            }
            info.setAdvId(material.jad_cp());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    // 沿父类链查找声明的字段
    public static Field findField(Object target, String name) {
        // A null target throws at getClass and the outer catch turns that into null, the same
        // result as when no class up to Object declares the name.
        try {
            Class<?> clazz = target.getClass();
            while (clazz != Object.class) {
                try {
                    return clazz.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
