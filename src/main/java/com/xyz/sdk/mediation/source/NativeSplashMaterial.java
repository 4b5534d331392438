/*
 * Adapts an IMutableAdInfo to the splash material interface so the developer can read the ad's
 * text, links and images from one object. Each getter reads the wrapped info and falls back to
 * null, or -1 for the image mode, when no info was passed in. The bidding price comes instead from
 * the request context held by BaseMaterial. bindContainer does nothing and canShow returns true
 * whatever the state.
 */
package com.xyz.sdk.mediation.source;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 广告的物料，提供给开发这展示广告
 */
public class NativeSplashMaterial extends BaseMaterial implements ISplashMaterial {
    /**
     * May be null; every getter checks it before reading.
     */
    public IMutableAdInfo data;

    public NativeSplashMaterial(IMutableAdInfo data) {
        this.data = data;
    }

    public void bindContainer(Activity activity, ViewGroup container) {

    }

    public int getBiddingPrice() {
        // Reads the request context that BaseMaterial holds, not the wrapped info, so it depends
        // on that context having been set.
        return getRequestContext().biddingprice;
    }

    public boolean canShow() {
        return true;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public String getAdvId() {
        return data != null ? data.getUrl() : null;
    }

    @Override
    public String getAppName() {
        return data != null ? data.getAppName() : null;
    }

    @Override
    public String getDesc() {
        return data != null ? data.getDesc() : null;
    }

    @Override
    public String getDownloadUrl() {
        return data != null ? data.getDownloadUrl() : null;
    }

    @Override
    public String getEndCardUrl() {
        return data != null ? data.getExtra() : null;
    }

    @Override
    public String getIconUrl() {
        return data != null ? data.getIconUrl() : null;
    }

    @Override
    public List<Image> getImageList() {
        // The app-info string is parsed as a JSON array with one image url per element, e.g.
        // ["a.jpg","b.jpg"] gives a list of two Image objects. A parse failure is swallowed, and
        // it or missing info yields null rather than an empty list.
        try {
            if (data != null && data.getAppInfo() != null) {
                JSONArray array = new JSONArray(data.getAppInfo());
                int length = array.length();
                // Sized to the array length, so an empty JSON array gives an empty list rather
                // than null.
                List<Image> images = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    Image image = new Image(array.optString(i));
                    images.add(image);
                }
                return images;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public int getImageMode() {
        // -1 is the fallback when there is no wrapped info.
        return data != null ? data.getImageMode() : -1;
    }

    @Override
    public String getPackageName() {
        return data != null ? data.getPackageName() : null;
    }

    @Override
    public String getTitle() {
        return data != null ? data.getTitle() : null;
    }

    @Override
    public String getUrl() {
        return data != null ? data.getAdvId() : null;
    }

    @Override
    public String getVideoUrl() {
        return data != null ? data.getVideoUrl() : null;
    }

    @Override
    public boolean isDownload() {
        // A present package name, whatever its value, is what marks the ad as a download ad.
        return data != null && data.getPackageName() != null;
    }

    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public boolean shouldRecycleWithActivityLifecycle() {
        return false;
    }
}
