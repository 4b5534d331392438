package com.syrador.flowertown.utils;

/**
 * Plain data holder for device, locale, screen and window measurements and a version code, with
 * public fields and no behaviour.
 */
public class SystemInfo {

	public String deviceId;
	public String imei;
	public String AndroidVersion;
	public String brand;
	public int phoneType;
	public String model;
	public String countryCode;
	public String language;
	public int screenWidth;
	public int screenHeight;
	public int statusBarHeight;
	public int windowWidth;
	public int windowHeight;
	public int versionCode;
	
	
}
