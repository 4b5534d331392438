/*
 * A MaterialInfo that keeps each value passed to a setter in a public field and returns it from
 * the matching getter. Several pairs use different names: extra maps to clickUrl, advId maps to
 * fallback, url maps to uniqueId, and appInfo maps to imageUrls. Fields with no setter call keep
 * their Java defaults, which are null for strings and 0 for imageMode6.
 */
package com.xyz.sdk.e.source.beizi;

import com.xyz.sdk.e.mediation.impl.MaterialInfo;

public class BeiZiMaterial extends MaterialInfo {

    /**
     * Stores the value of setExtra and is returned by getExtra.
     */
    public String clickUrl;
    /**
     * Defaults to 0 until setImageMode is called.
     */
    public int imageMode6;
    public String title6;
    /**
     * Stores the value of setAdvId and is returned by getAdvId.
     */
    public String fallback;
    public String downloadUrl6;
    /**
     * No accessor in this class reads or writes content6.
     */
    public String content6;
    public String iconUrl6;
    /**
     * Stores the value of setUrl and is returned by getUrl.
     */
    public String uniqueId;
    public String desc6;
    public String appName6;
    public String packageName6;
    public String videoUrl6;
    /**
     * Stores the value of setAppInfo unchanged, and getAppInfo returns it.
     */
    public String imageUrls;

    public BeiZiMaterial() {
    }

    @Override
    public String getExtra() {
        return clickUrl;
    }

    @Override
    public void setImageMode(int imageMode) {
        this.imageMode6 = imageMode;
    }

    @Override
    public void setTitle(String title) {
        this.title6 = title;
    }

    @Override
    public String getAdvId() {
        return fallback;
    }

    @Override
    public void setDesc(String desc) {
        this.desc6 = desc;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName6 = packageName;
    }

    @Override
    public int getImageMode() {
        return imageMode6;
    }

    @Override
    public String getDesc() {
        return desc6;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl6 = downloadUrl;
    }

    @Override
    public String getAppName() {
        return appName6;
    }

    @Override
    public void setExtra(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    @Override
    public String getIconUrl() {
        return iconUrl6;
    }

    @Override
    public String getUrl() {
        return uniqueId;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl6;
    }

    @Override
    public void setUrl(String url) {
        this.uniqueId = url;
    }

    @Override
    public void setAppName(String appName) {
        this.appName6 = appName;
    }

    @Override
    public String getTitle() {
        return title6;
    }

    @Override
    public String getPackageName() {
        return packageName6;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl6 = iconUrl;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl6;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.videoUrl6 = videoUrl;
    }

    @Override
    public void setAdvId(String advId) {
        this.fallback = advId;
    }

    @Override
    public String getAppInfo() {
        return imageUrls;
    }

    @Override
    public void setAppInfo(String appInfo) {
        this.imageUrls = appInfo;
    }
}
