/*
 * Adapts an IMutableAdInfo to the interstitial material interface by forwarding each getter to it.
 * When no info is wrapped, getters return null, or -1 for image mode. getUrl returns the info's
 * getAdvId, getAdvId returns its getUrl, and getEndCardUrl returns its getExtra.
 */
package com.xyz.sdk.mediation.source;

import android.text.TextUtils;

import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class WrappedInterstitialMaterial extends BaseMaterial implements IInterstitialMaterial {

    public IMutableAdInfo material;

    public WrappedInterstitialMaterial(IMutableAdInfo material) {
        this.material = material;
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
    public String getDownloadUrl() {
        return material != null ? material.getDownloadUrl() : null;
    }

    @Override
    public List<Image> getImageList() {
        // Wraps the info's getAppInfo string as the only Image. A null info or empty app info
        // gives null, not an empty list.
        if (material == null || TextUtils.isEmpty(material.getAppInfo())) return null;
        Image image = new Image(material.getAppInfo());
        List<Image> list = new ArrayList<>();
        list.add(image);
        return list;
    }

    @Override
    public String getAdvId() {
        return material != null ? material.getUrl() : null;
    }

    @Override
    public int getImageMode() {
        return material != null ? material.getImageMode() : -1;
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
    public String getECPMLevel() {
        // Always null, so when MaterialRoller joins levels it appends the text "null" for this
        // material.
        return null;
    }
}
