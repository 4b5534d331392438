/*
 * Plain holder for a MaterialInfo's fields. Each getter and setter overrides the parent and reads
 * or writes a public field of this class without calling the superclass. Callers may also write
 * the fields directly, since both routes use the same storage.
 */
package com.xyz.sdk.e.source.jd;

import com.xyz.sdk.e.mediation.impl.MaterialInfo;

public class JdNativeAdData extends MaterialInfo {

    /**
     * The public fields and their accessors share storage, so a direct write is seen by the
     * getter.
     */
    public String advId;
    @Override
    public String getAdvId() {
        return advId;
    }
    @Override
    public void setAdvId(String advId) {
        this.advId = advId;
    }

    /**
     * Stays 0 until a caller sets it.
     */
    public int imageMode;
    @Override
    public int getImageMode() {
        return imageMode;
    }
    @Override
    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public String iconUrl;
    @Override
    public String getIconUrl() {
        return iconUrl;
    }
    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Holds any string the caller stores; the converters in this code use this slot for a JSON
     * array string of image URLs.
     */
    public String appInfo;
    @Override
    public String getAppInfo() {
        return appInfo;
    }
    @Override
    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String desc;
    @Override
    public String getDesc() {
        return desc;
    }
    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String title;
    @Override
    public String getTitle() {
        return title;
    }
    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String url;
    @Override
    public String getUrl() {
        return url;
    }
    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    public String downloadUrl;
    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }
    @Override
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String appName;
    @Override
    public String getAppName() {
        return appName;
    }
    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String packageName;
    @Override
    public String getPackageName() {
        return packageName;
    }
    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String videoUrl;
    @Override
    public String getVideoUrl() {
        return videoUrl;
    }
    @Override
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String extra;
    @Override
    public String getExtra() {
        return extra;
    }
    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }
}
