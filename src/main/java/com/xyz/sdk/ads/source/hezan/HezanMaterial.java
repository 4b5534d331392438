/*
 * Holds one ad's material as plain public fields behind the MaterialInfo getters and setters.
 * Several accessors use a field with a different name: url is stored in edId, extra in endCardUrl,
 * appInfo in imageUrl and advId in pageUrl. Code that reads the fields directly must use those
 * names.
 */
package com.xyz.sdk.ads.source.hezan;

import com.xyz.sdk.e.mediation.impl.MaterialInfo;

/**
 * Hezan 物料类
 */
public class HezanMaterial extends MaterialInfo {
    /**
     * Backs getAppInfo and setAppInfo, not an image accessor.
     */
    public String imageUrl;
    /**
     * Backs getAdvId and setAdvId.
     */
    public String pageUrl;
    public String title;
    public String desc;
    public String iconUrl;
    public String appName;
    public String packageName;
    /**
     * Backs getUrl and setUrl.
     */
    public String edId;
    /**
     * Backs getExtra and setExtra.
     */
    public String endCardUrl;
    public String videoUrl;
    public String downloadUrl;
    /**
     * Stays at 0 until setImageMode is called.
     */
    public int imageMode;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getUrl() {
        return edId;
    }

    @Override
    public void setUrl(String url) {
        this.edId = url;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String getExtra() {
        return endCardUrl;
    }

    @Override
    public void setExtra(String extra) {
        this.endCardUrl = extra;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String getAppInfo() {
        return imageUrl;
    }

    @Override
    public void setAppInfo(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getAdvId() {
        return pageUrl;
    }

    @Override
    public void setAdvId(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public int getImageMode() {
        return imageMode;
    }

    @Override
    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
