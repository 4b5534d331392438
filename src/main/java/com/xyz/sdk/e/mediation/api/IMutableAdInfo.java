/*
 * Read-write holder of an ad's descriptive fields: title and description, app metadata (package,
 * version, app and author names, permissions, privacy agreement, app info), landing, download,
 * video and icon links, an id, an extra string and an image mode. Every value is a String except
 * the int image mode, so even the package size travels as text.
 */
package com.xyz.sdk.e.mediation.api;

public interface IMutableAdInfo {


    void setTitle(String title);


    void setDesc(String desc);

    String getTitle();

    String getDesc();


    void setPackageName(String packageName);

    String getPackageName();

    void setVersionName(String versionName);

    String getVersionName();


    void setAppName(String appName);

    String getAppName();


    void setAuthorName(String authorName);

    String getAuthorName();


    /**
     * The size is passed as a String, not as a number.
     */
    void setPackageSizeBytes(String packageSizeBytes);

    String getPackageSizeBytes();


    void setPermissionsData(String permissionsData);

    String getPermissionsData();

    void setPrivacyAgreement(String privacyAgreement);

    String getPrivacyAgreement();


    void setAppInfo(String appInfo);

    String getAppInfo();


    void setExtra(String extra);

    String getExtra();


    void setAdvId(String advId);

    String getAdvId();


    void setUrl(String url);

    String getUrl();

    void setDownloadUrl(String downloadUrl);

    String getDownloadUrl();

    //视频素材url
    void setVideoUrl(String videoUrl);

    String getVideoUrl();


    void setImageMode(int imageMode);

    int getImageMode();



    //封面url
    void setIconUrl(String iconUrl);
    String getIconUrl();



}
