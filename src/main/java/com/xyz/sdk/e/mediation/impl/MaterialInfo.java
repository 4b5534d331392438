/*
 * Plain mutable implementation of IMutableAdInfo: each field is public, and each getter or setter
 * reads or writes exactly one field, with no validation, copying or defaults beyond Java's null
 * for Strings and 0 for imageMode. The id is kept in the field adId while the interface calls it
 * advId, so code that reads the public field directly must use adId. Because the fields are
 * public, callers can skip the accessors; both paths see the same value.
 */
package com.xyz.sdk.e.mediation.impl;

import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

/**
 * There is no equals, hashCode or toString override, so two instances with equal field values
 * compare by identity.
 */
public class MaterialInfo implements IMutableAdInfo {

    public String title;
    public String desc;
    public String appName;
    public String authorName;
    public String packageName;
    public String permissionsData;
    public String privacyAgreement;
    public String versionName;
    /**
     * Free-form app text that is stored and returned as given.
     */
    public String appInfo;
    /**
     * Held as a String, exactly as it was passed to setPackageSizeBytes.
     */
    public String packageSizeBytes;
    /**
     * Backs setAdvId and getAdvId even though its name differs from theirs.
     */
    public String adId;
    public String url;
    public String downloadUrl;
    public String videoUrl;
    /**
     * An opaque string; nothing in this class parses it.
     */
    public String extra;
    public String iconUrl;
    /**
     * It is 0 until setImageMode is called, and no range is checked.
     */
    public int imageMode;

    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Reads adId, the field that setAdvId writes.
     */
    @Override
    public String getAdvId() {
        return adId;
    }

    @Override
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setPermissionsData(String permissionsData) {
        this.permissionsData = permissionsData;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAuthorName() {
        return authorName;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }


    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int getImageMode() {
        return imageMode;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getPackageSizeBytes() {
        return packageSizeBytes;
    }

    @Override
    public String getPermissionsData() {
        return permissionsData;
    }

    @Override
    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    @Override
    public String getTitle() {
        return title;
    }


    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public void setPackageSizeBytes(String packageSizeBytes) {
        this.packageSizeBytes = packageSizeBytes;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Writes adId, so getAdvId and direct reads of adId both return this value.
     */
    @Override
    public void setAdvId(String advId) {
        this.adId = advId;
    }

    @Override
    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }


    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public String getAppInfo() {
        return appInfo;
    }

    @Override
    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }
}
