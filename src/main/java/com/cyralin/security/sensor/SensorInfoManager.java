/*
 * Builds, once at construction, a sorted and de-duplicated list of the device's sensors as
 * "type|vendor" entries joined by "@#@", plus the count of those entries. getInstance creates one
 * shared instance from the application context. The two getters return the stored strings, which
 * stay empty when collection is skipped or fails.
 */
package com.cyralin.security.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.util.List;
import java.util.TreeSet;

/**
 * 传感器信息
 */
public class SensorInfoManager {

    public static volatile SensorInfoManager instance;

    public String sensorsType = ""; //传感器类型字符串 各种参数使用@#@分割 同一个参数中「type」与「vendor」使用|分割
    public String sensorsCount = ""; // 传感器个数

    public SensorInfoManager(Context context) {
        this.collectSensors(context);
    }

    public static SensorInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorInfoManager.class) {
                if (instance == null) {
                    instance = new SensorInfoManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 统计获取传感器
     */
    public final void collectSensors(Context context) {
        StringBuffer sensorBuffer = null;
        TreeSet<String> sensors = null;
        try {
            // getStringType is only called on API levels above KITKAT; on older ones both fields
            // stay "".
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                SensorManager sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                if (sensorMgr != null) {
                    //获取所有传感器列表
                    List<Sensor> sensorList = sensorMgr.getSensorList(Sensor.TYPE_ALL);
                    if (sensorList != null) {
                        //traverse sensors
                        sensors = new TreeSet<>();
                        for (Sensor sensor : sensorList) {
                            //trim type
                            String type = sensor.getStringType();
                            if (type != null && type.startsWith("android.sensor.")) {
                                // Drops the 15-character "android.sensor." prefix, so
                                // "android.sensor.accelerometer" becomes "accelerometer". Types
                                // without the prefix are kept whole.
                                type = type.substring(15);
                            }

                            //type + | + vendor
                            String sensorString = type + "|" + sensor.getVendor();
                            sensors.add(sensorString);
                        }
                        if (!sensors.isEmpty()) {
                            sensorBuffer = new StringBuffer();
                            for (String string : sensors) {
                                // The separator goes only between entries, so a single sensor
                                // produces no "@#@".
                                if (sensorBuffer.length() > 0) {
                                    sensorBuffer.append("@#@");
                                }
                                sensorBuffer.append(string);
                            }

                            //set field value

                            sensorsCount = String.valueOf(sensors.size());
                            // Both fields are set only after the whole string is built, so any
                            // Throwable before this point leaves them as they were.
                            sensorsType = sensorBuffer.toString();
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 获取传感器个数
     */
    public String getSensorsCount() {
        return this.sensorsCount;
    }

    /**
     * 获取传感器类型的字符串
     */
    public String getSensorsType() {
        return this.sensorsType;
    }

}
