/*
 * Copies the fields of a Hezan splash ad into a new HezanMaterial returned as IMutableAdInfo. The
 * ad is cast to XMSplashAdImpl to reach its AbsAdvEntity, from which all values are read. The
 * image mode is always 1, and no video URL is copied. Exceptions are caught and ignored, so the
 * caller may receive a partly filled material.
 */
package com.xyz.sdk.ads.source.hezan;

import com.hezan.sdk.XMImage;
import com.hezan.sdk.XMSplashAd;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.impl.XMSplashAdImpl;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.util.List;

import org.json.JSONArray;

public class HezanSplashAdConverter {

    public static IMutableAdInfo convertSplashAd(XMSplashAd splashAd) {
        IMutableAdInfo materialInfo = new HezanMaterial();
        try {
            // If the ad is not an XMSplashAdImpl, the cast fails into the empty catch and the
            // material stays blank.
            AbsAdvEntity entity = ((XMSplashAdImpl) splashAd).getAdvEntity();

            // mode
            materialInfo.setImageMode(1);
            //title
            materialInfo.setTitle(entity.getTitle());
            //desc
            materialInfo.setDesc(entity.getDesc());
            //imageList
            List<XMImage> imageList = entity.getImageList();
            // An empty or null image list leaves app info unset.
            if ((imageList != null) && (!imageList.isEmpty())) {
                JSONArray array = new JSONArray();
                for (XMImage img : imageList) {
                    array.put(img.getUrl());
                }
                // Image URLs are kept in app info as a JSON array string.
                materialInfo.setAppInfo(array.toString());
            }

            // iconUrl
            materialInfo.setIconUrl(entity.getIconUrl());
            // landingPageUrl
            materialInfo.setAdvId(entity.getLandingPageUrl());
            // The id is stored as url and the landing page URL as advId.
            materialInfo.setUrl(entity.getId());

            // download url
            String downloadUrl = null;
            // Non-download ads store a null download URL.
            if (entity.isDownload()) {
                downloadUrl = entity.getRawDownloadUrl();
            }
            materialInfo.setDownloadUrl(downloadUrl);

            // appName
            materialInfo.setAppName(entity.getAppName());
            // package
            materialInfo.setPackageName(entity.getPackageName());

        } catch (Exception e) {
        }
        return materialInfo;
    }

}
