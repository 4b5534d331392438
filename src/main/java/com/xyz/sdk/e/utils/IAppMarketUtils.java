/*
 * Contract for opening an app market entry of a package, returning a boolean result.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

public interface IAppMarketUtils {

    boolean gotoAppMarket(Context context, String packageName);
}
