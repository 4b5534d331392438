/*
 * Collects device identifiers and properties for the SDK: Android ID, IMEI, IMSI, MAC, OAID, user
 * agent, cell info, CPU count and a root check. Android ID, IMEI, user agent and OAID follow one
 * order: return the in-memory cache if set, else the value stored under their preference key, else
 * query the system and store the result back. OAID and cell info are fetched in the background, so
 * the first call can return null or an empty string and a later call sees the value. Helper
 * components are resolved through CM when the object is built.
 */
package com.xyz.sdk.e.components.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.components.oaid.OaidCallback;
import com.xyz.sdk.e.components.oaid.OaidManager;
import com.xyz.sdk.e.components.oaid.OaidProvider;
import com.xyz.sdk.e.components.support.cell.CellInfoCollector;
import com.xyz.sdk.e.thread.ITask;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.thread.Priority;
import com.xyz.sdk.e.utils.IDeviceUtils;
import com.xyz.sdk.e.utils.IPermissionUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class DeviceUtils implements IDeviceUtils {

  public IStringUtils stringUtils = CM.use(IStringUtils.class);
  public IPermissionUtils permissionUtils = CM.use(IPermissionUtils.class);
  public ITaskQueue taskQueue = CM.use(ITaskQueue.class);
  public ISPUtils spUtils = CM.use(ISPUtils.class);

  public static final String ANDROID_ID_KEY = "xm_androidId";
  public static final String USER_AGENT_KEY = "xm_userAgent";
  public static final String IMEI_KEY = "xm_imei";

  /**
   * Time of the last background cell refresh; starting at zero, the first baseStation call always
   * enqueues one.
   */
  public long lastBaseStationTime;
  public String userAgentCache;
  public String androidIdCache;
  public String imeiCache;

  public String imsiCache;

  public boolean rootChecked;
  public boolean rooted;
  public static final String OAID_KEY = "KEY_PHONE_OAID";
  public String oaidCache;
  public String macCache;

  @Override
  public String androidId(Context context) {
    if (!TextUtils.isEmpty(androidIdCache)) {
      return androidIdCache;
    }
    // A stored ID is used only if it passes isValidAndroidId; otherwise the system setting is read
    // again and overwrites it.
    androidIdCache = spUtils.getString(context, ANDROID_ID_KEY, null);
    if (isValidAndroidId(androidIdCache)) {
      return androidIdCache;
    }
    try {
      androidIdCache = Settings.Secure.getString(context.getContentResolver(),
          Settings.Secure.ANDROID_ID);
      // Stored even when the system returns null or a listed value, since the next call checks it
      // again.
      spUtils.putString(context, ANDROID_ID_KEY, androidIdCache);
    } catch (Exception ignore) {
    }
    return androidIdCache;
  }

  /**
   * IDs that isValidAndroidId rejects; a stored ID equal to one of these is treated as absent.
   */
  public static final List<String> invalidAndroidIds = new ArrayList<>();

  static {
    invalidAndroidIds.add("9774d56d682e549c");
    invalidAndroidIds.add("0123456789abcdef");
    invalidAndroidIds.add("a5f5faddde9e9f02");
    invalidAndroidIds.add("8e17f7422b35fbea");
  }

  public boolean isValidAndroidId(String aid) {
    if (stringUtils.isEmpty(aid)) {
      return false;
    }

    boolean isInvalid = invalidAndroidIds.contains(aid);
    return !isInvalid;
  }

  @Override
  public int availableProcessorsCount() {
    // From API 17 the runtime count is used directly, clamped to at least 1.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return Math.max(Runtime.getRuntime().availableProcessors(), 1);
    }
    try {
      File cpuInfo = new File("/sys/devices/system/cpu/");
      if (!cpuInfo.exists()) {
        return 1;
      }
      // Keeps only names of cpu followed by digits, such as cpu0 or cpu7, skipping siblings like
      // cpufreq.
      File[] cpus = cpuInfo.listFiles(new FilenameFilter() {

        private Pattern pattern = Pattern.compile("^cpu[0-9]+$");

        @Override
        public boolean accept(File dir, String name) {
          return pattern.matcher(name).matches();
        }
      });
      if (cpus != null) {
        return Math.max(cpus.length, 1);
      }
    } catch (Throwable ignore) {
    }
    return 1;
  }

  @Override
  public String baseStation(Context context) {
    // Returns what the collector already holds as JSON text, or an empty string when it holds
    // nothing.
    JSONArray bs = CellInfoCollector.getInstance(context).getCellInfoJson();
    String temp = "";
    if (bs != null && bs.length() > 0) {
      temp = bs.toString();
    }
    // Refresh the cell info in the background at most every 10 minutes
    if (System.currentTimeMillis() - lastBaseStationTime > 10 * 60 * 1000) {
      // The timestamp is set before enqueueing, so calls within the next 10 minutes don't queue
      // another refresh even if this one hasn't run yet.
      lastBaseStationTime = System.currentTimeMillis();
      ITask task = new ITask() {
        @Override
        public Priority priority() {
          return Priority.LOW;
        }

        @Override
        public void run() {
          CellInfoCollector.getInstance(context).startListening();
        }

        @Override
        public String name() {
          return "BS";
        }
      };
      taskQueue.enqueue(task);
    }

    return temp;
  }

  @SuppressLint("MissingPermission")
  @Override
  public String imei(Context context) {
    if (!TextUtils.isEmpty(imeiCache)) {
      return imeiCache;
    }
    imeiCache = spUtils.getString(context, IMEI_KEY, null);
    // Unlike androidId, any non-empty stored IMEI is reused without a validity check.
    if (!TextUtils.isEmpty(imeiCache)) {
      return imeiCache;
    }
    try {
      // Without READ_PHONE_STATE nothing is queried, and the null or empty stored value is
      // returned.
      if (permissionUtils.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
          == PackageManager.PERMISSION_GRANTED) {
        TelephonyManager tm = (TelephonyManager) context
            .getSystemService(Context.TELEPHONY_SERVICE);
        imeiCache = tm.getDeviceId();
        spUtils.putString(context, IMEI_KEY, imeiCache);
        return imeiCache;
      }
    } catch (Exception ignore) {
    }
    return imeiCache;
  }

  @Override
  public boolean isRoot(Context context) {
    if (rootChecked) {
      return rooted;
    }
    // The checks short-circuit from cheapest to costliest, so the process spawn runs only when the
    // tag and file checks find nothing; the result, including false, is kept for this object's
    // lifetime.
    rooted = hasTestKeys() || hasSuFiles() || hasSuBinary();
    rootChecked = true;
    return rooted;
  }

  private boolean hasTestKeys() {
    String buildTags = Build.TAGS;
    // test-keys in the build tags marks a build signed with the public test keys rather than
    // release keys.
    return buildTags != null && buildTags.contains("test-keys");
  }

  private boolean hasSuFiles() {
    String[] paths = {
        "/system/app/Superuser.apk",
        "/sbin/su",
        "/system/bin/su",
        "/system/xbin/su",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su",
        "/su/bin/su"
    };
    for (String path : paths) {
      if (new File(path).exists()) {
        return true;
      }
    }
    return false;
  }

  private boolean hasSuBinary() {
    Process process = null;
    BufferedReader in = null;
    try {
      // Runs which su; any line of output means su is on the path, and an exec failure counts as
      // not rooted.
      process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
      in = new BufferedReader(new InputStreamReader(process.getInputStream()));
      return in.readLine() != null;
    } catch (Throwable t) {
      return false;
    } finally {
      if (process != null) {
        // Destroying the process stops the child once the first line has been read.
        process.destroy();
      }
    }
  }

  @Override
  public String ua(Context context) {
    if (!TextUtils.isEmpty(userAgentCache)) {
      return userAgentCache;
    }
    userAgentCache = spUtils.getString(context, USER_AGENT_KEY, null);
    if (!stringUtils.isEmpty(userAgentCache)) {
      return userAgentCache;
    }
    try {
      // If http.agent is null the cache stays empty, so the next call reads the property again.
      userAgentCache = System.getProperty("http.agent");
      spUtils.putString(context, USER_AGENT_KEY, userAgentCache);
    } catch (Exception e) {
      // The non-empty string "null" marks a failure and is returned from the cache from then on.
      userAgentCache = "null";
    }
    return userAgentCache;
  }

  /**
   * Calls are serialized on this object, so only one thread at a time fills macCache.
   */
  @Override
  public synchronized String mac(Context context) {
    if (!TextUtils.isEmpty(macCache)) {
      return macCache;
    }
    try {
      WifiManager wifiMan = (WifiManager) context.getApplicationContext()
          .getSystemService(Context.WIFI_SERVICE);

      WifiInfo wifiInfo = null;
      if (wifiMan != null) {
        wifiInfo = wifiMan.getConnectionInfo();
      }
      if (wifiInfo != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          // From Android M on WifiInfo hides the MAC, so read it from the wlan0 interface
          List<NetworkInterface> all = Collections
              .list(NetworkInterface.getNetworkInterfaces());
          for (NetworkInterface nif : all) {
            // Only the wlan0 interface is read; if none exists macCache stays empty and the
            // fallback below applies.
            if (!nif.getName().equalsIgnoreCase("wlan0")) {
              continue;
            }

            byte[] macBytes = nif.getHardwareAddress();
            if (macBytes == null) {
              // The string "null" is non-empty, so it is cached and returned rather than replaced
              // by the fallback.
              macCache = "null";
            } else {
              StringBuilder res1 = new StringBuilder();
              for (byte b : macBytes) {
                // Each byte prints as two uppercase hex digits and a colon, e.g. 0x0a and 0xff
                // give 0A:FF:, and the trailing colon is removed next.
                res1.append(String.format("%02X:", b));
              }
              if (res1.length() > 0) {
                res1.deleteCharAt(res1.length() - 1);
              }
              macCache = res1.toString();
            }
            break;
          }
        } else {
          macCache = wifiInfo.getMacAddress();
        }
      }
    } catch (Exception e) {

    }
    if (stringUtils.isEmpty(macCache)) {
      // Fixed value for when no address could be read, so callers never get null or an empty
      // string.
      macCache = "02:00:00:00:00:00";
    }
    return macCache;
  }

  @Override
  public String oaid(Context context) {
    if (!stringUtils.isEmpty(oaidCache)) {
      return oaidCache;
    }
    oaidCache = spUtils.getString(context, OAID_KEY, "");
    if (!stringUtils.isEmpty(oaidCache)) {
      return oaidCache;
    }

    final OaidProvider provider = OaidManager.getProvider(context);
    if (provider == null || !provider.isSupported()) {
      // With no provider or an unsupported one, null is returned and no OAID is ever stored.
      return null;
    }

    // The OAID arrives asynchronously; it is cached for later calls
    provider.requestOaid(new OaidCallback() {
      @Override
      public void onOaidResult(String oaid) {
        // Empty results and repeats of the cached value are ignored, so storage is written only
        // when the OAID changes.
        if (TextUtils.isEmpty(oaid)) {
          return;
        }
        if (oaid.equals(oaidCache)) {
          return;
        }
        oaidCache = oaid;
        spUtils.putString(context, OAID_KEY, oaidCache);
      }

      @Override
      public void onOaidError(Exception exception) {

      }
    });
    // Always null on this path, even if the callback ran before returning; the value appears only
    // on a later call.
    return null;
  }

  @SuppressLint("MissingPermission")
  @Override
  public String imsi(Context context) {

    if (!TextUtils.isEmpty(imsiCache)) {
      return imsiCache;
    }

    try {
      TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
          .getSystemService(Context.TELEPHONY_SERVICE);
      // Not persisted, and a null result leaves the cache empty, so each call queries again until
      // a value comes back.
      imsiCache = tm.getSubscriberId();
    } catch (Exception e) {

    }

    return imsiCache;
  }

}
