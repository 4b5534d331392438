/*
 * Copies the fields of a Hezan full-screen video ad into a new HezanMaterial returned as
 * IMutableAdInfo. Every value, including the image list and video URL, comes from the AbsAdvEntity
 * behind the XMFullVideoAdImpl cast. The image mode is fixed at 2. Exceptions are swallowed, so
 * the caller gets a material that is only partly filled.
 */
package com.xyz.sdk.ads.source.hezan;

import com.hezan.sdk.XMFullVideoAd;
import com.hezan.sdk.XMImage;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.impl.XMFullVideoAdImpl;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.util.List;

import org.json.JSONArray;

public class HezanFullVideoAdConverter {
    public static IMutableAdInfo convertFullVideoAd(XMFullVideoAd fullVideoAd) {
        IMutableAdInfo materialInfo = new HezanMaterial();
        try {
            // If the ad is not an XMFullVideoAdImpl, the cast fails into the empty catch and every
            // field stays unset.
            AbsAdvEntity entity = ((XMFullVideoAdImpl) fullVideoAd).getAbsAdvEntity();
            // mode
            materialInfo.setImageMode(2);
            //title
            materialInfo.setTitle(entity.getTitle());
            //desc
            materialInfo.setDesc(entity.getDesc());
            //imageList
            List<XMImage> imageList = entity.getImageList();
            // The image URLs are written as a JSON array string into app info only when at least
            // one image exists.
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
            // The landing page URL is stored as advId and the entity id as url.
            materialInfo.setUrl(entity.getId());

            // download url
            String downloadUrl = null;
            // Only download ads carry a download URL; the others store null.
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
        // The result is returned even when the copy stopped part way.
        return materialInfo;
    }
}
