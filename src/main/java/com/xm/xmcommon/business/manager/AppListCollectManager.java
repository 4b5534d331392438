/*
 * Lists installed non-system apps as JSON and running process names as comma-separated text. It is
 * a lazily created singleton. getAllInstallAppName uses the context stored by start() and returns
 * null until start() has been called. getAllRunningAppName takes its context per call instead.
 */
package com.xm.xmcommon.business.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Collects the installed apps (label and package name) and the running processes.
 */
public class AppListCollectManager {

    public static AppListCollectManager mInstance;

    /**
     * The application context is kept so that holding it does not retain an Activity.
     */
    public Context mContext;

    public static AppListCollectManager getInstance() {
        if (mInstance == null) {
            synchronized (AppListCollectManager.class) {
                if (mInstance == null) {
                    mInstance = new AppListCollectManager();
                }
            }
        }
        return mInstance;
    }

    public void start(Context context) {
        if (context != null) {
            // A null context leaves any previously stored context in place.
            mContext = context.getApplicationContext();
        }
    }

    /**
     * JSON array of {"name","pkg"} for the non-system installed apps; null before start().
     */
    public String getAllInstallAppName() {
        if (mContext == null) {
            return null;
        }
        try {
            PackageManager pm = mContext.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            JSONArray array = new JSONArray();
            for (PackageInfo info : packages) {
                ApplicationInfo app = info.applicationInfo;
                // Packages without ApplicationInfo, and those with the FLAG_SYSTEM bit set, are
                // skipped.
                if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                JSONObject item = new JSONObject();
                // loadLabel returns a CharSequence; String.valueOf turns it into plain text.
                item.put("name", String.valueOf(app.loadLabel(pm)));
                item.put("pkg", info.packageName);
                array.put(item);
            }
            // With no matching apps the result is "[]", not null.
            return array.toString();
        } catch (Exception e) {
            // Any failure returns null instead of a partial list.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Process names of the running app processes joined by ",".
     */
    public String getAllRunningAppName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            // A null process list gives null. On recent Android versions the system lists only the
            // caller's own processes.
            if (processes == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A separator goes before every name but the first; for example, two processes a
                // and b give "a,b".
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(process.processName);
            }
            // An empty list gives an empty string.
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
