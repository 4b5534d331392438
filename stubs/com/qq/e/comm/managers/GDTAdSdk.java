// Stand-in for the GDT (Tencent) ad SDK's entry class, an ad service that is not rebuilt here.
// GDTInitUtils probes it by name with Class.forName; the stand-in needs no set-up, so init only
// takes the app id.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
