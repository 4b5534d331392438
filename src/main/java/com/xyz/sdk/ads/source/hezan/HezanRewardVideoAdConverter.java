/*
 * Copies the fields of a Hezan reward video ad into a new HezanMaterial returned as
 * IMutableAdInfo. The ad is cast to XMRewardVideoAdImpl, and every value, including images and the
 * video URL, is read from its AbsAdvEntity. The image mode is always 2. Exceptions are swallowed,
 * so the material may be left partly or wholly empty.
 */
package com.xyz.sdk.ads.source.hezan;

import com.hezan.sdk.XMImage;
import com.hezan.sdk.XMRewardVideoAd;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.impl.XMRewardVideoAdImpl;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.util.List;

import org.json.JSONArray;

public class HezanRewardVideoAdConverter {
    public static IMutableAdInfo convertRewardVideoAd(XMRewardVideoAd rewardVideoAd) {
        IMutableAdInfo materialInfo = new HezanMaterial();
        try {
            // A failed cast or a null ad ends in the empty catch before any field is set.
            AbsAdvEntity entity = ((XMRewardVideoAdImpl) rewardVideoAd).getAdvEntity();
            // mode
            materialInfo.setImageMode(2);
            //title
            materialInfo.setTitle(entity.getTitle());
            //desc
            materialInfo.setDesc(entity.getDesc());
            //imageList
            List<XMImage> imageList = entity.getImageList();
            // Image URLs become a JSON array string in app info, and only when the list has at
            // least one entry.
            if ((imageList != null) && (!imageList.isEmpty())) {
                JSONArray array = new JSONArray();
                for (XMImage img : imageList) {
                    array.put(img.getUrl());
                }
                materialInfo.setAppInfo(array.toString());
            }
            // iconUrl
            materialInfo.setIconUrl(entity.getIconUrl());
            // landingPageUrl
            materialInfo.setAdvId(entity.getLandingPageUrl());
            // The entity id is stored as url, next to the landing page URL stored as advId.
            materialInfo.setUrl(entity.getId());

            // download url
            String downloadUrl = null;
            // A download URL is kept only when the entity is flagged as a download ad.
            if (entity.isDownload()) {
                downloadUrl = entity.getRawDownloadUrl();
            }
            materialInfo.setDownloadUrl(downloadUrl);

            // appName
            materialInfo.setAppName(entity.getAppName());
            // package
            materialInfo.setPackageName(entity.getPackageName());

            // video
            materialInfo.setVideoUrl(entity.getVideoUrl());

        } catch (Exception e) {
        }
        // The result is returned whether or not an exception occurred.
        return materialInfo;
    }

}
