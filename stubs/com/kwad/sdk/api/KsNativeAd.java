// Stand-in for the kuaishou SDK's self-rendered ad (see KsAdSDK): a text ad (type 2, image)
// for its position id, carrying no image and no video. A click on the bound container, and its
// show once on screen, go to the listener given at registration.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KsNativeAd extends KsAd {
    private final long posId;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    public String getAppName() {
        return "";
    }

    public String getAdDescription() {
        return "kuaishou stand-in ad for position " + posId;
    }

    public String getAdSource() {
        return "kuaishou";
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    /** 2: opens a landing page (1 would be an app download). */
    public int getInteractionType() {
        return 2;
    }

    public int getMaterialType() {
        return 2;
    }

    public View getVideoView(Context context, KsVideoPlayConfig config) {
        return null;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        whenShown(container, () -> listener.onAdShow(this));
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> viewCodes,
            AdInteractionListener listener) {
        container.setOnClickListener(v -> listener.onAdClicked(v, this));
        whenShown(container, () -> listener.onAdShow(this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
