/*
 * Base for embedded ad materials built on an IMutableAdInfo. The text, app and URL getters read
 * through to that info and return null or -1 when it is absent. Each material keeps its own map of
 * extra string parameters and binds its ad info into a material view through AdViewUtils, using
 * the platform from getPlatform. The attach, lifecycle and video hooks are empty, so subclasses
 * override only the ones they use. EmbeddedInteractionAdapter forwards show, click and dislike
 * events to an IMaterialInteractionListener.
 */
package com.xyz.sdk.mediation.source;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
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

public abstract class AbstractEmbeddedMaterial extends BaseMaterial implements IEmbeddedMaterial {

    public IMutableAdInfo materialInfo;
    /**
     * Belongs to this instance, unlike the static overlay map in the banner base.
     * appendExtraParameters fills it and getExtraParameters returns it as is.
     */
    public final Map<String, String> extraParameters = new HashMap<>();

    public AbstractEmbeddedMaterial(IMutableAdInfo materialInfo) {
        this.materialInfo = materialInfo;
    }

    /**
     * -1 when no ad info is present.
     */
    @Override
    public int getImageMode() {
        return materialInfo != null ? materialInfo.getImageMode() : -1;
    }

    @Override
    public void loadMiitView(IMaterialView view) {
        AdViewUtils.bindAdInfoViews(view, materialInfo, getPlatform());
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so this method never stores a blank key or
     * value. A repeated key overwrites the earlier value.
     */
    @Override
    public void appendExtraParameters(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            extraParameters.put(key, value);
        }
    }

    /**
     * Returns the live map rather than a copy, so any change the caller makes shows up in this
     * material.
     */
    @Override
    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    /**
     * This and the pause, resume and video hooks below do nothing at this level.
     */
    @Override
    public void attach(Activity window) {

    }

    @Override
    public void attach(Dialog dialog) {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public DownloadStatus getDownloadStatus() {
        return adListener;
    }

    @Override
    public String getTitle() {
        return materialInfo != null ? materialInfo.getTitle() : null;
    }

    @Override
    public String getDesc() {
        return materialInfo != null ? materialInfo.getDesc() : null;
    }

    @Override
    public String getIconUrl() {
        return materialInfo != null ? materialInfo.getIconUrl() : null;
    }

    @Override
    public String getPackageName() {
        return materialInfo != null ? materialInfo.getPackageName() : null;
    }

    @Override
    public String getAppName() {
        return materialInfo != null ? materialInfo.getAppName() : null;
    }

    @Override
    public String getDownloadUrl() {
        return materialInfo != null ? materialInfo.getDownloadUrl() : null;
    }

    @Override
    public String getEndCardUrl() {
        return materialInfo != null ? materialInfo.getExtra() : null;
    }

    @Override
    public String getUrl() {
        return materialInfo != null ? materialInfo.getAdvId() : null;
    }

    @Override
    public String getVideoUrl() {
        return materialInfo != null ? materialInfo.getVideoUrl() : null;
    }

    /**
     * Returns an empty string rather than null when a subclass supplies no source.
     */
    @Override
    public String getSource() {
        return "";
    }

    /**
     * No special large image view by default.
     */
    @Override
    public View getSpecialLargeImageView() {
        return null;
    }

    @Override
    public String getVersionName() {
        return materialInfo != null ? materialInfo.getVersionName() : null;
    }

    @Override
    public String getAuthorName() {
        return materialInfo != null ? materialInfo.getAuthorName() : null;
    }

    @Override
    public String getPackageSizeBytes() {
        return materialInfo != null ? materialInfo.getPackageSizeBytes() : null;
    }

    @Override
    public String getPermissionsData() {
        return materialInfo != null ? materialInfo.getPermissionsData() : null;
    }

    @Override
    public String getPrivacyAgreement() {
        return materialInfo != null ? materialInfo.getPrivacyAgreement() : null;
    }

    @Override
    public String getAdvId() {
        return materialInfo != null ? materialInfo.getUrl() : null;
    }

    /**
     * Forwards show, click and dislike, each only when listener is non-null. Ready, fail and close
     * are dropped.
     */
    public static class EmbeddedInteractionAdapter implements IInteractionCallback {
        public IMaterial material;
        public IMaterialInteractionListener listener;

        public EmbeddedInteractionAdapter(IMaterial material, IMaterialInteractionListener listener) {
            this.material = material;
            this.listener = listener;
        }

        @Override
        public void onAdReady() {

        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onDislikeSelect() {
            if (listener != null) {
                listener.onDislikeSelect();
            }
        }

        @Override
        public void onAdFail() {
        }

        @Override
        public void onAdClose() {
        }
    }
}
