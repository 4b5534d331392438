/*
 * Supplies a latitude/longitude pair with its fix time by checking three sources in turn: the
 * in-memory value, then values persisted through ISPUtils, then the platform LocationManager. A
 * value counts as fresh for thirty minutes after lbsTime. When both the memory copy and the
 * persisted copy are missing or expired, fetchLocation reads the best last-known fix synchronously
 * and posts a single-update request through IHandlerUtils. The requesting flag, the listener and a
 * RefreshTask timeout together keep at most one such request pending, and whichever of the
 * listener or the timeout runs first clears the flag. Fields are written from the caller's thread
 * and from the main-looper listener without locks.
 */
package com.xyz.sdk.e.components.lbs.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.xyz.sdk.e.common.ILocationProvider;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IPermissionUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 地理位置参数，LBS
 */
public class LbsLocationProvider implements ILocationProvider {

    private static final String KEY_LAT = "xm_lat";
    private static final String KEY_LNG = "xm_lng";
    private static final String KEY_LBS_TIME = "xm_lbsTime";
    /**
     * Freshness window for a saved or fetched location: 30 × 60 × 1000 = 1,800,000 ms.
     */
    private static final long CACHE_TTL_MS = 30L * 60L * 1000L;
    /**
     * Minimum gap of 60,000 ms between two rounds of last-known-fix queries in getBestLastKnown.
     */
    private static final long MIN_FIX_INTERVAL_MS = 60L * 1000L;

    private com.xyz.sdk.e.common.Location location;
    private long lbsTime;
    /**
     * Set while a single-update request is registered, and cleared by the listener, by the timeout
     * task or when registration fails.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Time of the last provider query, not of the fix itself; -1 means the providers were never
     * queried.
     */
    private long lastFixTime = -1;
    /**
     * Last raw platform fix, reused by getBestLastKnown inside the one-minute window.
     */
    private Location lastLocation;

    private IPermissionUtils permissionUtils;
    private ISPUtils spUtils;
    private IHandlerUtils handlerUtils;

    public LbsLocationProvider() {
        permissionUtils = CM.use(IPermissionUtils.class);
        spUtils = CM.use(ISPUtils.class);
        handlerUtils = CM.use(IHandlerUtils.class);
    }

    @Override
    public long lbsTime() {
        return this.lbsTime;
    }

    @Override
    public com.xyz.sdk.e.common.Location location(final Context context, final boolean fromAd) {
        // The fromAd flag only matters when a platform request is needed, where it limits
        // pickProvider to the network provider.
        if (location == null || isLbsExpired()) {
            // 如果地理位置为空或已过期，就从SharedPreferences读取
            location = readCachedLocation(context);
            // lbsTime is reloaded with the coordinates, so the second expiry check judges the
            // persisted pair by its own save time.
            lbsTime = spUtils.getLong(context, KEY_LBS_TIME, -1L);
            if (location == null || isLbsExpired()) {
                // If this also yields nothing fresh, this.location keeps the reloaded value, and
                // that expired value is what fetchLocation returns when no new fix is found.
                return fetchLocation(context, fromAd);
            }
        }
        return location;
    }

    private boolean isFixStale() {
        // Example: lastFixTime 10,000 and now 70,001 gives 60,001 > 60,000, so the providers are
        // queried again.
        return lastFixTime == -1
                || System.currentTimeMillis() - lastFixTime > MIN_FIX_INTERVAL_MS;
    }

    private com.xyz.sdk.e.common.Location readCachedLocation(final Context context) {
        final float lat = spUtils.getFloat(context, KEY_LAT, -1.0f);
        final float lng = spUtils.getFloat(context, KEY_LNG, -1.0f);
        // A coordinate equal to the -1.0 default counts as no saved value.
        if (lat != -1 && lng != -1) {
            return new com.xyz.sdk.e.common.Location(lat, lng);
        }
        return null;
    }

