/*
 * Reads device properties from Build, from system properties through reflection, and from
 * telephony services. The IMSI, ICCID and serial number are cached in static fields once they have
 * a non-empty value, so later calls skip the permission check and the lookup. Each lookup returns
 * null or "" when permission is missing, the platform does not allow it, or it fails.
 */
package com.cyralin.security;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.cyralin.common.util.SecurityUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

public class SecurityParam {

    /**
     * Stay null until a lookup succeeds; a null or empty result is looked up again on the next
     * call.
     */
    public static String imsi = null;
    public static String iccid = null;
    public static String serialNumber = null;

    /**
     * 型号
     */
    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getBasebandVer() {
        String result = "";
        try {
            // SystemProperties is a hidden platform class, reached by reflection. get(key,
            // default) returns "" when the baseband property is unset, and any reflection failure
            // also yields "".
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object invoker = constructor.newInstance();
            Method method = cls.getMethod("get", String.class, String.class);
            method.setAccessible(true);
            result = (String) method.invoke(invoker, "gsm.version.baseband", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 主板，手机主板名称
     */
    public static String getBoard() {
        return Build.BOARD;
    }

    /**
     * 设备名
     */
    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getCpuAbi() {
        String result = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The first entry of SUPPORTED_ABIS is the device's preferred ABI, so a 64-bit
                // device reports a 64-bit ABI here.
                if (android.os.Build.SUPPORTED_ABIS.length > 0) {//cpu 位数根据系统判断，32或64位
                    result = Build.SUPPORTED_ABIS[0];
                }
            } else {
                result = android.os.Build.CPU_ABI;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getKernelVer() {
        String result = "";
        try {
            // On Android the os.version property holds the kernel version string.
            result = System.getProperty("os.version");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Iccid
     */
    public static String getIccid(Context context) {
        if (!SecurityUtils.isEmpty(iccid)) {
            return iccid;
        }
        try {
            // Without READ_PHONE_STATE nothing is read, and the current cached value, null at
            // first, is returned.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // API 22 is where SubscriptionManager became available, so older releases read the
                // single SIM through TelephonyManager.
                if (Build.VERSION.SDK_INT < 22) {
                    TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (mTelephonyMgr != null) {
                        iccid = mTelephonyMgr.getSimSerialNumber();
                    }
                } else {
                    SubscriptionManager mSubscriptionManager = SubscriptionManager.from(context);
                    if (mSubscriptionManager != null) {
                        List<SubscriptionInfo> mActiveSubInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();
                        if (mActiveSubInfoList != null) {
                            if (mActiveSubInfoList.size() >= 1) {
                                iccid = mActiveSubInfoList.get(0).getIccId();
                            }

                            // The second active subscription is tried only when the first has no
                            // ICCID.
                            if (SecurityUtils.isEmpty(iccid) && mActiveSubInfoList.size() >= 2) {
                                iccid = mActiveSubInfoList.get(1).getIccId();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iccid;
    }

    /**
     * 获取imsi
     */
    public static String getImsi(Context context) {
        // Above Android 9 this returns null without any lookup.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return null;
        }
        if (!SecurityUtils.isEmpty(imsi)) {
            return imsi;
        }
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // If getSystemService returns null, the NullPointerException is caught and imsi
                // stays unchanged.
                imsi = mTelephonyMgr.getSubscriberId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imsi;
    }


    /**
     * 获取设备编码
     */
    public static String getSerial(Context context) {
        if (!SecurityUtils.isEmpty(serialNumber)) {
            return serialNumber;
        }
        try {
            // From Android 8.0, Build.getSerial requires READ_PHONE_STATE; earlier releases expose
            // the serial as the Build.SERIAL field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    serialNumber = Build.getSerial();
                }
            } else {
                serialNumber = Build.SERIAL;
            }
            // "unknown" is turned into "", so it counts as empty and is looked up again on the
            // next call.
            if ("unknown".equals(serialNumber)) {
                serialNumber = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialNumber;
    }
}
