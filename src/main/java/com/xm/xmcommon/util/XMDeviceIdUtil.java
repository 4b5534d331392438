/*
 * Supplies the device IMEI and Android ID, caching both in XMCommonSpManager storage. Each lookup
 * reads the cache first, validates the value, queries the system only when the check fails,
 * validates again and then saves. The IMEI lookup returns null when no valid value exists. The
 * Android ID lookup instead falls back to a random id that is generated once and persisted.
 */
package com.xm.xmcommon.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.xm.xmcommon.business.storage.XMCommonSpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class XMDeviceIdUtil {

    private static final String KEY_IME = "key_ime";
    private static final String KEY_ANDROID_ID = "key_android_id";
    private static final String KEY_DEVICE_UID = "key_device_uid";

    /**
     * checkAndroidId rejects any value contained in this list. The list is public and mutable, so
     * entries added elsewhere are rejected too.
     */
    public static final List<String> INVALID_ANDROID_ID_LIST = new ArrayList<>();

    static {
        INVALID_ANDROID_ID_LIST.add("9774d56d682e549c");
        INVALID_ANDROID_ID_LIST.add("0123456789abcdef");
        INVALID_ANDROID_ID_LIST.add("a5f5faddde9e9f02");
        INVALID_ANDROID_ID_LIST.add("8e17f7422b35fbea");
    }


    /**
     * Rejects empty values, the text "null", values shorter than 3 characters and values where
     * every character equals the next. For "000000000000000" (15 chars), count = 14 = length - 1,
     * so false; for "123", count = 0 ≠ 2, so true.
     */
    public static boolean checkIme(String imei) {
        if (!TextUtils.isEmpty(imei) && !"null".equals(imei) && imei.length() >= 3) {
            int count = 0;

            for (int i = 0; i < imei.length() - 1; ++i) {
                if (imei.charAt(i) == imei.charAt(i + 1)) {
                    ++count;
                }
            }

            return count != imei.length() - 1;
        } else {
            return false;
        }
    }

    public static boolean checkAndroidId(String androidId) {
        if (!TextUtils.isEmpty(androidId) && !"null".equals(androidId)) {
            return !INVALID_ANDROID_ID_LIST.contains(androidId);
        } else {
            return false;
        }
    }

    //获取设备号(IMEI)
    public static String getIme(Context context) {

        // Above API 28 this returns null without reading or writing the cache.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return null;
        } else {
            String ime = null;
            ime = XMCommonSpManager.getInstance().getString(KEY_IME, null);

            // A cached value that passes checkIme is returned without any permission check or
            // system query.
            if (!checkIme(ime)) {
                try {
                    // Without READ_PHONE_STATE, ime keeps the rejected cached value, so the
                    // following check fails and null is returned.
                    if(PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)){
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        ime = telephonyManager.getDeviceId();
                    }
                    if (!checkIme(ime)) {
                        return null;
                    }

                    // Only a value that passed checkIme is persisted.
                    saveIme(ime);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            return ime;
        }
    }

    //获取安卓Android ID值
    public static String getAndroidID(Context context) {
        String androidId = XMCommonSpManager.getInstance().getString(KEY_ANDROID_ID, null);
        if (!checkAndroidId(androidId)) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                // The system value is saved even before validation; if it is rejected, the next
                // block overwrites it with the generated uid.
                saveAndroidId(androidId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The substitute uid is stored under KEY_ANDROID_ID, so later calls return it straight
            // from the cache.
            if (!checkAndroidId(androidId)) {
                androidId = getUid();
                saveAndroidId(androidId);
            }
        }

        return androidId;
    }

    public static void saveIme(String ime) {
        XMCommonSpManager.getInstance().putString(KEY_IME, ime);
    }

    public static void saveAndroidId(String androidId) {
        XMCommonSpManager.getInstance().putString(KEY_ANDROID_ID, androidId);
    }

    /**
     * 本地是否未存储IMEI
     */
    public static boolean isImeLocalNotExist() {
        // This reports only whether something is stored, not whether it passes checkIme.
        return XMStringUtil.isEmpty(XMCommonSpManager.getInstance().getString(KEY_IME, null));
    }

    public static boolean isAndroidIdLocalNotExist() {
        return XMStringUtil.isEmpty(XMCommonSpManager.getInstance().getString(KEY_ANDROID_ID, null));
    }

    //  通过UUID生成唯一id
    public static String generateUid() {
        // The id is "sdk" followed by 32 hex characters, 35 characters in total.
        return "sdk" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The uid is generated on first use and persisted, so later calls return the same value.
     */
    public static String getUid() {
        String uid = XMCommonSpManager.getInstance().getString(KEY_DEVICE_UID, null);
        if (TextUtils.isEmpty(uid)) {
            uid = generateUid();
            XMCommonSpManager.getInstance().putString(KEY_DEVICE_UID, uid);
        }
        return uid;
    }
}
