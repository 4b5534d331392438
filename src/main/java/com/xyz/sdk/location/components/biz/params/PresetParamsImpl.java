/*
 * Answers IPresetParams queries about the device, app, network, location and session. It delegates
 * to utility components from CM, to platform Build fields and to TimeZone, and wraps most string
 * results in stringUtils.notNull. Coordinates and fix time come from the ILocationProvider
 * resolved at construction. Region fields come from ILocationInfoProvider and the platform/qid
 * pair from IParamStore, both of which are looked up again on each call. openBatchId derives a
 * 16-character id from an MD5 of time and device identifiers and keeps it in a static field.
 */
package com.xyz.sdk.location.components.biz.params;

import android.content.Context;
import android.text.TextUtils;

import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.e.biz.params.ILocationInfoProvider;
import com.xyz.sdk.e.biz.params.IParamStore;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.ILocationProvider;
import com.xyz.sdk.e.common.Location;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IAppUtils;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IDeviceUtils;
import com.xyz.sdk.e.utils.INetworkUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.security.MessageDigest;
import java.util.TimeZone;

/**
 * 常用数据类（应用环境的一些数据）
 */
public class PresetParamsImpl implements IPresetParams {

    private Context context;

    private IStringUtils stringUtils;
    private INetworkUtils networkUtils;
    private IDensityUtils densityUtils;
    private IAppUtils appUtils;
    private IDeviceUtils deviceUtils;
    /**
     * Resolved once here, unlike ILocationInfoProvider and IParamStore, which are looked up on
     * every call.
     */
    private ILocationProvider locationProvider;
    private static String cachedBatchId;

    public PresetParamsImpl(Context context) {
        this.context = context.getApplicationContext();
        this.stringUtils = CM.use(IStringUtils.class);
        this.networkUtils = CM.use(INetworkUtils.class);
        this.densityUtils = CM.use(IDensityUtils.class);
        this.appUtils = CM.use(IAppUtils.class);
        this.deviceUtils = CM.use(IDeviceUtils.class);
        this.locationProvider = CM.use(ILocationProvider.class);
    }

    @Override
    public String appVer() {
        // Example: ver "1.2.3" becomes ".1.2.3", then "010203". A null ver would give "0null".
        return ("." + appUtils.ver(context)).replace(".", "0");
    }

    @Override
    public String baseStation() {
        return stringUtils.notNull(deviceUtils.baseStation(context));
    }

    @Override
    public String androidId() {
        return stringUtils.notNull(deviceUtils.androidId(context));
    }

    @Override
    public String brand() {
        return android.os.Build.BRAND;
    }

