/*
 * Copies the fields of a banner ad's advertiser entity into a new HezanMaterial: title,
 * description, image URLs, icon, landing page, id, app name and package, and a download URL only
 * for download ads. Any exception inside, including a failed cast of the ad to XMFeedAdImpl, is
 * swallowed, so the caller gets back the material filled only up to the failing step.
 */
package com.xyz.sdk.ads.source.hezan;

import com.hezan.sdk.XMBannerAd;
import com.hezan.sdk.XMImage;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.impl.XMFeedAdImpl;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.util.List;

import org.json.JSONArray;

public class BannerConverter {
    public static IMutableAdInfo toMaterial(XMBannerAd ad) {
        IMutableAdInfo data = new HezanMaterial();
        // If the cast or a getter throws, the partly filled material is still returned; e.g. a
        // null entity leaves only imageMode set to 1.
        try {
            XMFeedAdImpl feedAdImpl = (XMFeedAdImpl) ad;
            AbsAdvEntity advEntity = feedAdImpl.getAdvEntity();
            data.setImageMode(1);
            data.setTitle(advEntity.getTitle());
            data.setDesc(advEntity.getDesc());
            List<XMImage> imageList = feedAdImpl.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                // Stored as a JSON array string, e.g. two images give ["u1","u2"]; with no images,
                // appInfo is left unset.
                JSONArray imageArray = new JSONArray();
                for (XMImage image : imageList) {
                    imageArray.put(image.getUrl());
                }
                data.setAppInfo(imageArray.toString());
            }
            data.setIconUrl(advEntity.getIconUrl());

            data.setUrl(advEntity.getLandingPageUrl());
            data.setAdvId(advEntity.getId());

            // Non-download ads get an explicit null download URL instead of the raw one.
            String downloadUrl = null;
            if (advEntity.isDownload()) {
                downloadUrl = advEntity.getRawDownloadUrl();
            }
            data.setDownloadUrl(downloadUrl);
            data.setAppName(advEntity.getAppName());
            data.setPackageName(advEntity.getPackageName());
        } catch (Exception ignored) {
        }
        return data;
    }
}
