package com.xyz.sdk.e.common;

import android.content.Context;

public interface ILocationProvider {

    Location location(Context context, boolean fromAd);

    long lbsTime();
}
