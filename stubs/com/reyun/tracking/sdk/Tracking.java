// Stand-in for the Reyun tracking SDK (an analytics service, not served). It sends nothing: each
// report is kept in order in `events` as "name:arg,arg" (after init, as the SDK drops reports
// before it) and logged. The device id is the device's ANDROID_ID; this build reads no IMEI/MEID,
// which Android 10+ keeps from apps, so those are "".
package com.reyun.tracking.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Tracking {

    public static final List<String> events = new ArrayList<>();
    private static Context context;
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void initWithKeyAndChannelId(Context ctx, String appKey, String channelId) {
        context = ctx.getApplicationContext();
        report("init", appKey, channelId);
    }

    public static void setAdClick(String adPlatform, String adId) {
        report("adClick", adPlatform, adId);
    }

    public static void setAdShow(String adPlatform, String adId, String fill) {
        report("adShow", adPlatform, adId, fill);
    }

    public static void setAppDuration(long duration) {
        report("appDuration", String.valueOf(duration));
    }

    public static void setEvent(String eventName) {
        report("event", eventName);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        report("login", accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        report("payment", transactionId, paymentType, currencyType, String.valueOf(amount));
    }

    public static void setRegisterWithAccountID(String accountId) {
        report("register", accountId);
    }

    public static String getDeviceId() {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMeid() {
        return "";
    }

    public static String getImei2() {
        return "";
    }

    private static synchronized void report(String name, String... args) {
        if (context == null) {
            return;
        }
        String event = name + ":" + String.join(",", args);
        events.add(event);
        if (debug) {
            Log.d("Tracking", event);
        }
    }
}
