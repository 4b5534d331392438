/*
 * Converts the first material of a JadNativeAd into an IMutableAdInfo backed by CsjMaterialData,
 * copying images, title, description, video URL and an adv id. Any exception is printed, and the
 * partly filled object is returned.
 */
package com.xyz.sdk.e.source.jd;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.jad_bm.jad_mz;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.source.csj.CsjMaterialData;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.List;

import org.json.JSONArray;

public class JdMaterialConverter {

    public static IMutableAdInfo toMaterial(JadNativeAd jadNativeAd) {
        IMutableAdInfo materialInfo = new CsjMaterialData();
        try {
            materialInfo.setImageMode(1);
            // Only the first entry is used; an empty list throws here, so nothing but the image
            // mode is filled.
            JadMaterialData materialData = (JadMaterialData) jadNativeAd.getDataList().get(0);

            List<String> adImages = materialData.getAdImages();
            if (adImages != null && !adImages.isEmpty()) {
                // Every image URL is kept, in order, as one JSON array string.
                JSONArray jsonArray = new JSONArray();
                for (String adImage : adImages) {
                    jsonArray.put(adImage);
                }
                materialInfo.setAppInfo(jsonArray.toString());
            }

            String adTitle = materialData.getAdTitle();
            String adDescription = materialData.getAdDescription();
            // Title and description are not copied directly; IStringUtils picks between the SDK's
            // two strings, using longerString for the title and shorterString for the description.
            materialInfo.setTitle(CM.use(IStringUtils.class).longerString(adTitle, adDescription));
            materialInfo.setDesc(CM.use(IStringUtils.class).shorterString(adTitle, adDescription));
            materialInfo.setVideoUrl(materialData.getAdVideo());

            // The adv id comes from jad_cp() on the first jad_dq() entry, cast to jad_mz.
            materialInfo.setAdvId(((jad_mz) jadNativeAd.jad_dq().get(0)).jad_cp());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return materialInfo;
    }
}
