/*
 * Holds campaign fields copied out of a Mintegral ad, keeping each value in its own field and
 * overriding the inherited MaterialInfo accessors to use them. Each overridden getter returns only
 * what the matching setter on this class stored. Id, image URL, end card URL and deep link URL
 * have accessors declared only here. CampaignReflector fills one instance for each campaign it
 * extracts.
 */
package com.xyz.sdk.bidding;

public class CampaignMaterialInfo extends com.xyz.sdk.e.mediation.impl.MaterialInfo {

    public String id;
    public String title2;
    public String appName2;
    public String desc2;
    public String iconUrl2;
    public String imageUrl;
    public int imageMode2;
    public String videoUrl2;
    public String packageName2;
    public String endCardUrl;
    public String deepLinkUrl;
    public String downloadUrl2;

    public void setId(String url) {
        this.id = url;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    @Override
    public void setTitle(String title) {
        this.title2 = title;

    }

    @Override
    public void setAppName(String appname) {
        this.appName2 = appname;

    }

    @Override
    public void setDesc(String desc) {
        this.desc2 = desc;

    }

    @Override
    public void setIconUrl(String url) {
        this.iconUrl2 = url;

    }

    public void setImageUrl(String url) {
        // Declared only on this class, with no inherited counterpart.
        this.imageUrl = url;

    }

    @Override
    public void setImageMode(int imageMode) {
        // CampaignReflector sets 2 when the campaign has a video length above zero and 1
        // otherwise.
        this.imageMode2 = imageMode;

    }

    @Override
    public void setVideoUrl(String url) {
        this.videoUrl2 = url;

    }

    @Override
    public void setPackageName(String url) {
        this.packageName2 = url;

    }

    public void setEndCardUrl(String extra) {
        this.endCardUrl = extra;

    }

    public void setDeepLinkUrl(String url) {
        this.deepLinkUrl = url;

    }

    @Override
    public void setDownloadUrl(String url) {
        // CampaignReflector stores the campaign's click URL here.
        this.downloadUrl2 = url;

    }

    @Override
    public String getTitle() {
        return title2;
    }

    @Override
    public String getAppName() {
        return appName2;
    }

    @Override
    public String getDesc() {
        return desc2;
    }

    @Override
    public String getIconUrl() {
        return iconUrl2;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getImageMode() {
        return imageMode2;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl2;
    }

    @Override
    public String getPackageName() {
        return packageName2;
    }

    public String getEndCardUrl() {
        return endCardUrl;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl2;
    }
}
