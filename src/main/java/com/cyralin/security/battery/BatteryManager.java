/*
 * Keeps the latest battery level, status, temperature and scale from ACTION_BATTERY_CHANGED
 * broadcasts in fields, and reads the total capacity on demand through reflection. A shared
 * instance comes from getInstance. registerReceiver must run before the level, status, temperature
 * and scale getters report anything but their defaults, and unRegisterReceiver stops the updates.
 * The getters turn the stored ints into strings: the platform status is mapped onto this class's
 * own STATUS_ codes, and the capacity is cached after the first non-empty read.
 */
package com.cyralin.security.battery;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.cyralin.common.util.SecurityUtils;

/**
 * 电池信息采集
 */
public class BatteryManager {

    // 电池状态
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_NOT_CHARGING = 1;
    public static final int STATUS_CHARGING = 2;
    public static final int STATUS_FULL = 3;

    public static volatile BatteryManager instance;
    public Context context;
    public int batteryLevel;
    public int batteryStatus;
    public int batteryTemper;
    public String capacityTotal = "";
    /**
     * scale starts at -1 and stays there until the first broadcast; the other int fields start at
     * 0.
     */
    public int scale = -1;
    public boolean registered;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter also admits ACTION_BATTERY_LOW and ACTION_BATTERY_OKAY, but only the
            // changed action updates fields and the others are ignored. A missing extra is stored
            // as -1.
            if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
                batteryLevel = intent.getIntExtra("level", -1);
                batteryStatus = intent.getIntExtra("status", -1);
                batteryTemper = intent.getIntExtra("temperature", -1);
                scale = intent.getIntExtra("scale", -1);
            }
        }
    };

    public BatteryManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field builds one shared instance. Only the first
     * caller's context is kept; later context arguments are ignored.
     */
    public static BatteryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryManager.class) {
                if (instance == null) {
                    instance = new BatteryManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取电池电量
     */
    public String getBatteryLevel() {
        return String.valueOf(this.batteryLevel);
    }

    /**
     * 获取电池状况
     */
    public String getBatteryStatus() {
        return this.convertStatus(this.batteryStatus);
    }

    /**
     * 获取电池温度
     */
    public String getBatteryTemper() {
        // The temperature extra is in tenths of a degree Celsius. Integer division truncates, so
        // 285 gives "28" and a missing extra (-1) gives "0".
        return String.valueOf(this.batteryTemper / 10);
    }

    /**
     * 读取电池的总容量大小
     */
    public String getCapacityTotalSize() {
        // An empty result is not cached, so a failing reflective read is retried on each call.
        if (SecurityUtils.isEmpty(this.capacityTotal)) {
            this.capacityTotal = this.readBatteryCapacity(this.context);
        }
        return this.capacityTotal;
    }

    public int getTotalScale() {
        return this.scale;
    }

    /**
     * 注册receiver
     */
    public void registerReceiver() {
        // The flag keeps the receiver from being registered twice. ACTION_BATTERY_CHANGED is
        // sticky, so registration delivers the current state at once.
        if (!registered) {
            context.registerReceiver(receiver, createIntentFilter());
            registered = true;
        }
    }

    /**
     * 反注册receiver
     */
    public void unRegisterReceiver() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * 通过反射调用获取电池总容量
     */
    @SuppressLint("PrivateApi")
    public final String readBatteryCapacity(Context context) {
        Object mPowerProfile;
        double batteryCapacity = 0;
        try {
            // Any failure here leaves the capacity at 0, so the method returns "" rather than
            // throwing. A positive value comes back as a double string such as "3000.0".
            mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            batteryCapacity = (double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity").invoke(mPowerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (batteryCapacity > 0) {
            return String.valueOf(batteryCapacity);
        }
        return "";
    }

    public final IntentFilter createIntentFilter() {
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        ifilter.addAction(Intent.ACTION_BATTERY_LOW);
        ifilter.addAction(Intent.ACTION_BATTERY_OKAY);
        return ifilter;
    }

    public final String convertStatus(int status) {
        int newStatus;
        // Discharging and not-charging both map to STATUS_NOT_CHARGING. A -1 from a missing extra
        // falls to STATUS_UNKNOWN like any unlisted value, so the result is always "0" to "3".
        switch (status) {
            case android.os.BatteryManager.BATTERY_STATUS_FULL:
                newStatus = STATUS_FULL;
                break;
            case android.os.BatteryManager.BATTERY_STATUS_CHARGING:
                newStatus = STATUS_CHARGING;
                break;
            case android.os.BatteryManager.BATTERY_STATUS_DISCHARGING:
            case android.os.BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                newStatus = STATUS_NOT_CHARGING;
                break;
            case android.os.BatteryManager.BATTERY_STATUS_UNKNOWN:
            default:
                newStatus = STATUS_UNKNOWN;
                break;
        }
        return String.valueOf(newStatus);
    }


}
