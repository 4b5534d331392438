/*
 * Keeps the Wi-Fi SSID, BSSID, IPv4 address and, when enabled, the wlan0 MAC in one instance
 * shared by the whole process. start reads them once and registers a receiver that reads them
 * again whenever connectivity changes and an active network is available; stop unregisters it. The
 * getters only return these stored strings, which hold the literal "null" until a read succeeds.
 * setEnableMacAddress(true) must be called before an update for the MAC to be looked up.
 */
package com.cyralin.security.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class WifiInfoManager {
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile WifiInfoManager instance;

    /**
     * Holds the application context rather than the caller's context, so the long-lived instance
     * does not keep a short-lived one.
     */
    public Context appContext;

    public boolean enableMacAddress = false;

    /**
     * The literal "null" is 4 characters, which is under the 10-character check in updateWifiInfo,
     * so it counts as missing.
     */
    public String macAddress = "null";
    public String ssid = "null";
    public String bssid = "null";
    public String ipAddress = "null";

    /**
     * Refreshes the instance returned by getInstance, not necessarily the object that owns this
     * receiver.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        WifiInfoManager.refreshInstance(WifiInfoManager.getInstance(context));
                    }
                }
            }
        }
    };

    public WifiInfoManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static void refreshInstance(WifiInfoManager manager) {
        manager.refresh();
    }

    /**
     * Only the context from the first call is used; contexts passed later are ignored.
     */
    public static WifiInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiInfoManager.class) {
                if (instance == null) {
                    instance = new WifiInfoManager(context);
                }
            }
        }
        return instance;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getSSID() {
        return ssid;
    }

    public String getBSSID() {
        return bssid;
    }

    public void setEnableMacAddress(boolean macAddress) {
        this.enableMacAddress = macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public final void updateWifiInfo() {
        // 更新MAC地址
        if (enableMacAddress && (TextUtils.isEmpty(macAddress) || macAddress.length() < 10)) {
            fetchMacAddress();
        }
        // 更新其他WiFi信息
        try {
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    int wifiState = wifiManager.getWifiState();
                    // When Wi-Fi is not enabled, the earlier values are kept unchanged.
                    if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                        // Android reports the SSID inside double quotes; they are stripped here.
                        ssid = trimQuotes(wifiInfo.getSSID(), "\"");
                        bssid = wifiInfo.getBSSID();
                        ipAddress = intToIp(wifiInfo.getIpAddress());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes at most one quote from each end. For example, "\"Home\"" becomes "Home". Null or
     * empty input is returned as given.
     */
    public final String trimQuotes(String str, String quote) {
        if (!TextUtils.isEmpty(str)) {
            if (str.startsWith(quote)) {
                str = str.substring(quote.length());
            }
            if (str.endsWith(quote)) {
                str = str.substring(0, str.length() - quote.length());
            }
        }
        return str;
    }

    public static String intToIp(int x) {
        // 低字节在前，转为点分十进制
        return new StringBuffer()
                .append(x & 0xFF)
                .append(".")
                .append((x >>>= 8) & 0xFF)
                .append(".")
                .append((x >>>= 8) & 0xFF)
                .append(".")
                .append((x >>> 8) & 0xFF)
                .toString();
    }

    public final void refresh() {
        updateWifiInfo();
    }

    public void fetchMacAddress() {

        if (!enableMacAddress) {
            return;
        }

        String macAddress = "null";

        try {
            // Formats the address of every interface but keeps only the one named wlan0. If wlan0
            // is not present, the result stays "null".
            List<NetworkInterface> interfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaceList) {
                byte[] macBytes = intf.getHardwareAddress();
                if (macBytes != null && macBytes.length != 0) {
                    StringBuilder buf = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02X turns a negative byte into two unsigned hex digits, so 0xFF gives
                        // "FF". The trailing colon is removed below.
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    if ("wlan0".equals(intf.getName())) {
                        macAddress = buf.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.macAddress = TextUtils.isEmpty(macAddress) ? "null" : macAddress;
    }

    public void start() {
        updateWifiInfo();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // stop must only follow start, because unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        appContext.registerReceiver(connectivityReceiver, filter);
    }

    public void stop() {
        appContext.unregisterReceiver(connectivityReceiver);
    }
}
