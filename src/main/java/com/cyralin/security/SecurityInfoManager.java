/*
 * A static facade over device-information collectors. init stores the application context and a
 * bit mask of features. start queues startCollectors on the background executor. startCollectors
 * starts each collector whose bit is set, then runs one-time probes for CPU, root, album, volume,
 * keyguard, storage and memory. pendingStart and initialized, changed under the class lock, keep
 * start and stop from starting or stopping collectors twice. Most getters delegate to collector
 * singletons or to SecurityParam. Volume, keyguard and base-station values are cached with a fetch
 * time and refreshed on the executor after ten minutes. Most getters use appContext, so init must
 * run first.
 */
package com.cyralin.security;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.cyralin.common.util.CacheHelper;
import com.cyralin.common.util.SecurityUtils;
import com.cyralin.security.battery.BatteryManager;
import com.cyralin.security.gyroscope.GyroscopeSensorManager;
import com.cyralin.security.sensor.SensorInfoManager;
import com.cyralin.security.signature.SignatureManager;
import com.cyralin.security.sim.SimCardManager;
import com.cyralin.security.station.BaseStationManager;
import com.cyralin.security.util.AlbumCountUtil;
import com.cyralin.security.util.CpuUtil;
import com.cyralin.security.wifi.WifiInfoManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SecurityInfoManager {
    //所有开关都打开
    public final static int USE_ALL = 1048575;
    //电池广播
    public final static int USE_BATTERY = 1;
    //重力感应
    public final static int USE_GYROSCOPE_SENSOR = 1 << 1;
    //wifi 是否采集 mac 地址，mac地址 敏感信息采集，单独采集
    public final static int USE_WIFI_ALL = 1 << 2;
    //wifi
    public final static int USE_WIFI_NO_MAC = 1 << 3;
    //基站信息
    public final static int USE_BASE_STATION = 1 << 4;
    //是否获取 sim 信息
    public final static int USE_SIM_INFO = 1 << 5;
    //apk 签名信息
    public final static int USE_SIGNATURE = 1 << 6;
    //防xposed
    public final static int USE_ANTI_XPOSED = 1 << 7;

    /**
     * Bit mask set by init and tested with `&` against the USE_* constants; setEnableMacAddress
     * later rewrites its two wifi bits.
     */
    public static int useFlags = 0;

    //陀螺仪原始数据此参数是默认值 null|null|null
    public final static String DEFAULT_GYRO_OLD_XYZ = "null|null|null";

    /**
     * Holds the application context from init; it is null until then, and startCollectors and stop
     * do nothing while it is null.
     */
    public static Context appContext;
    /**
     * True only after startCollectors has run through every step; stop sets it back to false.
     */
    public static boolean initialized = false;
    /**
     * True from start() until the queued task runs or stop() clears it.
     */
    public static boolean pendingStart = false;

    /**
     * 初始化
     */
    public static void init(Context context, int flags) {
        // Stores the application context rather than the one passed in, so the static field does
        // not keep an Activity alive.
        appContext = context.getApplicationContext();
        CacheHelper.init(appContext);
        useFlags = flags;
    }

    /**
     * 启动所有采集器
     */
    public synchronized static void start() {
        // A second start while one is queued or already running is ignored.
        if (pendingStart || initialized) {
            return;
        }
        pendingStart = true;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The task takes the class lock again and re-checks pendingStart. If stop() ran
                // between submit and execution, the flag is false and nothing starts.
                synchronized (SecurityInfoManager.class) {
                    if (pendingStart) {
                        startInBackground();
                    }
                }
            }
        };
        executor.submit(runnable);
    }

    public static void startInBackground() {
        startCollectors();
    }

    public synchronized static void startCollectors() {
        // Cleared first, so a direct call also uses up a pending start and the queued task will
        // skip its own call.
        pendingStart = false;
        if (appContext == null || initialized) {
            return;
        }

        if ((useFlags & USE_BATTERY) != 0) {
            BatteryManager.getInstance(appContext).registerReceiver();
        }

        if ((useFlags & USE_GYROSCOPE_SENSOR) != 0) {
            GyroscopeSensorManager.getSignle().startUpReport(appContext);
        }

        if ((useFlags & USE_BASE_STATION) != 0) {
            requestBaseStationFetch();
        }


        // Either wifi bit turns wifi collection on, but the MAC address is only enabled with
        // USE_WIFI_ALL. Example: flags = 8 (USE_WIFI_NO_MAC) starts wifi with MAC disabled.
        if ((useFlags & (USE_WIFI_ALL | USE_WIFI_NO_MAC)) != 0) {
            WifiInfoManager.getInstance(appContext).setEnableMacAddress((useFlags & USE_WIFI_ALL) != 0);
            WifiInfoManager.getInstance(appContext).start();
        }

        if ((useFlags & USE_SIM_INFO) != 0) {
            SimCardManager.getInstance(appContext).start();
        }

        if ((useFlags & USE_SIGNATURE) != 0) {
            SignatureManager.getInstance(appContext).prepare();
        }

        // These probes run whatever the flags are. AntiGhostHelper.init runs root detection
        // synchronously here, while the class lock is held.
        CpuUtil.init();
        AntiGhostHelper.init();
        AlbumCountUtil.init(appContext);
        requestFetchAllStreamVolume();
        requestCheckKeyguardSecure();
        // Storage is refreshed only if either size is still empty; these calls do not count toward
        // storageRetryCount.
        if (SecurityUtils.isEmpty(externalStorageSize) || SecurityUtils.isEmpty(internalStorageSize)) {
            updateStorageSizes();
        }
        if (SecurityUtils.isEmpty(totalMemorySize)) {
            updateMemorySize();
        }

        // Set last, so it becomes true only if every step above returned normally.
        initialized = true;
    }

    /**
     * 停止所有采集器
     */
    public synchronized static void stop() {
        // Also cancels a start that is queued but has not run yet.
        pendingStart = false;
        if (appContext == null || !initialized) {
            return;
        }

        // Only the battery, gyroscope, wifi and SIM collectors are stopped here; base station,
        // signature and the one-time probes have no stop step.
        if ((useFlags & USE_BATTERY) != 0) {
            BatteryManager.getInstance(appContext).unRegisterReceiver();
        }

        if ((useFlags & USE_GYROSCOPE_SENSOR) != 0) {
            GyroscopeSensorManager.getSignle().endUpReport();
        }

        if ((useFlags & (USE_WIFI_ALL | USE_WIFI_NO_MAC)) != 0) {
            WifiInfoManager.getInstance(appContext).stop();
        }

        if ((useFlags & USE_SIM_INFO) != 0) {
            SimCardManager.getInstance(appContext).stop();
        }

        initialized = false;
    }

    //是否获取mac地址开关 动态设置
    public static void setEnableMacAddress(boolean flag) {
        // Takes effect only when wifi collection was enabled. It clears both wifi bits and sets
        // exactly one. Example: useFlags = 8 with flag = true becomes 4.
        if ((useFlags & (USE_WIFI_ALL | USE_WIFI_NO_MAC)) != 0) {
            useFlags &= ~(USE_WIFI_ALL | USE_WIFI_NO_MAC);
            useFlags |= (flag ? USE_WIFI_ALL : USE_WIFI_NO_MAC);
            WifiInfoManager.getInstance(appContext).setEnableMacAddress((useFlags & USE_WIFI_ALL) != 0);

            // When MAC collection is turned on, the address is fetched at once on the executor
            // instead of waiting for the next wifi update.
            if (flag) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        WifiInfoManager.getInstance(appContext).fetchMacAddress();
                    }
                };
                executor.submit(runnable);
            }
        }
    }

    /**
     * 获取mac地址
     */
    public static String getMacAddress() {
        return WifiInfoManager.getInstance(appContext).getMacAddress();
    }

    //在后台线程采集数据
    public static final ExecutorService executor = new ThreadPoolExecutor(0, 2, 1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Joins the volumes of stream types 0 to 4 (voice call, system, ring, music, alarm) with
     * commas, for example "5,7,5,11,6". If a call throws partway through, the partial string, such
     * as "5,7,", is returned.
     */
    public static String getStreamVolumes() {
        String result = "";
        try {
            final AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            result += audioManager.getStreamVolume(0) + ",";
            result += audioManager.getStreamVolume(1) + ",";
            result += audioManager.getStreamVolume(2) + ",";
            result += audioManager.getStreamVolume(3) + ",";
            result += audioManager.getStreamVolume(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String fetchStreamVolumes() {
        return getStreamVolumes();
    }

    public static String cachedVolume = "";
    public static long volumeFetchTime = 0;

    public static long setVolumeFetchTime(long time) {
        volumeFetchTime = time;
        return time;
    }

    /**
     * Refreshes in the background. An empty result keeps the previous cachedVolume, but the fetch
     * time is updated in either case.
     */
    public static void requestFetchAllStreamVolume() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String volume = getStreamVolumes();
                if (!TextUtils.isEmpty(volume)) {
                    cachedVolume = volume;
                }
                setVolumeFetchTime(System.currentTimeMillis());
            }
        };
        executor.submit(runnable);
    }

    /**
     * 所有流音量大小
     *
     * @return 获取的 AudioManager所有流类型音量
     */
    public static String getAllVolume() {
        long currentTime = System.currentTimeMillis();
        // The value is stale after more than 600000 ms. While volumeFetchTime is still 0, the
        // volume is read synchronously so the caller gets a real value. Later stale calls return
        // the old value and queue a refresh.
        if (currentTime - volumeFetchTime > 10 * 60 * 1000) {  //超过10分钟需要重新获取
            if (volumeFetchTime == 0) {
                cachedVolume = getStreamVolumes();
            } else {
                requestFetchAllStreamVolume();
            }
        }
        return cachedVolume;
    }

    /**
     * 相册内图片数量
     *
     * @return 相册中图片数量
     */
    public static String getAlbumCount() {
        return AlbumCountUtil.getAlbumCount();
    }

    /**
     * 型号
     */
    public static String getProductCode() {
        return SecurityParam.getProduct();
    }

    /**
     * 基带版本号
     */
    public static String getBasebandVer() {
        return SecurityParam.getBasebandVer();
    }

    /**
     * 主板，手机主板名称
     */
    public static String getBoard() {
        return SecurityParam.getBoard();
    }

    /**
     * 设备名
     */
    public static String getDeviceName() {
        return SecurityParam.getDevice();
    }

    /**
     * cpu 名称
     */
    public static String getCpuName() {
        return CpuUtil.getCpuName();
    }

    /**
     * cpu abi
     */
    public static String getCpuAbi() {
        return SecurityParam.getCpuAbi();
    }

    /**
     * 获取内部存储器容量
     *
     * @return 内部存储器容量
     */
    public static String getInternalStorageTotalSpaceSize() {
        // Retries are capped at three. storageRetryCount is shared with
        // getExternalStorageTotalSpaceSize, so calls to either getter count toward the same limit,
        // and after that the possibly empty value is returned.
        if (SecurityUtils.isEmpty(internalStorageSize) && storageRetryCount < 3) {
            updateStorageSizes();
            ++storageRetryCount;
            return internalStorageSize;
        }
        return internalStorageSize;
    }

    /**
     * 获取外部存储容量
     *
     * @return 外部存储器容量
     */
    public static String getExternalStorageTotalSpaceSize() {
        if (SecurityUtils.isEmpty(externalStorageSize) && storageRetryCount < 3) {
            updateStorageSizes();
            ++storageRetryCount;
        }
        return externalStorageSize;
    }

    public static String internalStorageSize = "";
    public static String externalStorageSize = "";
    public static long storageRetryCount = 0;

    /**
     * Stores the total size in bytes as a decimal string. An entry is left unchanged when
     * Environment returns null.
     */
    public static void updateStorageSizes() {
        File internalPath = Environment.getDataDirectory();
        if (internalPath != null) {
            internalStorageSize = String.valueOf(internalPath.getTotalSpace());
        }
        File externalPath = Environment.getExternalStorageDirectory();
        if (externalPath != null) {
            externalStorageSize = String.valueOf(externalPath.getTotalSpace());
        }
    }

    /**
     * 获取总内存大小
     */
    public static String totalMemorySize = "";
    public static long memoryRetryCount = 0;

    public static String getTotalMemorySize() {
        if (SecurityUtils.isEmpty(totalMemorySize) && memoryRetryCount < 3) {
            updateMemorySize();
            ++memoryRetryCount;
        }
        return totalMemorySize;
    }

    public static void updateMemorySize() {
        BufferedReader localBufferedReader = null;
        FileReader fr = null;
        try{
            // The first line of /proc/meminfo has the form "MemTotal:   3809988 kB". Splitting on
            // whitespace and taking index 1 gives "3809988", in kB. An empty file makes readLine
            // return null, so the exception is caught and the size stays empty.
            fr = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(fr, 8192);
            String firstLine = localBufferedReader.readLine();
            totalMemorySize = firstLine.split("\\s+")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try{
                if(fr != null){
                    fr.close();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            try{
                if(localBufferedReader != null){
                    localBufferedReader.close();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取设备编码
     */
    public static String getSerialNumber() {
        return SecurityParam.getSerial(appContext);
    }

    /**
     * 屏幕亮度
     */
    public static int getScreenBrightness() {
        int result = 0;
        try {
            result = Settings.System.getInt(appContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置的屏幕熄灭时间
     */
    public static int getScreenOffTime() {
        int result = 0;
        try {
            result = Settings.System.getInt(appContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception ex) {
        }
        // Converts milliseconds to seconds and reports anything over one day as 0. Example: 30000
        // ms gives 30, while Integer.MAX_VALUE ms gives 2147483 s, which is reported as 0. A
        // failed read also gives 0.
        result = result / 1000;
        if (result > 86400) {
            result = 0;
        }
        return result;
    }

    /**
     * 获取传感器的个数
     *
     * @return 传感器个数，字符串数字
     */
    public static String getSensorsCount() {
        return SensorInfoManager.getInstance(appContext).getSensorsCount();
    }

    /**
     * 获取传感器的类型
     */
    public static String getSensorsType() {
        return SensorInfoManager.getInstance(appContext).getSensorsType();
    }

    /**
     * 获取内核版本号
     *
     * @return 内核版本号
     */
    public static String getInscribedversion() {
        return SecurityParam.getKernelVer();
    }

    /**
     * 获取基站信息
     */
    public static String getBaseStation() {
        // Returns the current cached cell info at once. If the last request is more than ten
        // minutes old, a refresh is queued, so the new data only appears on a later call.
        String result = BaseStationManager.getInstance(appContext).getCellInfo();
        long currentTime = System.currentTimeMillis();
        if (currentTime - baseStationFetchTime > 10 * 60 * 1000) {
            requestBaseStationFetch();
        }
        return result;
    }

    public static void clearCacheCellInfo() {
        BaseStationManager.getInstance(appContext).clearCacheCellInfo();
    }

    public static long baseStationFetchTime = 0;

    public static void requestBaseStationFetch() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BaseStationManager.getInstance(appContext).fetchBaseStationInfo();
            }
        };
        // The time is recorded when the fetch is requested, not when it finishes, so repeated
        // calls within ten minutes do not queue more fetches.
        baseStationFetchTime = System.currentTimeMillis();
        executor.submit(runnable);
    }

    /**
     * 获取电池电量
     */
    public static String getBatteryLevel() {
        return BatteryManager.getInstance(appContext).getBatteryLevel();
    }

    /**
     * 获取电池状态是否充电
     */
    public static String getBatteryStatus() {
        return BatteryManager.getInstance(appContext).getBatteryStatus();
    }

    /**
     * 获取电池温度
     */
    public static String getBatteryTemper() {
        return BatteryManager.getInstance(appContext).getBatteryTemper();
    }

    /**
     * 获取电池总容量
     */
    public static String getBatteryCapacityTotalSize() {
        return BatteryManager.getInstance(appContext).getCapacityTotalSize();
    }

    /**
     * 获取电池电量总刻度
     */
    public static int getBatteryTotalScale() {
        return BatteryManager.getInstance(appContext).getTotalScale();
    }

    /**
     * 获取陀螺仪XYZ值
     */
    public static String getGyroscopeXYZ() {
        return GyroscopeSensorManager.getSignle().getXYZValus();
    }

    /**
     * 检查传感器值是否不灵敏
     */
    public static boolean isInflexible() {
        return GyroscopeSensorManager.getSignle().isInflexible();
    }

    /**
     * 是否已获取陀螺仪数据
     */
    public static boolean hasGotGyroData() {
        return GyroscopeSensorManager.getSignle().hasGotGyroData();
    }

    public static long keyguardFetchTime = 0;
    /**
     * The string "null" marks "not yet known or unavailable", matching the failure result of
     * queryKeyguardSecure.
     */
    public static String cachedKeyguardSecure = "null";

    public static void requestCheckKeyguardSecure() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                cachedKeyguardSecure = getKeyguardSecure();
                keyguardFetchTime = System.currentTimeMillis();
            }
        };
        executor.submit(runnable);
    }

    /**
     * Returns "1" when a secure lock screen is set, "0" when none is set, and "null" when the
     * query fails on either path.
     */
    public static String queryKeyguardSecure() {
        // KeyguardManager.isKeyguardSecure is not available before API 16, so older releases call
        // LockPatternUtils by reflection; those releases have a single user.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Class<?> lockPatternUtilsCls = Class.forName("com.android.internal.widget.LockPatternUtils");
                Constructor<?> constructor = lockPatternUtilsCls.getConstructor(Context.class);
                Object lockPatternUtils = constructor.newInstance(appContext);
                Method method = lockPatternUtilsCls.getMethod("isSecure");
                Boolean r = (Boolean) method.invoke(lockPatternUtils);
                return (r ? "1" : "0");
            } catch (Exception ex) {
            }
        } else {
            try {
                final KeyguardManager km = (KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
                return (km.isKeyguardSecure() ? "1" : "0");
            } catch (Exception ex) {
            }
        }
        return "null";
    }

    /**
     * 获取锁屏状态    1有开屏密码   0没有开屏密码
     */
    public static String getKeyguardSecure() {
        return queryKeyguardSecure();
    }

    public static String openPassword() {
        long currentTime = System.currentTimeMillis();
        // Uses the same pattern as getAllVolume: the first read is synchronous while
        // keyguardFetchTime is 0, and later stale reads return the cached value and refresh it on
        // the executor.
        if (currentTime - keyguardFetchTime > 10 * 60 * 1000) {
            if (keyguardFetchTime == 0) {
                cachedKeyguardSecure = queryKeyguardSecure();
            } else {
                requestCheckKeyguardSecure();
            }
        }
        return cachedKeyguardSecure;
    }

    /**
     * 获取Iccid
     */
    public static String getIccid() {
        return SecurityParam.getIccid(appContext);
    }

    /**
     * 获取Imsi
     */
    public static String getImsi() {
        return SecurityParam.getImsi(appContext);
    }

    public static String getDeviceRestartTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // Boot time is the current time minus the time since boot, formatted as a calendar day in
        // the default time zone. Example: an elapsedRealtime of three days gives the date three
        // days ago.
        long restartTime = currentTimeMillis - SystemClock.elapsedRealtime();
        Date date = new Date(restartTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(date);
        return time;
    }

    /**
     * 获取wifi BSSID
     */
    public static String getWifiBSSID() {
        return WifiInfoManager.getInstance(appContext).getBSSID();
    }

    /**
     * 获取wifi SSID
     */
    public static String getWifiSSID() {
        return WifiInfoManager.getInstance(appContext).getSSID();
    }

    /**
     * 获取wifi ipAddress
     */
    public static String getWifiIpAddress() {
        return WifiInfoManager.getInstance(appContext).getIpAddress();
    }

    /**
     * 运营商类型
     */
    public static int getOperatorType() {
        return SimCardManager.getInstance(appContext).getOperatorType();
    }

    /**
     * 是否有sim卡
     */
    public static String hasSimCard() {
        return SimCardManager.getInstance(appContext).hasSimCard();
    }

    public static String getSignature() {
        return SignatureManager.getInstance(appContext).getSignature();
    }

    public static String isAdbEnabled() {
        String result = "";
        try {
            // A missing setting defaults to 0, and any positive value reports "1"; "" is returned
            // only when the read throws.
            int status = Settings.Secure.getInt(appContext.getContentResolver(), Settings.Secure.ADB_ENABLED, 0);
            result = ((status > 0) ? "1" : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断手机是否具有root权限
     * @return 已获取root权限返回1，否则返回0
     */
    public static String isRoot() {
        return AntiGhostHelper.isRoot();
    }
}
