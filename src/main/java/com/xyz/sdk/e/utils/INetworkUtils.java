/*
 * Contract for the network state of a context, as a flag, text and ints.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

public interface INetworkUtils {

    boolean available(Context context);

    String statusString(Context context);

    int statusInt(Context context);

    int simOperators(Context context);
}
