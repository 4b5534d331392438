// Stand-in for the Baidu SDK's native (feed) ad (see AdView): a plain image ad with no creative;
// a registered view reports its exposure once attached to a window and its clicks.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    private AdInteractionListener listener;

    public static class MaterialType {
        public static final int NORMAL = 0;
        public static final int VIDEO = 1;
    }

    public interface AdInteractionListener {
        void onADExposed();
        void onADExposureFailed(int code);
        void onADStatusChanged();
        void onAdClick();
        void onAdUnionClick();
    }

    public int getMaterialType() { return MaterialType.NORMAL; }
    public int getStyleType() { return 0; }
    public String getTitle() { return null; }
    public String getDesc() { return null; }
    public String getIconUrl() { return null; }
    public String getImageUrl() { return null; }
    public int getMainPicWidth() { return 0; }
    public int getMainPicHeight() { return 0; }
    public List<String> getMultiPicUrls() { return new ArrayList<>(); }
    public String getVideoUrl() { return null; }
    public String getAppPackage() { return null; }
    public String getBrandName() { return null; }
    public boolean isNeedDownloadApp() { return false; }
    public int getDownloadStatus() { return -1; }
    public String getECPMLevel() { return null; }
    public void biddingSuccess(String secondPrice) { }
    public void biddingFail(String reason) { }

    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(v -> handleClick(v));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void handleClick(View view) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void handleClick(View view, boolean fromUser) {
        handleClick(view);
    }
}