    private com.xyz.sdk.e.common.Location fetchLocation(final Context context, final boolean fromAd) {
        // Without fine or coarse permission this returns null, even when an expired value was just
        // reloaded into this.location.
        if (!hasLocationPermission(context)) {
            return null;
        }
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location location = getBestLastKnown(manager);
            // A last-known fix only replaces the current value if neither coordinate is exactly
            // zero.
            if (location != null && isValid(location)) {
                saveLocation(context, location);
                this.location = new com.xyz.sdk.e.common.Location((float) location.getLatitude(), (float) location.getLongitude());
                this.lbsTime = System.currentTimeMillis();
            }
            // The one-shot request is posted whether or not a last-known fix was found, so a
            // fresher fix can arrive later through the listener.
            handlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    requestUpdate(context, manager, fromAd);
                }
            });
        } catch (Throwable e) {
        }

        return this.location;
    }

    private boolean isLbsExpired() {
        // Example: saved at time T, the value is still fresh at T + 1,800,000 and expired at T +
        // 1,800,001.
        return lbsTime == -1 || (System.currentTimeMillis() - lbsTime > CACHE_TTL_MS);
    }

    /**
     * Returns the cached fix if the providers were queried within the last minute;
     * otherwise queries GPS, network and passive in that order and caches the first fix found.
     */
    private Location getBestLastKnown(final LocationManager manager) {
        // lastFixTime is stamped before the queries run. A round that finds nothing therefore
        // still blocks new queries for a minute, and the older lastLocation is returned instead.
        if (lastLocation != null && !isFixStale()) {
            return lastLocation;
        }
        lastFixTime = System.currentTimeMillis();
        Location loc = getLastKnown(manager, LocationManager.GPS_PROVIDER);
        if (loc == null) {
            loc = getLastKnown(manager, LocationManager.NETWORK_PROVIDER);
        }
        if (loc == null) {
            loc = getLastKnown(manager, LocationManager.PASSIVE_PROVIDER);
        }
        // A null result does not overwrite lastLocation, so an older fix can be returned.
        if (loc != null) {
            lastLocation = loc;
        }
        return lastLocation;
    }

    /** Guarded last-known-fix query, isolating SecurityException from the flow. */
    @SuppressLint("MissingPermission")
    private static Location getLastKnown(final LocationManager manager, final String provider) {
        try {
            // A SecurityException or any other failure here becomes null, so the next provider is
            // tried.
            return manager.getLastKnownLocation(provider);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Picks an enabled provider; only the network provider when {@code fromAd} is set. */
    private String pickProvider(final LocationManager manager, final boolean fromAd) {
        // With fromAd set, GPS and passive are never chosen, and a disabled network provider means
        // no request is made.
        if (fromAd) {
            return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : null;
        }
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (manager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            return LocationManager.PASSIVE_PROVIDER;
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    private void requestUpdate(final Context context, final LocationManager manager, boolean fromAd) {
        // Ensure only one request is in flight.
        if (!requesting.compareAndSet(false, true)) {
            return;
        }
        final RefreshTask task = new RefreshTask();
        task.manager = manager;
        // Every callback, even one with an invalid fix, clears the flag, cancels the timeout and
        // unregisters the listener.
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null && isValid(location)) {
                    LbsLocationProvider.this.location = new com.xyz.sdk.e.common.Location((float) location.getLatitude(), (float) location.getLongitude());
                    LbsLocationProvider.this.lbsTime = System.currentTimeMillis();
                    saveLocation(context, location);
                }
                requesting.set(false);
                // The timeout is cancelled so it cannot run later and clear the flag while a newer
                // request is pending.
                handlerUtils.removeCallbacks(task);
                removeUpdates(manager, this);
            }
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
            @Override
            public void onProviderEnabled(String provider) {
            }
            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        task.listener = listener;

        boolean requested = false;
        try {
            // 获取当前可用的位置控制器
            String providerName = pickProvider(manager, fromAd);
            if (!TextUtils.isEmpty(providerName)) {
                // 获取当前位置
                // 如果name对应的provider是不可用的，则这里会失败
                manager.requestSingleUpdate(providerName, listener, Looper.getMainLooper());
                // 超时后取消此次请求
                handlerUtils.postDelayed(task, 30000);
                requested = true;
            }
        } catch (Throwable e) {
        }

        // When no provider is enabled or registration throws, the flag is reset so a later fetch
        // can try again.
        if (!requested) {
            requesting.set(false);
            removeUpdates(manager, listener);
        }
    }

    private void removeUpdates(final LocationManager manager, final LocationListener listener) {
        if (manager == null || listener == null) {
            return;
        }
        try {
            manager.removeUpdates(listener);
        } catch (Throwable e) {
        }
    }

    private void saveLocation(final Context context, final Location location) {
        // The stored timestamp is the save time, not the fix time, so a stale last-known fix is
        // treated as fresh for thirty minutes.
        if (isValid(location)) {
            // 保存经纬度
            spUtils.putFloat(context, KEY_LAT, (float) location.getLatitude());
            spUtils.putFloat(context, KEY_LNG, (float) location.getLongitude());
            // 保存时间
            spUtils.putLong(context, KEY_LBS_TIME, System.currentTimeMillis());
        }
    }

    private boolean isValid(Location location) {
        // A fix with either coordinate exactly 0.0 is rejected.
        return location.getLatitude() != 0.0d && location.getLongitude() != 0.0d;
    }

    private boolean hasLocationPermission(final Context context) {
        // Either fine or coarse permission is enough.
        return permissionUtils.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || permissionUtils.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Timeout task: its manager and listener are set before it is posted, and running it undoes a
     * request that never called back.
     */
    private class RefreshTask implements Runnable {

        LocationManager manager;
        LocationListener listener;

        @Override
        public void run() {
            requesting.set(false);
            removeUpdates(manager, listener);
        }
    }

}
