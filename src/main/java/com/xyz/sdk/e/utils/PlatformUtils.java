/*
 * Static helpers for ad platform and slot type strings: validating the known names, building a
 * hash key from a platform, slot type and tag id, and producing exposure keys, request ids, slot
 * codes and version labels. checkPlatform and checkSlotType throw IllegalArgumentException on
 * unknown values, which is how hashKey rejects bad input before hashing. The other helpers map or
 * build strings independently, and several fetch shared services through CM.use on each call
 * instead of holding them.
 */
package com.xyz.sdk.e.utils;

import android.text.TextUtils;

import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.core.components.CM;

public class PlatformUtils {

	public static int hashKey(final String platform, final String slotType, final String tagId) {
		checkPlatform(platform);
		checkSlotType(slotType);
		// Example: gdtsdk, feed and tag 123 hash the string "gdtsdk+feed+123"; tagId is not
		// checked, so a null tag appears as "null", and because this is a 32-bit String hash,
		// different triples can produce the same key.
		return String.format("%s+%s+%s", platform, slotType, tagId).hashCode();
	}

	/**
	 * 该SDK是否有权限限制
	 *
	 * @return true:有权限 false:无权限不准让进该SDK请广告了
	 */
	public static boolean isSdkAllowed(final String app_id, final String platform, final String tag_id) {
		// Returns false for each of the sixteen names checked below and true for any other string,
		// null included.
		if ("gdtsdk".equals(platform)) {
			return false;
		}
		if ("toutiaosdk".equals(platform)) {
			return false;
		}
		if ("kuaishousdk".equals(platform)) {
			return false;
		}
		if ("hezan".equals(platform)) {
			return false;
		}
		if ("baidusdk".equals(platform)) {
			return false;
		}
		if ("juhesdk".equals(platform)) {
			return false;
		}
		if ("ykysdk".equals(platform)) {
			return false;
		}
		if ("huaweisdk".equals(platform)) {
			return false;
		}
		if ("vivosdk".equals(platform)) {
			return false;
		}
		if ("opposdk".equals(platform)) {
			return false;
		}
		if ("xiaomisdk".equals(platform)) {
			return false;
		}

		if ("mtgsdk".equals(platform)) {
			return false;
		}
		if ("sigmobsdk".equals(platform)) {
			return false;
		}
		if ("jingdongsdk".equals(platform)) {
			return false;
		}
		if ("umengsdk".equals(platform)) {
			return false;
		}

		if ("beizisdk".equals(platform)) {
			return false;
		}

		return true;
	}

	public static void checkSlotType(final String slotType) {
		// Six slot types pass; splash, which getSlotTypeCode does map, is not among them, so
		// hashKey throws for it.
		if ("feed".equals(slotType) || "reward_video".equals(slotType) || "banner".equals(slotType) || "draw_video_feed".equals(slotType)
				|| "interstitial_full_video".equals(slotType) || "interstitial".equals(slotType)) {
			return;
		}
		throw new IllegalArgumentException("invalid slotType");
	}

	public static void checkPlatform(final String platform) {
		// Accepts the same sixteen names that isSdkAllowed lists; isKnownPlatform holds the same
		// set but returns a boolean instead of throwing.
		if ("hezan".equals(platform) || "gdtsdk".equals(platform) || "toutiaosdk".equals(platform) || "kuaishousdk".equals(platform) || "baidusdk".equals(platform)
				|| "ykysdk".equals(platform) || "huaweisdk".equals(platform) || "vivosdk".equals(platform) || "opposdk".equals(platform) || "xiaomisdk".equals(platform)
				|| "juhesdk".equals(platform) || "mtgsdk".equals(platform) || "jingdongsdk".equals(platform) || "umengsdk".equals(platform) || "sigmobsdk".equals(platform)
				|| "beizisdk".equals(platform)) {
			return;
		}
		throw new IllegalArgumentException("invalid platform");
	}

	public static boolean isKnownPlatform(String platform) {
		return "hezan".equals(platform) || "toutiaosdk".equals(platform) || "gdtsdk".equals(platform) || "kuaishousdk".equals(platform) || "baidusdk".equals(platform)
				|| "juhesdk".equals(platform) || "huaweisdk".equals(platform) || "vivosdk".equals(platform) || "opposdk".equals(platform) || "xiaomisdk".equals(platform)
				|| "ykysdk".equals(platform) || "mtgsdk".equals(platform) || "jingdongsdk".equals(platform) || "umengsdk".equals(platform) || "sigmobsdk".equals(platform)
				|| "beizisdk".equals(platform);
	}

