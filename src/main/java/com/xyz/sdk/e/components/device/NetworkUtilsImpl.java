package com.xyz.sdk.e.components.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xyz.sdk.e.utils.INetworkUtils;

public class NetworkUtilsImpl implements INetworkUtils {

    @Override
    public boolean available(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    @Override
    public String statusString(Context context) {
        switch (statusInt(context)) {
            case 1:
                return "wifi";
            case 2:
                return "2g";
            case 3:
                return "3g";
            case 4:
                return "4g";
            case 5:
                return "5g";
            default:
                return "none";
        }
    }

    /**
     * 0 none, 1 wifi, 2-5 the mobile generation.
     */
    @Override
    public int statusInt(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 3;
        }
    }

    /**
     * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown, from the SIM operator code.
     */
    @Override
    public int simOperators(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            if (op == null) {
                return 0;
            }
            if (op.startsWith("46000") || op.startsWith("46002") || op.startsWith("46007")) {
                return 1;
            }
            if (op.startsWith("46001") || op.startsWith("46006")) {
                return 2;
            }
            if (op.startsWith("46003") || op.startsWith("46005") || op.startsWith("46011")) {
                return 3;
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    private NetworkInfo activeInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
