/*
 * Contract for device facts read through a context; each is returned as a string except the
 * processor count and the root flag.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

public interface IDeviceUtils {

    String androidId(Context context);

    int availableProcessorsCount();

    String baseStation(Context context);

    String imei(Context context);

    boolean isRoot(Context context);

    String ua(Context context);

    String mac(Context context);

    String oaid(Context context);

    String imsi(Context context);
}