    @Override
    public String city() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).city(context));
    }

    @Override
    public String cityName() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).cityName(context));
    }

    @Override
    public String country() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).country(context));
    }

    @Override
    public String countryName() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).countryName(context));
    }

    @Override
    public float lng() {
        // Each call runs the provider's full resolution with fromAd false, so GPS is eligible. lat
        // and lng are separate calls and can come from different fixes if an update lands between
        // them.
        Location loc = locationProvider.location(context, false);
        return loc == null ? 0 : loc.lng;
    }

    @Override
    public float lat() {
        Location loc = locationProvider.location(context, false);
        // A missing location is reported as 0.
        return loc == null ? 0 : loc.lat;
    }

    @Override
    public long coordTime() {
        return locationProvider.lbsTime();
    }

    @Override
    public String deviceType() {
        return "1";
    }

    @Override
    public int density() {
        return densityUtils.density(this.context);
    }

    @Override
    public int deviceHeight() {
        return densityUtils.screenHeight(context);
    }

    @Override
    public int deviceWidth() {
        return densityUtils.screenWidth(context);
    }

    @Override
    public int orientation() {
        // Always 0 in this implementation.
        return 0;
    }

    @Override
    public float dip() {
        return densityUtils.dip(this.context);
    }

    @Override
    public String fullOSVer() {
        // Joins the OS name and release with a space, for example "Android 13".
        return os() + " " + osVer();
    }

    @Override
    public String hiscid() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).hiscid(context));
    }

    @Override
    public String hiscidc() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).hiscidc(context));
    }

    @Override
    public String hispid() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).hispid(context));
    }

    @Override
    public String hispidc() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).hispidc(context));
    }

    @Override
    public String imei() {
        return stringUtils.notNull(deviceUtils.imei(context));
    }

    @Override
    public String imsi() {
        return stringUtils.notNull(deviceUtils.imsi(context));
    }

    @Override
    public String installTime() {
        return stringUtils.notNull(appUtils.installTime(context));
    }

    @Override
    public boolean isRoot() {
        return deviceUtils.isRoot(context);
    }

    @Override
    public String mac() {
        // When the host disallows the MAC address, the literal string "null" is returned without
        // querying the device.
        if (!CM.use(IFullCustomParams.class).canUseMacAddress()) {
            return "null";
        }
        return stringUtils.notNull(deviceUtils.mac(context));
    }

    @Override
    public String model() {
        return android.os.Build.MODEL;
    }

    @Override
    public String network() {
        return stringUtils.notNull(networkUtils.statusString(context));
    }

    @Override
    public int networkInt() {
        return networkUtils.statusInt(context);
    }

    @Override
    public int operatorType() {
        return networkUtils.simOperators(context);
    }

    @Override
    public String os() {
        return "Android";
    }

    @Override
    public String osVer() {
        return android.os.Build.VERSION.RELEASE;
    }

    @Override
    public String packageName() {
        return stringUtils.notNull(appUtils.packageName(context));
    }

    @Override
    public String pixel() {
        // Width, then height, joined by "*", for example "1080*2340".
        return (densityUtils.screenWidth(context) + "*" + densityUtils.screenHeight(context));
    }

    @Override
    public String position() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).position(context));
    }

    @Override
    public String positionName() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).positionName(context));
    }

    @Override
    public String province() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).province(context));
    }

    @Override
    public String provinceName() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).provinceName(context));
    }

    @Override
    public String srcplat() {
        return stringUtils.notNull(CM.use(IParamStore.class).getSessionId());
    }

    @Override
    public String srcqid() {
        return stringUtils.notNull(CM.use(IParamStore.class).getAccessKey());
    }

    @Override
    public long srcTime() {
        return CM.use(IParamStore.class).srcTime();
    }

    @Override
    public String timezone() {
        // Short, non-daylight display name of the default time zone.
        return stringUtils.notNull(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
    }

    @Override
    public long ts() {
        // Unix time in seconds, not milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public String ua() {
        return stringUtils.notNull(deviceUtils.ua(context));
    }

    @Override
    public String vendor() {
        return android.os.Build.MANUFACTURER;
    }

    @Override
    public String ver() {
        return stringUtils.notNull(appUtils.ver(context));
    }

    @Override
    public String clientstation() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).clientstation(context));
    }

    @Override
    public String openBatchId() {
        // The static cache is shared by all instances. A null or empty value triggers
        // recomputation, so a failed hash is tried again on the next call.
        if (TextUtils.isEmpty(cachedBatchId)) {
            // The input joins the current millis, the IMEI and the Android ID, so the id differs
            // from process to process.
            cachedBatchId = md5Mid16(System.currentTimeMillis() + imei() + androidId());
        }
        return cachedBatchId;
    }

    private static String md5Mid16(String text) {
        String batchId = null;
        try {
            batchId = md5Hex(text);
            if (batchId != null) {
                // Keeps the middle 16 hex characters, indices 8 to 23 of the 32-character digest
                // string.
                batchId = batchId.substring(8, 24);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batchId;
    }

    private static String md5Hex(String text) {
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            byte[] bytes = digest.digest(text.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte byte0 : bytes) {
                // Masking to 0–255 stops negative bytes from sign-extending into extra hex digits.
                int val = ((int) byte0) & 0xff;
                // Single-digit values are zero-padded, for example 0x0a becomes "0a", so the
                // result is always 32 characters.
                if (val < 16) sb.append("0");
                sb.append(Integer.toHexString(val));
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
