/*
 * Plain holder of ad material for the Umeng source: each MaterialInfo getter and setter is
 * overridden to read or write one public field, so UmengFieldFiller can fill it and callers read
 * it back.
 */
package com.xyz.sdk.e.j.umeng;

import com.xyz.sdk.e.mediation.impl.MaterialInfo;

public class UmengMaterial extends MaterialInfo {

	/**
	 * Backs getExtra and setExtra.
	 */
	public String tag;

	public String title3;
	public String desc3;
	public String iconUrl3;
	/**
	 * Backs the package name, filled from the JSON "pkg_name" value.
	 */
	public String packageName3;
	public String downloadUrl3;
	public String appName3;
	/**
	 * Stays 0 until setImageMode is called; the filler sets 1.
	 */
	public int imageMode3;
	/**
	 * Backs getAdvId and setAdvId; UmengFieldFiller puts the JSON "lp" value here.
	 */
	public String landingPage;
	public String videoUrl3;

	/**
	 * Backs getAppInfo and setAppInfo.
	 */
	public String extra2;
	/**
	 * Backs getUrl and setUrl; the filler stores the JSON "sid" value here, so getUrl returns it.
	 */
	public String sourceId;

	@Override
	public String getAdvId() {
		return landingPage;
	}

	@Override
	public String getExtra() {
		return tag;
	}

	@Override
	public String getTitle() {
		return title3;
	}

	@Override
	public void setPackageName(String appPackageName) {
		this.packageName3 = appPackageName;
	}

	@Override
	public String getAppName() {
		return appName3;
	}

	@Override
	public String getDesc() {
		return desc3;
	}

	@Override
	public String getDownloadUrl() {
		return downloadUrl3;
	}

	@Override
	public String getIconUrl() {
		return iconUrl3;
	}

	@Override
	public int getImageMode() {
		return imageMode3;
	}

	@Override
	public String getPackageName() {
		return packageName3;
	}

	@Override
	public void setUrl(String url) {
		this.sourceId = url;
	}

	@Override
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl3 = downloadUrl;
	}

	@Override
	public void setAdvId(String advId) {
		this.landingPage = advId;
	}

	@Override
	public void setAppName(String appName) {
		this.appName3 = appName;
	}

	@Override
	public void setVideoUrl(String videoUrl) {
		this.videoUrl3 = videoUrl;
	}

	@Override
	public void setTitle(String title) {
		this.title3 = title;
	}

	@Override
	public String getVideoUrl() {
		return videoUrl3;
	}

	@Override
	public void setImageMode(int imageMode) {
		this.imageMode3 = imageMode;
	}

	@Override
	public void setIconUrl(String iconUrl) {
		this.iconUrl3 = iconUrl;
	}

	@Override
	public void setDesc(String desc) {
		this.desc3 = desc;
	}

	@Override
	public void setExtra(String extra) {
		this.tag = extra;
	}

	@Override
	public void setAppInfo(String appInfo) {
		this.extra2 = appInfo;
	}

	@Override
	public String getUrl() {
		return this.sourceId;
	}

	@Override
	public String getAppInfo() {
		return extra2;
	}

}
