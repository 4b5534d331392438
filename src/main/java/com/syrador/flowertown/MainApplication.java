/*
 * Holds app-wide state: a static handle to the Application, OAID support flags and an error code
 * that outside callers set, and a list of open activities that shutAll finishes before ending the
 * process. attachBaseContext runs a library entry hook in every process. onCreate returns early
 * outside the main process; in the main process it registers lifecycle callbacks and initialises
 * the game SDK, tracking and ads.
 */
package com.syrador.flowertown;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.syrador.flowertown.sdk.onegame.OneGameSDKHelper;
import com.syrador.flowertown.trackingio.TrackingManager;
import com.fenvenex.shadow.branch.AdSdkInitializer;
import com.fenvenex.shadow.branch.AppProcessUtil;
import com.xm.xmcommon.business.mdid.XMJLibraryHelper;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends Application {

    /**
     * addIntoList skips an activity already present, judged by equals, and removeFromList ignores
     * one that is absent, so each activity appears at most once.
     */
    public List<Activity> activityList = new ArrayList<>();

    public MyActivityLifecycleCallbacks lifecycleCallbacks;
    public static Application application;

    public static boolean supportOaid = true;
    /**
     * Defaults to 0, so getErrorCode returns "0" until the two-argument setIsSupportOaid stores a
     * code.
     */
    public static int errorCode;
    public static String oaid;


    public static Application getApplication() {
        return application;
    }

    public static String getErrorCode() {
        return String.valueOf(errorCode);
    }

    public static String getOaid() {
        return oaid;
    }

    public static boolean isSupportOaid() {
        return supportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        supportOaid = isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid, int code) {
        supportOaid = isSupportOaid;
        errorCode = code;
    }
    public void addIntoList(Activity activity) {
        int index = activityList.indexOf(activity);
        if (index == -1) {
            Log.d("MainApplication", "allAddedActivities 当前数目:" + activityList.size());
            Log.d("MainApplication", "即将添加: " + activity.getComponentName());
            activityList.add(activity);
            Log.d("MainApplication", "allAddedActivities 添加后数目:" + activityList.size());
        }
    }

    public void removeFromList(Activity activity) {
        int index = activityList.indexOf(activity);
        if (index != -1) {
            Log.d("MainApplication", "allAddedActivities 当前数目:" + activityList.size());
            Log.d("MainApplication", "即将移除: " + activity.getComponentName());
            activityList.remove(activity);
            Log.d("MainApplication", "allAddedActivities 移除后数目:" + activityList.size());
        }
    }

    /**
     * Each activity is asked to finish in list order. System.exit(0) then ends the process, so the
     * cleared list is never reused.
     */
    public void shutAll() {
        Log.d("MainApplication", "allAddedActivities 总数目:" + activityList.size());
        for(int i=0; i<activityList.size(); i++) {
            Log.d("MainApplication", "即将执行 "+activityList.get(i).getComponentName()+" 的finish");
            activityList.get(i).finish();
        }
        activityList.clear();
        System.exit(0);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        XMJLibraryHelper.initEntry(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //同步代码在onCreate中写，必须要运行在主进程上
        if (!AppProcessUtil.isMainProcess(this.getApplicationContext())) {
            return;
        }
        application = this;
        // The callbacks get this instance, which gives them access to addIntoList and
        // removeFromList.
        lifecycleCallbacks = new MyActivityLifecycleCallbacks(this);
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // Logs the signing certificate's SHA-1 as reported by AppSigning.
        String sha1 = AppSigning.getSha1(this);
        Log.d("MainApplication", "当前SHA1:"+sha1);

        OneGameSDKHelper.getInstance().initSDK(this);
        TrackingManager.init(this, "YOUR_TRACKING_APP_KEY", "kxhhl");

        if (AppProcessUtil.isMainProcess(this)) {
            AdSdkInitializer.init(this);
        }

    }
}
