/*
 * A plain field holder for Huawei ad material that overrides the MaterialInfo getters and setters.
 * Each getter returns one public field, and each setter writes that same field, so values written
 * through the interface and through the fields stay the same. Three pairs map to fields with
 * different meanings: advId to landingPageUrl, appInfo to imageList, and url to id.
 */
package com.xyz.sdk.ads.source.huawei;

import com.xyz.sdk.e.mediation.impl.MaterialInfo;

/**
 * The fields are public, so callers may bypass the accessors, but both routes read and write the
 * same storage.
 */
public class HuaweiAdEntity extends MaterialInfo {
    public int imageMode10;
    public String title10;
    public String desc10;
    /**
     * This holds the same string that is passed through setAppInfo and returned by getAppInfo.
     */
    public String imageList;
    public String iconUrl10;
    /**
     * This is reached through setAdvId and getAdvId, not through a URL accessor.
     */
    public String landingPageUrl;
    public String downloadUrl10;
    public String appName10;
    public String packageName10;
    public String videoUrl10;
    public String extraInfo;
    /**
     * This is set and read through setUrl and getUrl.
     */
    public String id;

    @Override
    public String getAdvId() {
        return landingPageUrl;
    }

    @Override
    public String getAppInfo() {
        return imageList;
    }

    @Override
    public String getAppName() {
        return appName10;
    }

    @Override
    public String getDesc() {
        return desc10;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl10;
    }

    @Override
    public String getExtra() {
        return extraInfo;
    }

    @Override
    public String getIconUrl() {
        return iconUrl10;
    }

    @Override
    public int getImageMode() {
        return imageMode10;
    }

    @Override
    public String getPackageName() {
        return packageName10;
    }

    @Override
    public String getTitle() {
        return title10;
    }

    @Override
    public String getUrl() {
        return id;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl10;
    }

    @Override
    public void setAdvId(String advId) {
        landingPageUrl = advId;
    }

    @Override
    public void setAppInfo(String appInfo) {
        imageList = appInfo;
    }

    @Override
    public void setAppName(String appName) {
        appName10 = appName;
    }

    @Override
    public void setDesc(String desc) {
        desc10 = desc;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        downloadUrl10 = downloadUrl;
    }

    @Override
    public void setExtra(String extra) {
        extraInfo = extra;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        iconUrl10 = iconUrl;
    }

    @Override
    public void setImageMode(int imageMode) {
        imageMode10 = imageMode;
    }

    @Override
    public void setPackageName(String packageName) {
        packageName10 = packageName;
    }

    @Override
    public void setTitle(String title) {
        title10 = title;
    }

    @Override
    public void setUrl(String url) {
        id = url;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        videoUrl10 = videoUrl;
    }
}
