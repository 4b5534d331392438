// Stand-in for the Hezan SDK's feed ad (see XMAdManager).
package com.hezan.sdk;

import android.content.Context;
import android.view.View;

import com.hezan.sdk.interfaces.XMAppDownloadListener;

import java.util.List;

public interface XMFeedAd {
    String getTitle();
    String getDesc();
    String getSource();
    String getLabelUrl();
    String getECPMLevel();
    List<XMImage> getImageList();
    int getImageMode();
    boolean isDownload();
    boolean isExpired();
    void onPicked();
    void onAbandon(int reason);
    void pause();
    void resume();
    View getView(Context context);
    void setDownloadListener(XMAppDownloadListener listener);
    /** Clicks on clickViews and creativeViews reach the listener; the show once view is on screen. */
    View bindView(View view, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, XMFeedAd ad);
        void onAdCreativeClick(View view, XMFeedAd ad);
        void onAdShow(XMFeedAd ad);
    }
}
