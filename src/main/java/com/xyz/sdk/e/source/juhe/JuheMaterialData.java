/*
 * Holds Juhe ad material and implements MaterialInfo's getters and setters by storing each value
 * in a public field. Several accessors use a field whose name does not match the property: app
 * info lives in landingUrl, the url in source and the extra in buttonText. Values are stored and
 * returned as given, with no null checks.
 */
package com.xyz.sdk.e.source.juhe;

import com.xyz.sdk.e.mediation.impl.MaterialInfo;

public class JuheMaterialData extends MaterialInfo {

    /**
     * The backing fields are public, so code can write them directly and bypass the setters; each
     * setter is a plain assignment with no side effects.
     */
    public String appName12;
    public String packageName12;
    public String iconUrl12;
    public String adId2;
    public String videoUrl12;
    public int imageMode12;
    public String landingUrl;
    public String title12;
    public String desc12;
    public String downloadUrl12;
    public String source;
    public String buttonText;

    @Override
    public String getAppName() {
        return appName12;
    }

    @Override
    public void setAppName(String appName) {
        this.appName12 = appName;
    }

    @Override
    public String getPackageName() {
        return packageName12;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName12 = packageName;
    }

    @Override
    public String getIconUrl() {
        return iconUrl12;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl12 = iconUrl;
    }

    @Override
    public String getAdvId() {
        return adId2;
    }

    @Override
    public void setAdvId(String adId) {
        this.adId2 = adId;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl12;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.videoUrl12 = videoUrl;
    }

    @Override
    public int getImageMode() {
        return imageMode12;
    }

    @Override
    public void setImageMode(int imageMode) {
        this.imageMode12 = imageMode;
    }

    @Override
    public String getAppInfo() {
        // Returns the landingUrl field, which only setAppInfo fills among these accessors.
        return landingUrl;
    }

    @Override
    public void setAppInfo(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    @Override
    public String getTitle() {
        return title12;
    }

    @Override
    public void setTitle(String title) {
        this.title12 = title;
    }

    @Override
    public String getDesc() {
        return desc12;
    }

    @Override
    public void setDesc(String desc) {
        this.desc12 = desc;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl12;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl12 = downloadUrl;
    }

    @Override
    public String getUrl() {
        // getUrl and setUrl share the source field, so the stored value is whatever was last
        // passed to setUrl or written to source directly.
        return source;
    }

    @Override
    public void setUrl(String url) {
        this.source = url;
    }

    @Override
    public String getExtra() {
        // The extra string round-trips through buttonText; no other accessor here reads that
        // field.
        return buttonText;
    }

    @Override
    public void setExtra(String extra) {
        this.buttonText = extra;
    }
}