	public static String buildExposureKey(String request_id) {
		if (TextUtils.isEmpty(request_id)) {
			// we should not exposure
			return null;
		}
		String appName = CM.use(IFullCustomParams.class).appTypeId();
		// The app type id is prefixed so that the same request id from different apps hashes
		// differently; the key is the first 16 characters of the digest, and the result is null if
		// the digest is empty or shorter than 16.
		String hashKey = CM.use(IStringUtils.class).md5(appName + request_id);
		if (!TextUtils.isEmpty(hashKey) && hashKey.length() >= 16) {
			return hashKey.substring(0, 16);
		}
		return null;
	}

	public static String getSdkVersion(String platform) {
		// Any platform not listed below, null included, reports "unknown".
		String version = "unknown";
		if (TextUtils.equals("hezan", platform)) {
			version = "1.1.0";
		} else if (TextUtils.equals("toutiaosdk", platform)) {
			version = "4.3.0.9";
		} else if (TextUtils.equals("gdtsdk", platform)) {
			version = "4.462.1332";
		} else if (TextUtils.equals("kuaishousdk", platform)) {
			version = "3.3.27.3";
		} else if (TextUtils.equals("baidusdk", platform)) {
			version = "9.19";
		} else if (TextUtils.equals("juhesdk", platform)) {
			version = "111016";
		} else if (TextUtils.equals("ykysdk", platform)) {
			version = "2.2.0.21";
		} else if (TextUtils.equals("huaweisdk", platform)) {
			version = "13.4.41.302";
		} else if (TextUtils.equals("vivosdk", platform)) {
			version = "5.1.0.3";
		} else if (TextUtils.equals("opposdk", platform)) {
			version = "3.6.5";
		} else if (TextUtils.equals("xiaomisdk", platform)) {
			version = "1.6.2";
		} else if (TextUtils.equals("mtgsdk", platform)) {
			version = "15.7.37";
		} else if (TextUtils.equals("sigmobsdk", platform)) {
			version = "3.4.1";
		} else if (TextUtils.equals("jingdongsdk", platform)) {
			version = "1.4.0";
		} else if (TextUtils.equals("umengsdk", platform)) {
			version = "1.3.0";
		} else if (TextUtils.equals("beizisdk", platform)) {
			version = "4.86.3.4";
		}
		return version;
	}

	/**
	 * 将slot_type映射为数值编码，未知类型返回0
	 */
	public static int getSlotTypeCode(String slotType) {
		IStringUtils iStringUtils = CM.use(IStringUtils.class);
		if (iStringUtils.isEmpty(slotType)) {
			return 0;
		}
		// A switch on a null String throws NullPointerException, so the emptiness check above must
		// come first; matching is exact and case-sensitive, so "Feed" gives 0.
		switch (slotType) {
			case "feed":
				return 1;
			case "reward_video":
				return 2;
			case "splash":
				return 3;
			case "banner":
				return 4;
			case "interstitial":
				return 5;
			case "draw_video_feed":
				return 6;
			case "interstitial_full_video":
				return 7;
			default:
				return 0;
		}
	}

	public static String generateRequestId() {
		// 生成请求id
		// 使用时间戳加随机数的方式，可以最大程度避免重复
		String requestId = String.format("%d%06d", System.currentTimeMillis(), CM.use(IRandomUtils.class).randomInt(1000000));
		// The %06d part pads the random number with zeros to at least six digits; for example,
		// time 12345 and random 42 give "12345000042".
		return requestId;
	}

	/**
	 * 计算安全曝光缓存时长
	 */
	public static long getSafeExposureCacheTime(final String exposureKey) {
		IFullCustomParams fullCustomParams = CM.use(IFullCustomParams.class);
		long cacheTimeForSafeExposure = fullCustomParams.cacheTimeForSafeExposure(exposureKey);
		cacheTimeForSafeExposure = Math.max(cacheTimeForSafeExposure, 1000);
		cacheTimeForSafeExposure = Math.min(cacheTimeForSafeExposure, 30 * 60);
		return cacheTimeForSafeExposure;
	}
}
