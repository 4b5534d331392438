/*
 * Loads one full-screen video ad through the Baidu SDK and hands it to the mediation layer as an
 * interstitial material. load builds a per-request holder, registers an anonymous SDK listener,
 * then creates the ad, stores it and starts loading. The listener reports success only once the
 * video has downloaded, wrapping the ad in a BaiduFullScreenVideoMaterial that it keeps in the
 * holder. Later show, click and close callbacks are forwarded through that stored material, so
 * they are dropped if they arrive before the download succeeds. Load failures and download
 * failures both reach the load listener with code -1.
 */
package com.xyz.sdk.e.source.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class BaiduFullScreenVideoLoader implements IMaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context context,
                      RequestContext requestContext,
                      IMaterialLoadListener<IInterstitialMaterial> listener) {

        // One holder per load call lets the anonymous listener and the ad share the material and
        // ad without loader fields, so two loads through the same loader do not overwrite each
        // other.
        BaiduFullScreenVideoLoader.FullScreenHolder holder = new BaiduFullScreenVideoLoader.FullScreenHolder();
        FullScreenVideoAd.FullScreenVideoAdListener adListener = new FullScreenVideoAd.FullScreenVideoAdListener() {

            @Override
            public void playCompletion() {
                // do nothing
            }

            @Override
            public void onAdClick() {
                // The material stays null until onVideoDownloadSuccess runs, so a click reported
                // before then is ignored instead of throwing.
                if (FullScreenHolder.getMaterial(holder) != null) {
                    FullScreenHolder.getMaterial(holder).notifyAdClick();
                }
            }

            @Override
            public void onAdClose(float v) {
                if (FullScreenHolder.getMaterial(holder) != null) {
                    FullScreenHolder.getMaterial(holder).notifyAdClose();
                }
            }

            @Override
            public void onAdFailed(String s) {
                // The SDK supplies only a message here, so the error code is fixed at -1.
                LoadMaterialError error = new LoadMaterialError(-1, s);
                listener.onError(error);
            }

            // The only place a successful load result is delivered; onAdLoaded never calls the
            // listener.
            @Override
            public void onVideoDownloadSuccess() {
                List<IInterstitialMaterial> list = new ArrayList<>();
                // The ad is read back from the holder, which was filled before load() was called,
                // so it is set by the time the SDK reports the download.
                BaiduFullScreenVideoMaterial material = createMaterial(requestContext, FullScreenHolder.getVideoAd(holder));
                // Stored before onLoad so show, click and close callbacks fired during or after
                // delivery can reach the material.
                FullScreenHolder.setMaterial(holder, material);
                list.add(material);
                listener.onLoad(list);
            }

            @Override
            public void onVideoDownloadFailed() {
                LoadMaterialError error = new LoadMaterialError(-1, "video download failed");
                listener.onError(error);
            }

            @Override
            public void onAdLoaded() {
                // do nothing
            }

            @Override
            public void onAdSkip(float v) {
                // do nothing
            }

            @Override
            public void onAdShow() {
                if (FullScreenHolder.getMaterial(holder) != null) {
                    FullScreenHolder.getMaterial(holder).notifyAdShow();
                }
            }
        };
        FullScreenVideoAd ad = new FullScreenVideoAd(context, requestContext.tagId, adListener, false);
        // Must happen before load() on the next line, because the download-success callback reads
        // the ad back from the holder.
        FullScreenHolder.setVideoAd(holder, ad);
        FullScreenHolder.getVideoAd(holder).load();
    }

    /**
     * Builds the material from the ad alone; the request context plays no part in it.
     */
    private BaiduFullScreenVideoMaterial createMaterial(RequestContext requestContext, FullScreenVideoAd videoAd) {
        return new BaiduFullScreenVideoMaterial(videoAd);
    }

    /**
     * Mutable box shared between load and its listener; the static accessors keep reads and writes
     * in one place, and each setter returns the value it just assigned.
     */
    private static class FullScreenHolder {
        private BaiduFullScreenVideoMaterial material;
        private FullScreenVideoAd videoAd;

        private static BaiduFullScreenVideoMaterial getMaterial(FullScreenHolder holder) {
            return holder.material;
        }

        private static BaiduFullScreenVideoMaterial setMaterial(FullScreenHolder holder, BaiduFullScreenVideoMaterial material) {
            return holder.material = material;
        }

        private static FullScreenVideoAd getVideoAd(FullScreenHolder holder) {
            return holder.videoAd;
        }

        private static FullScreenVideoAd setVideoAd(FullScreenHolder holder, FullScreenVideoAd videoAd) {
            return holder.videoAd = videoAd;
        }
    }
}
