/*
 * Plain holder for one ad's descriptive fields, implementing MaterialInfo's setters and getters by
 * direct field access with no validation. Several accessor pairs store into fields whose names
 * differ from the accessor's: setAdvId and getAdvId use imageUrl, setAppInfo and getAppInfo use
 * appVersion, setUrl and getUrl use privacyUrl, and setExtra and getExtra use ctaText.
 */
package com.xyz.sdk.e.source.csj;

import com.xyz.sdk.e.mediation.impl.MaterialInfo;

public class CsjMaterialData extends MaterialInfo {

    /**
     * Stays 0 until setImageMode is called.
     */
    public int imageMode7;
    public String iconUrl7;
    /**
     * Holds whatever setAdvId receives, and is what getAdvId returns; no other accessor touches
     * it.
     */
    public String imageUrl;
    /**
     * Backs setExtra and getExtra only.
     */
    public String ctaText;
    public String downloadUrl7;
    public String title7;
    public String desc7;
    public String appName7;
    public String packageName7;
    /**
     * Backs setAppInfo and getAppInfo only.
     */
    public String appVersion;
    /**
     * Backs setUrl and getUrl only.
     */
    public String privacyUrl;
    public String videoUrl7;

    @Override
    public void setImageMode(int i) {
        this.imageMode7 = i;
    }

    @Override
    public void setAppName(String s) {
        this.appName7 = s;
    }

    @Override
    public void setAppInfo(String s) {
        this.appVersion = s;
    }

    @Override
    public void setIconUrl(String s) {
        this.iconUrl7 = s;
    }

    @Override
    public void setTitle(String s) {
        this.title7 = s;
    }

    @Override
    public void setDesc(String s) {
        this.desc7 = s;
    }

    @Override
    public void setAdvId(String s) {
        this.imageUrl = s;
    }

    @Override
    public void setDownloadUrl(String s) {
        this.downloadUrl7 = s;
    }

    @Override
    public void setVideoUrl(String s) {
        this.videoUrl7 = s;
    }

    @Override
    public void setUrl(String s) {
        this.privacyUrl = s;
    }

    @Override
    public String getAppName() {
        return appName7;
    }

    @Override
    public String getUrl() {
        return privacyUrl;
    }

    @Override
    public int getImageMode() {
        return imageMode7;
    }

    @Override
    public String getIconUrl() {
        return iconUrl7;
    }

    @Override
    public String getDesc() {
        return desc7;
    }

    @Override
    public String getAdvId() {
        return imageUrl;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl7;
    }

    @Override
    public String getPackageName() {
        return packageName7;
    }

    @Override
    public void setPackageName(String s) {
        this.packageName7 = s;
    }

    @Override
    public String getTitle() {
        return title7;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl7;
    }

    @Override
    public String getAppInfo() {
        return appVersion;
    }

    @Override
    public String getExtra() {
        return ctaText;
    }

    @Override
    public void setExtra(String s) {
        this.ctaText = s;
    }
}
