package com.xyz.sdk.e.components.oaid;

import android.content.Context;

/**
 * No OAID provider SDK ships with the app, so there is no provider; the host's oaid from the
 * custom params is used instead.
 */
public class OaidManager {

    public static OaidProvider getProvider(Context context) {
        return null;
    }
}
