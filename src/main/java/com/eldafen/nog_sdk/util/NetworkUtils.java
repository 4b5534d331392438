/*
 * Returns the carrier name from the TelephonyManager system service, or null when that service is
 * unavailable.
 */
package com.eldafen.nog_sdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    public static String getNetworkOperatorName(Context context){
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null){
            return telephonyManager.getNetworkOperatorName();
        }
        return null;
    }
}
