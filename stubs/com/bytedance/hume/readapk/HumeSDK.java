// Stand-in for ByteDance's Hume SDK (com.bytedance.hume.readapk, a vendor AAR not on Maven
// Central), which reads the channel written into the APK signing block at packing time. No APK
// here carries one, so the channel is "" (the caller's "no channel" case).
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }

    public static String getVersion() {
        return "stub";
    }
}
