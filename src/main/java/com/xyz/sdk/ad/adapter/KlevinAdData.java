/*
 * Holds one ad's display and download values as plain strings plus an int image mode, exposed
 * through the MaterialInfo getter and setter pairs. Each setter writes exactly one public field
 * and the matching getter returns that same field, so a value stored through setX comes back
 * unchanged from getX. The fields can also be read or written directly, bypassing the accessors.
 */
package com.xyz.sdk.ad.adapter;

import com.xyz.sdk.e.mediation.impl.MaterialInfo;

public class KlevinAdData extends MaterialInfo {

    /**
     * All fields start as null (imageMode4 as 0) until set, and no getter substitutes a default,
     * so callers must handle null for any value never filled.
     */
    public String adSource;
    public String title4;
    public String desc4;
    public String iconUrl4;
    public String videoUrl4;
    public int imageMode4;
    public String packageName4;
    public String appName4;
    public String downloadUrl4;
    public String sourceTag;
    public String actionText;
    public String landingUrl;


    @Override
    public String getAdvId() {
        // The advertiser id is held in sourceTag, so setAdvId and a direct write to sourceTag
        // change the same value.
        return sourceTag;
    }

    @Override
    public String getAppInfo() {
        return adSource;
    }

    @Override
    public String getAppName() {
        return appName4;
    }

    @Override
    public String getDesc() {
        return desc4;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl4;
    }

    @Override
    public String getExtra() {
        return landingUrl;
    }

    @Override
    public String getIconUrl() {
        return iconUrl4;
    }

    @Override
    public int getImageMode() {
        return imageMode4;
    }

    @Override
    public String getPackageName() {
        return packageName4;
    }

    @Override
    public String getTitle() {
        return title4;
    }

    @Override
    public String getUrl() {
        return actionText;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl4;
    }

    @Override
    public void setAdvId(String advId) {
        sourceTag = advId;
    }

    @Override
    public void setAppInfo(String appInfo) {
        adSource = appInfo;
    }

    @Override
    public void setAppName(String appName) {
        appName4 = appName;
    }

    @Override
    public void setDesc(String desc) {
        desc4 = desc;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        downloadUrl4 = downloadUrl;
    }

    @Override
    public void setExtra(String extra) {
        landingUrl = extra;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        iconUrl4 = iconUrl;
    }

    @Override
    public void setImageMode(int imageMode) {
        imageMode4 = imageMode;
    }

    @Override
    public void setPackageName(String packageName) {
        packageName4 = packageName;
    }

    @Override
    public void setTitle(String title) {
        title4 = title;
    }

    @Override
    public void setUrl(String url) {
        actionText = url;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        videoUrl4 = videoUrl;
    }
}
