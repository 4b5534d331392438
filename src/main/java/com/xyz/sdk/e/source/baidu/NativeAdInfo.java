/*
 * Holds the material fields of a native ad in public fields behind the MaterialInfo accessors.
 * Each getter returns one field and each setter writes one field, with no conversion or check, so
 * nulls pass through unchanged. Several accessors use fields named differently from them: the
 * advertiser ID lives in adKey, app info in extra3, the extra value in landingUrl, and the URL in
 * advertiser. A value written through a setter can only be read back through its paired getter.
 */
package com.xyz.sdk.e.source.baidu;

import com.xyz.sdk.e.mediation.impl.MaterialInfo;

public class NativeAdInfo extends MaterialInfo {

    public String adKey;
    public String advertiser;
    public String extra3;
    public String title5;
    public String iconUrl5;
    public String landingUrl;
    public String desc5;
    public String downloadUrl5;
    public String videoUrl5;
    public String appName5;
    public String packageName5;
    /**
     * imageMode5 reads 0 until setImageMode is called; the String fields read null until set.
     */
    public int imageMode5;

    @Override
    public String getAdvId() {
        return adKey;
    }

    @Override
    public String getAppInfo() {
        return extra3;
    }

    @Override
    public String getAppName() {
        return appName5;
    }

    @Override
    public String getDesc() {
        return desc5;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl5;
    }

    @Override
    public String getExtra() {
        // getExtra and setExtra both use landingUrl; no other accessor reads or writes that field.
        return landingUrl;
    }

    @Override
    public String getIconUrl() {
        return iconUrl5;
    }

    @Override
    public int getImageMode() {
        return imageMode5;
    }

    @Override
    public String getPackageName() {
        return packageName5;
    }

    @Override
    public String getTitle() {
        return title5;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl5;
    }

    @Override
    public void setAdvId(String adId) {
        adKey = adId;
    }

    @Override
    public void setAppInfo(String appInfo) {
        extra3 = appInfo;
    }


    @Override
    public void setAppName(String appName) {
        appName5 = appName;
    }

    @Override
    public void setDesc(String desc) {
        desc5 = desc;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        downloadUrl5 = downloadUrl;
    }

    @Override
    public void setExtra(String extra) {
        landingUrl = extra;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        iconUrl5 = iconUrl;
    }

    @Override
    public void setImageMode(int imageMode) {
        imageMode5 = imageMode;
    }

    @Override
    public void setPackageName(String pck) {
        packageName5 = pck;
    }

    @Override
    public void setTitle(String title) {
        title5 = title;
    }

    @Override
    public void setUrl(String url) {
        // setUrl and getUrl both use the advertiser field.
        advertiser = url;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        videoUrl5 = videoUrl;
    }

    @Override
    public String getUrl() {
        return advertiser;
    }
}
