/*
 * Adapts an IMutableAdInfo to the self-rendered interstitial interface. Descriptive and app-detail
 * getters forward to the wrapped info and fall back to null, or -1 for image mode, when none is
 * wrapped. Playback, attach and lifecycle hooks do nothing. As in the plain interstitial wrapper,
 * getUrl reads the info's getAdvId, getAdvId reads getUrl, and getEndCardUrl reads getExtra.
 * ListenerAdapter relays IInteractionCallback events to an IMaterialInteractionListener.
 */
package com.xyz.sdk.mediation.source;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.xyz.sdk.e.display.IMaterialView;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.utils.AdViewUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class WrappedSRInterstitialMaterial extends BaseMaterial implements ISRInterstitialMaterial {

    public IMutableAdInfo material;
    /**
     * Created empty and final. getExtraParameters returns this same map, so callers edit it in
     * place.
     */
    public final Map<String, String> extraParameters = new HashMap<>();

    public WrappedSRInterstitialMaterial(IMutableAdInfo material) {
        this.material = material;
    }

    @Override
    public int getImageMode() {
        return material != null ? material.getImageMode() : -1;
    }

    @Override
    public String getTitle() {
        return material != null ? material.getTitle() : null;
    }

    @Override
    public String getDesc() {
        return material != null ? material.getDesc() : null;
    }

    @Override
    public String getIconUrl() {
        return material != null ? material.getIconUrl() : null;
    }

    @Override
    public String getPrivacyAgreement() {
        return material != null ? material.getPrivacyAgreement() : null;
    }

    @Override
    public String getVersionName() {
        return material != null ? material.getVersionName() : null;
    }

    @Override
    public String getPermissionsData() {
        return material != null ? material.getPermissionsData() : null;
    }

    @Override
    public String getPackageSizeBytes() {
        return material != null ? material.getPackageSizeBytes() : null;
    }

    @Override
    public String getAuthorName() {
        return material != null ? material.getAuthorName() : null;
    }

    @Override
    public String getUrl() {
        return material != null ? material.getAdvId() : null;
    }

    @Override
    public String getAppName() {
        return material != null ? material.getAppName() : null;
    }

    @Override
    public String getPackageName() {
        return material != null ? material.getPackageName() : null;
    }

    @Override
    public String getAdvId() {
        return material != null ? material.getUrl() : null;
    }

    @Override
    public String getDownloadUrl() {
        return material != null ? material.getDownloadUrl() : null;
    }

    @Override
    public String getVideoUrl() {
        return material != null ? material.getVideoUrl() : null;
    }

    @Override
    public String getEndCardUrl() {
        return material != null ? material.getExtra() : null;
    }

    @Override
    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }

    @Override
    public void appendExtraParameters(String key, String value) {

    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public DownloadStatus getDownloadStatus() {
        // adListener is not declared in this class, so the status comes from the inherited base
        // material field.
        return adListener;
    }

    /**
     * Returning false means MaterialRoller and SecondRequestLoader never attach a
     * DownloadReportListener to this material.
     */
    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void attach(Dialog dialog) {

    }

    @Override
    public void attach(Activity activity) {

    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public View getSpecialLargeImageView() {
        return null;
    }

    @Override
    public void loadMiitView(IMaterialView view) {
        // Binds the wrapped info and this material's platform into the given view through
        // AdViewUtils; a null info is passed along unchanged.
        AdViewUtils.bindAdInfoViews(view, material, getPlatform());
    }

    /**
     * Relays show, click, close and dislike to the listener, skipping each call when the listener
     * is null. Ready and failure events are not forwarded.
     */
    public static class ListenerAdapter implements IInteractionCallback {

        public IMaterial material;
        public IMaterialInteractionListener listener;

        public ListenerAdapter(IMaterial material, IMaterialInteractionListener listener) {
            this.material = material;
            this.listener = listener;
        }

        @Override
        public void onAdReady() {
            // nothing
        }

        @Override
        public void onAdFail() {
            // nothing
        }

        @Override
        public void onAdShow() {
            if (listener != null)
                listener.onAdShow();
        }

        @Override
        public void onAdClick() {
            if (listener != null)
                listener.onAdClick();
        }

        @Override
        public void onAdClose() {
            // Close is reported through the listener's onAdvClose.
            if (listener != null)
                listener.onAdvClose();
        }

        @Override
        public void onDislikeSelect() {
            if (listener != null)
                listener.onDislikeSelect();
        }
    }


}
