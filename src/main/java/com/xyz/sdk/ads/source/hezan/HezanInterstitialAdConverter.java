/*
 * Copies the fields of a Hezan interstitial ad into a new HezanMaterial returned as
 * IMutableAdInfo. The interstitial ad is cast to XMFeedAdImpl, and both the AbsAdvEntity and the
 * image list are read through that cast. The image mode is derived from the entity, with two video
 * modes mapping to 2. Any exception is caught and ignored, leaving the fields set so far.
 */
package com.xyz.sdk.ads.source.hezan;

import com.hezan.sdk.XMConstants;
import com.hezan.sdk.XMImage;
import com.hezan.sdk.XMInterstitialAd;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.impl.XMFeedAdImpl;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.util.List;

import org.json.JSONArray;

public class HezanInterstitialAdConverter {
    public static IMutableAdInfo convertInterstitialAd(XMInterstitialAd interstitialAd) {
        IMutableAdInfo materialInfo = new HezanMaterial();
        try {
            // The interstitial object must actually be an XMFeedAdImpl; otherwise the
            // ClassCastException is swallowed and a blank material is returned.
            AbsAdvEntity entity = ((XMFeedAdImpl) interstitialAd).getAdvEntity();
            // mode
            int imageMode = entity.getImageMode();
            // Draw-video and reward-video both give mode 2, and every other mode gives 1, for
            // example a plain image mode.
            if ((imageMode == XMConstants.IMAGE_MODE_DRAW_VIDEO) || (imageMode == XMConstants.IMAGE_MODE_REWARD_VIDEO)) {
                materialInfo.setImageMode(2);
            } else {
                materialInfo.setImageMode(1);
            }
            // title
            materialInfo.setTitle(entity.getTitle());
            // desc
            materialInfo.setDesc(entity.getDesc());
            //imageList
            List<XMImage> imageList = ((XMFeedAdImpl) interstitialAd).getImageList();
            // The images come from the feed-ad implementation, not from the entity, and are stored
            // only if the list is non-empty.
            if ((imageList != null) && (!imageList.isEmpty())) {
                JSONArray array = new JSONArray();
                for (XMImage img : imageList) {
                    array.put(img.getUrl());
                }
                // The app-info field holds the image URLs as a JSON array string.
                materialInfo.setAppInfo(array.toString());
            }

            // iconUrl
            materialInfo.setIconUrl(entity.getIconUrl());
            // landingPageUrl
            materialInfo.setAdvId(entity.getLandingPageUrl());
            // id
            materialInfo.setUrl(entity.getId());

            // download url
            String downloadUrl = null;
            // The download URL is set only for download ads, so non-download ads store null.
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
        // A partial result is still returned after a swallowed exception.
        return materialInfo;
    }
}
