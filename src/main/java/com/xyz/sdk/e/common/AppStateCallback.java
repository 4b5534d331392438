package com.xyz.sdk.e.common;

import android.app.Activity;

public interface AppStateCallback {

    void onAppForeground(Activity activity);

    void onAppBackground(Activity activity);
}
