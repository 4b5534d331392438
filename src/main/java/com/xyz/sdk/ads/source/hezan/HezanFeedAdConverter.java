/*
 * Copies the fields of a Hezan feed ad into a new HezanMaterial and returns it as IMutableAdInfo.
 * The ad is cast to XMFeedAdImpl to reach its AbsAdvEntity, which supplies most of the values;
 * only the image list is read from the ad itself. Any exception during the copy is caught and
 * ignored, so the caller receives whatever fields were set before it was thrown.
 */
package com.xyz.sdk.ads.source.hezan;

import com.hezan.sdk.XMConstants;
import com.hezan.sdk.XMFeedAd;
import com.hezan.sdk.XMImage;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.impl.XMFeedAdImpl;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.util.List;

import org.json.JSONArray;

public class HezanFeedAdConverter {

    public static IMutableAdInfo convertFeedAd(XMFeedAd feedAd) {
        IMutableAdInfo materialInfo = new HezanMaterial();
        try {
            // A ClassCastException here, or a NullPointerException for a null ad, lands in the
            // empty catch, and the returned material stays blank.
            AbsAdvEntity entity = ((XMFeedAdImpl) feedAd).getAdvEntity();
            // mode
            if (entity.getImageMode() == XMConstants.IMAGE_MODE_DRAW_VIDEO) {
                // Only draw-video maps to mode 2; every other image mode becomes 1.
                materialInfo.setImageMode(2);
            } else {
                materialInfo.setImageMode(1);
            }
            //title
            materialInfo.setTitle(entity.getTitle());
            //desc
            materialInfo.setDesc(entity.getDesc());
            //imageList
            List<XMImage> imageList = feedAd.getImageList();
            // A null or empty list leaves app info unset rather than storing "[]".
            if ((imageList != null) && (!imageList.isEmpty())) {
                JSONArray array = new JSONArray();
                for (XMImage img : imageList) {
                    array.put(img.getUrl());
                }
                // The image URLs are stored as a JSON array string through the app-info field; for
                // example, three images give a three-element array.
                materialInfo.setAppInfo(array.toString());
            }
            // iconUrl
            materialInfo.setIconUrl(entity.getIconUrl());
            // landingPageUrl
            materialInfo.setAdvId(entity.getLandingPageUrl());
            // The entity id goes into the url field, and the landing page URL above goes into
            // advId.
            materialInfo.setUrl(entity.getId());

            // download url
            String downloadUrl = null;
            // Non-download ads get an explicit null download URL.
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
