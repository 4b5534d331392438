/*
 * Stores SDK settings in one private SharedPreferences file. getInstance opens the file from the
 * SDK application on its first call and keeps it in the static mSp that every other method uses,
 * so getInstance must run first. Every write commits synchronously.
 */
package com.eldafen.nog_sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldafen.nog_sdk.NumberOneGameSDK;

public class SPUtils {

	public static SharedPreferences mSp;
	public static SPUtils instance = new SPUtils();

	/**
	 * 初试化文件
	 */
	public static SPUtils getInstance () {
		if (mSp == null) {
			mSp = NumberOneGameSDK.defaultSDK().getApplication().getSharedPreferences("yihao_sdk", Context.MODE_PRIVATE);
		}
		return instance;
	}

	/**
	 * Only String, Boolean and Integer values are written; any other type or null is ignored, e.g.
	 * put("k", 5L) stores nothing.
	 */
	public void put (String key, Object obj) {
		if (obj instanceof String) {
			mSp.edit().putString(key, (String) obj).commit();
		} else if (obj instanceof Boolean) {
			mSp.edit().putBoolean(key, (Boolean) obj).commit();
		} else if (obj instanceof Integer) {
			mSp.edit().putInt(key, (Integer) obj).commit();
		}
	}

	public void remove (String key) {
		SharedPreferences.Editor editor = mSp.edit();
		editor.remove(key);
		editor.commit();
	}

	public Boolean getBoolean (String key, boolean defaultValue) {
		return mSp.getBoolean(key, defaultValue);
	}

	/**
	 * Returns -1 when the key is absent; getString(key) likewise returns an empty string.
	 */
	public int getInt (String key) {
		return mSp.getInt(key, -1);
	}

	public String getString (String key) {
		return mSp.getString(key, "");
	}

	public String getString (String key, String defaultValue) {
		return mSp.getString(key, defaultValue);
	}

	public int getInt (String key, int defaultValue) {
		return mSp.getInt(key, defaultValue);
	}

	public void clear () {
		SharedPreferences.Editor editor = mSp.edit();
		editor.clear();
		editor.commit();
	}
}
