/*
 * Holds ad details in plain public fields behind the MaterialInfo getters and setters, and
 * KsSplashConverter fills it. Several accessors use differently named fields: the URL lives in
 * imageUrl, the advertiser id in sourceTag and the app info in materialJson.
 */
package com.xyz.sdk.e.source.kuaishou;

import com.xyz.sdk.e.mediation.impl.MaterialInfo;

/**
 * 快手的Ad数据对象
 */
public class KsSplashMaterial extends MaterialInfo {

    public String iconUrl13;

    public String title13;

    public String desc13;

    public String appName13;

    /**
     * Backs getAdvId and setAdvId; KsSplashConverter passes the ad's h5 URL here.
     */
    public String sourceTag;

    public String packageName13;

    /**
     * Backs getUrl and setUrl; KsSplashConverter stores the llsid here, not an image address.
     */
    public String imageUrl;

    /**
     * KsSplashConverter sets this to 1 for every converted ad.
     */
    public int imageMode13;

    public String deepLink;

    /**
     * Backs getAppInfo; KsSplashConverter writes a JSON array string with one material URL.
     */
    public String materialJson;

    public String downloadUrl13;

    /**
     * KsSplashConverter does not set a video URL, so this stays null for converted ads.
     */
    public String videoUrl13;

    @Override
    public String getUrl() {
        return imageUrl;
    }

    @Override
    public void setUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void setImageMode(int imageMode) {
        this.imageMode13 = imageMode;
    }

    @Override
    public int getImageMode() {
        return imageMode13;
    }

    @Override
    public String getIconUrl() {
        return iconUrl13;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl13 = iconUrl;
    }

    @Override
    public String getTitle() {
        return title13;
    }

    @Override
    public void setTitle(String title) {
        this.title13 = title;
    }

    @Override
    public String getDesc() {
        return desc13;
    }

    @Override
    public void setDesc(String desc) {
        this.desc13 = desc;
    }

    @Override
    public String getAppName() {
        return appName13;
    }

    @Override
    public void setAppName(String appName) {
        this.appName13 = appName;
    }

    @Override
    public String getPackageName() {
        return packageName13;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName13 = packageName;
    }

    @Override
    public void setAdvId(String advId) {
        this.sourceTag = advId;
    }

    @Override
    public String getAdvId() {
        return sourceTag;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    @Override
    public void setAppInfo(String appInfo) {
        this.materialJson = appInfo;
    }

    @Override
    public String getAppInfo() {
        return materialJson;
    }

    @Override
    public void setDownloadUrl(String url) {
        this.downloadUrl13 = url;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl13;
    }

    @Override
    public void setVideoUrl(String url) {
        this.videoUrl13 = url;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl13;
    }

}
