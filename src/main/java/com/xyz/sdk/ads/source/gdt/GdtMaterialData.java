/*
 * Holds ad display data as plain public fields behind the MaterialInfo getter and setter pair.
 * Each setter writes exactly the field its getter reads, so a value round-trips unchanged, but
 * four pairs store into fields with other names. Code that reads the public fields directly has to
 * use those names, not the accessor names. Every field starts as null, or 0 for the image mode,
 * until it is set.
 */
package com.xyz.sdk.ads.source.gdt;

import com.xyz.sdk.e.mediation.impl.MaterialInfo;

public class GdtMaterialData  extends MaterialInfo {

    /**
     * GdtInterstitialHelper sets this to 2.
     */
    public int imageMode8;
    public String desc8;
    public String packageName8;
    public String title8;
    public String iconUrl8;
    public String appName8;
    public String videoUrl8;
    /**
     * Backs getAdvId and setAdvId. The interstitial helper fills it from the "rl" key.
     */
    public String reportUrl;
    /**
     * Backs getAppInfo and setAppInfo. The interstitial helper stores a JSON array string of image
     * URLs here.
     */
    public String imageUrls;
    /**
     * Backs getExtra and setExtra. The interstitial helper fills it from the "endcard" key.
     */
    public String landingPage;
    /**
     * Backs getUrl and setUrl. The interstitial helper fills it from the "cl" key.
     */
    public String clickUrl;
    public String downloadUrl8;

    /**
     * The interstitial helper never sets these five, so for its results they stay null.
     */
    public String packageSizeBytes2;
    public String privacyAgreement2;
    public String permissionsData2;
    public String authorName2;
    public String versionName2;

    @Override
    public int getImageMode() {
        return imageMode8;
    }

    @Override
    public String getTitle() {
        return title8;
    }

    @Override
    public String getIconUrl() {
        return iconUrl8;
    }

    @Override
    public String getDesc() {
        return desc8;
    }

    @Override
    public String getAdvId() {
        // Reads reportUrl, the field that setAdvId writes.
        return reportUrl;
    }

    @Override
    public String getUrl() {
        // Reads clickUrl, the field that setUrl writes.
        return clickUrl;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl8;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl8;
    }

    @Override
    public String getAppInfo() {
        // Returns the image URL array string. The value is null when the source had no image.
        return imageUrls;
    }

    @Override
    public String getExtra() {
        // Reads landingPage, the field that setExtra writes.
        return landingPage;
    }

    @Override
    public String getPackageSizeBytes() {
        return packageSizeBytes2;
    }

    @Override
    public String getPermissionsData() {
        return permissionsData2;
    }

    @Override
    public String getPrivacyAgreement() {
        return privacyAgreement2;
    }

    @Override
    public String getAuthorName() {
        return authorName2;
    }

    @Override
    public String getVersionName() {
        return versionName2;
    }

    @Override
    public String getPackageName() {
        return packageName8;
    }

    @Override
    public String getAppName() {
        return appName8;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName8 = packageName;
    }

    @Override
    public void setImageMode(int mode) {
        this.imageMode8 = mode;
    }

    @Override
    public void setTitle(String title) {
        this.title8 = title;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl8 = iconUrl;
    }

    @Override
    public void setDesc(String desc) {
        this.desc8 = desc;
    }

    @Override
    public void setAdvId(String advId) {
        // Stored under reportUrl, which is the same slot getAdvId reads.
        this.reportUrl = advId;
    }

    @Override
    public void setUrl(String url) {
        this.clickUrl = url;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl8 = downloadUrl;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.videoUrl8 = videoUrl;
    }

    @Override
    public void setAppInfo(String appInfo) {
        // Stored under imageUrls, which is read back by getAppInfo.
        this.imageUrls = appInfo;

    }

    @Override
    public void setExtra(String ext) {
        // Stored under landingPage, which is read back by getExtra.
        this.landingPage = ext;
    }

    @Override
    public void setPackageSizeBytes(String packageSizeBytes) {
        this.packageSizeBytes2 = packageSizeBytes;
    }

    @Override
    public void setPrivacyAgreement(String url) {
        this.privacyAgreement2 = url;
    }

    @Override
    public void setPermissionsData(String permissionsData) {
        this.permissionsData2 = permissionsData;
    }

    @Override
    public void setAuthorName(String authorName) {
        this.authorName2 = authorName;
    }

    @Override
    public void setVersionName(String versionName) {
        this.versionName2 = versionName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName8 = appName;
    }
}
