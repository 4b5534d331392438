/*
 * Wraps the Tracking SDK in static methods, each logging a timestamped line before and after its
 * SDK call. The static initialized flag ties them together. init sets the flag once and sets up
 * Tracking with debug mode on. Each report method checks the flag and, while it is false, only
 * logs a reminder instead of calling the SDK. Login and registration ids pass through
 * addAndroidPrefix first, and logWithTime builds the shared date format itself if init has not yet
 * done so.
 */
package com.syrador.flowertown.trackingio;

import android.app.Application;
import android.util.Log;

import com.reyun.tracking.sdk.Tracking;

import java.text.SimpleDateFormat;

public class TrackingManager {
	/**
	 * Set to true before the SDK call in init, so a second init is refused even if the first SDK
	 * initialisation threw.
	 */
	public static boolean initialized = false;

	/**
	 * Shared timestamp formatter, created on demand by logWithTime or replaced by init.
	 */
	public static SimpleDateFormat dateFormat;

	// 未初始化的提醒
	public static void notifyNotInitialized(String methodName) {
		logWithTime("请先调用TrackingManager.init 初始化热云SDK，再调用" + methodName);
	}

	// 给accountId前面自动加上android_
	public static String addAndroidPrefix(String accountId) {

		// Looks for the text anywhere, not just at the start: "user1" becomes "android_user1",
		// while "my_android_1" is returned unchanged.
		if (accountId.indexOf("android_") == -1) {
			return "android_" + accountId;
		} else {
			return accountId;
		}

	}

	public static void logWithTime(String msg) {
		// 打印日志并附带当前时间
		long now = System.currentTimeMillis();

		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}

		Log.d("TrackingManager", msg + ",time:" + dateFormat.format(now));
	}

	public static void init(Application application, String appkey,
			String channelId) {
		// 如果已经初始化过一次了，则不需要再次初始化
		if (!initialized) {
			// 标识已经初始化过了
			initialized = true;

			// Debug mode is switched on for every init, with no condition.
			Tracking.setDebugMode(true);

			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			logWithTime("即将开始初始化热云initWithKeyAndChannelId,appkey:"
					+ appkey + ",channelId:" + channelId);

			Tracking.initWithKeyAndChannelId(application, appkey, channelId);

			logWithTime("初始化热云initWithKeyAndChannelId结束");
		} else {
			logWithTime("已经初始化过热云SDK了，无需再次初始化");
		}
	}

	// 统计广告点击数据
	public static void reportAdClick(String adPlatform, String adId) {
		if (initialized) {
			logWithTime("即将统计用户登录数据setAdClick,adPlatform:" + adPlatform
					+ ",adId:" + adId);

			Tracking.setAdClick(adPlatform, adId);

			logWithTime("完成统计用户登录数据setAdClick");

		} else {
			notifyNotInitialized("reportAdClick");
		}

	}

	// 统计广告展示
	public static void reportAdShow(String adPlatform, String adId, String fill) {

		if (initialized) {
			logWithTime("即将统计用户登录数据setAdShow,adPlatform:" + adPlatform
					+ ",adId:" + adId + ",fill:" + fill);

			Tracking.setAdShow(adPlatform, adId, fill);

			logWithTime("完成统计用户登录数据setAdShow");

		} else {
			notifyNotInitialized("reportAdShow");
		}

	}

	// 统计应用时长
	public static void reportAppDuration(long duration) {
		if (initialized) {
			logWithTime("即将统计用户登录数据setAppDuration,duration:" + duration);

			Tracking.setAppDuration(duration);

			logWithTime("完成统计用户登录数据setAppDuration");
		} else {
			notifyNotInitialized("reportAppDuration");
		}
	}

	// 自定义事件
	public static void reportEvent(String eventName) {

		if (initialized) {
			logWithTime("即将统计用户自定义事件setEvent,eventName:" + eventName);

			Tracking.setEvent(eventName);

			logWithTime("完成统计用户自定义事件setEvent");

		} else {
			notifyNotInitialized("reportEvent");
		}

	}

	// 登录成功
	public static void reportLogin(String accountId) {
		if (initialized) {
			// The prefixed id is the one both logged and reported.
			accountId = addAndroidPrefix(accountId);
			logWithTime("即将统计用户登录数据setLoginSuccessBusiness,accountId：" + accountId);

			Tracking.setLoginSuccessBusiness(accountId);

			logWithTime("完成统计用户登录数据setLoginSuccessBusiness");

		} else {
			notifyNotInitialized("reportLogin");
		}
	}

	// 支付成功
	public static void reportPayment(String transactionId, String paymentType,
			String currencyType, float currencyAmount) {
		if (initialized) {

			logWithTime("即将统计用户充值成功数据setPayment,transactionId:"
					+ transactionId + ",paymentType:" + paymentType
					+ ",currencyType:" + currencyType + ",currencyAmount:"
					+ currencyAmount);

			Tracking.setPayment(transactionId, paymentType, currencyType,
					currencyAmount);

			logWithTime("完成统计用户充值成功数据setPayment");

		} else {
			notifyNotInitialized("reportPayment");
		}
	}

	// 注册成功
	// accountId String 帐户id
	public static void reportRegister(String accountId) {
		if (initialized) {
			// Registration uses the same prefix rule as login, so both report matching ids for one
			// account.
			accountId = addAndroidPrefix(accountId);

			logWithTime("即将统计用户注册数据setRegisterWithAccountID，accountId：" + accountId);
			Tracking.setRegisterWithAccountID(accountId);

			logWithTime("完成统计用户注册数据setRegisterWithAccountID");

		} else {
			notifyNotInitialized("registerAccountId");
		}
	}

	/**
	 * Only writes a log line, so it works whether or not init has run.
	 */
	public static void testSample(String hello) {
		logWithTime("TrackingManager.testSample被调用到,传过来的消息是:" + hello);
	}
}
