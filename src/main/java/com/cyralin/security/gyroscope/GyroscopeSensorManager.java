/*
 * Collects the latest gyroscope x, y and z readings through a SensorEventListener registered on a
 * shared singleton. startUpReport registers with the system sensor service, onSensorChanged stores
 * each gyroscope event's values and sets hasData, and endUpReport unregisters. getXYZValus formats
 * the stored values as "x|y|z", and isInflexible tests whether all three rates are small.
 */
package com.cyralin.security.gyroscope;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 采集陀螺仪信息
 */
public class GyroscopeSensorManager implements SensorEventListener {

    public static final String DEFAULT_OLD_XYZ = "null|null|null";
    public static volatile GyroscopeSensorManager instance;
    //陀螺仪x, y and z轴 数值
    public float[] xyzValues = new float[3];
    /**
     * This is non-null only while registered, so it doubles as the registration flag for
     * registering and unregistering.
     */
    public SensorManager sensorManager;
    //数据是否有效
    public boolean hasData;

    public static GyroscopeSensorManager getSignle() {
        if (instance == null) {
            synchronized (GyroscopeSensorManager.class) {
                if (instance == null) {
                    instance = new GyroscopeSensorManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取x, y and z轴的数值
     */
    public final float[] getRawValues() {
        return this.xyzValues;
    }

    public final String formatXyz(float[] values) {
        // Until a gyroscope event arrives, the placeholder is returned instead of the zero-filled
        // initial array.
        if (!this.hasData)
            return DEFAULT_OLD_XYZ;

        return values[0] + "|" + values[1] + "|" + values[2];
    }

    /**
     * 注册传感器
     *
     * @param context 上下文
     */
    public final void registerSensor(Context context) {
        if (this.sensorManager == null) {
            // Registration happens once; later calls do nothing until unregisterSensor clears the
            // manager.
            this.sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            Sensor gyroSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            this.sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * 反注册传感器
     */
    public final void unregisterSensor() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
            // hasData is not reset here, so the last reading keeps being reported after
            // unregistering.
            this.sensorManager = null;
        }
    }

    /**
     * 上报结束
     */
    public void endUpReport() {
        this.unregisterSensor();
    }

    /**
     * 获取陀螺仪x, y and z轴的数值
     */
    public String getXYZValus() {
        return this.formatXyz(this.getRawValues());
    }

    /**
     * 是否已经获取到陀螺仪信息
     */
    public boolean hasGotGyroData() {
        return hasData;
    }

    /**
     * 判断陀螺仪信号是否比较稳定
     */
    public boolean isInflexible() {
        return isInflexible(0.05f);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 获取陀螺仪x,y,z轴的数值
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE && event.values.length >= 3) {
            // Keeps the event's array itself rather than copying its entries.
            this.xyzValues = event.values;
            this.hasData = true;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 上报开始
     *
     * @param context 上下文
     */
    public void startUpReport(Context context) {
        this.registerSensor(context);
    }

    public boolean isInflexible(float sensitivity) {
        float x = Math.abs(xyzValues[0]);
        float y = Math.abs(xyzValues[1]);
        float z = Math.abs(xyzValues[2]);
        // Each axis magnitude must be at most twice the sensitivity, and their sum at most three
        // times it. With 0.05, readings of 0.04, 0.04 and 0.04 (sum 0.12) pass, while 0.09, 0.09
        // and 0.0 fail because their sum of 0.18 exceeds 0.15. Before any data arrives, the zeros
        // pass.
        return !(x > sensitivity * 2) && !(y > sensitivity * 2) && !(z > sensitivity * 2) &&
                (x + y + z) <= (sensitivity * 3);
    }

}
