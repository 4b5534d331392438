/*
 * Holds process-wide SDK state in static fields and derives the app's identity values from the
 * config and from persisted storage. preInit stores the Application, context and config, and it
 * must come before init, which reads sXMCommonConfig and sContext. init then runs fixed steps
 * whose order matters: the install date is resolved before the qid because sQid appends it, and
 * the version name is parsed before the small version because that step builds on it. The
 * first-open flag, install date and clean qid are kept in XMCommonSpManager so they survive
 * restarts, and the reset methods rewrite both the storage and the fields.
 */
package com.xm.xmcommon.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.constants.XMDefaultHostLinkConstant;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;
import com.xm.xmcommon.util.XMAppInfoUtil;
import com.xm.xmcommon.util.XMStringUtil;
import com.xm.xmcommon.util.XMThreadManager;

import java.text.SimpleDateFormat;

public class XMGlobal {

    public static boolean isSdkInit;

    /**
     * 是否为第一次开启
     */
    public static boolean sIsFirstOpen;

    public static String sAppTypeId;

    /**
     * qid
     */
    public static String sCleanQid;

    /**
     * qid+installDate
     */
    public static String sQid;

    /**
     * 安装日期 yyMMdd
     */
    public static String sInstallDate;

    public static boolean sIsTest;

    public static Application sApplication;

    public static Context sContext;

    public static XMCommonConfig sXMCommonConfig;

    //数美
    public static ShuMeiParamConfig shuMeiParamConfig;

    //版本名 versionName
    public static String sAppVer;

    //版本号 每段前补0拼接
    public static String sAppVerInt;

    //小版本号 版本名.smallVer
    public static String sAppSmallVer;

    //小版本号 sAppVerInt + 0 + smallVer
    public static String sAppSmallVerInt;

    /**
     *  0. 前置注册数据
     */
    public static void preInit(Application app, XMCommonConfig config) {
        sApplication = app;
        sXMCommonConfig = config;
        sContext = app.getApplicationContext();
        sAppTypeId = config.getAppTypeId();
        sIsTest = config.isTest();
        shuMeiParamConfig = config.getShuMeiParamConfig();
    }

    /**
     * 1. SDK 通用基础调用初始化
     */
    public static void init() {
        // Set before any step runs, so it reads true even if a later step throws.
        isSdkInit = true;

        // 线程池接入 首先注册
        XMThreadManager.setExecutorService(sXMCommonConfig.getExecutorService());

        XMParamFade.init(sXMCommonConfig);

        XMDefaultHostLinkConstant.init(sIsTest);

        HistoryParamHandlerUtil.handleHistoryParam(sContext,sXMCommonConfig.getHistoryParams());

        initFirstOpen();

        initAppInstallDate();

        initAppVerInfo(sContext);

        initAppSmallVerInfo(sXMCommonConfig);

        initQid(sXMCommonConfig);

    }



    public static void initFirstOpen() {
        // The key defaults to true when absent, so only a launch that finds no stored value sees
        // true. Writing false right away makes every later launch report false.
        sIsFirstOpen = XMCommonSpManager.getInstance().getBoolean("key_is_app_first_open",true);
        if(sIsFirstOpen) {
            XMCommonSpManager.getInstance().putBoolean("key_is_app_first_open",false);
        }
    }

    public static void initAppInstallDate() {
        // The date is taken on the first launch that finds no stored value and is then persisted,
        // so later launches reuse it rather than the current day.
        sInstallDate = XMCommonSpManager.getInstance().getString("key_install_date",null);
        if(TextUtils.isEmpty(sInstallDate)) {
            sInstallDate = new SimpleDateFormat("yyMMdd").format(System.currentTimeMillis());
            XMCommonSpManager.getInstance().putString("key_install_date",sInstallDate);
        }
    }

    public static void recordAppLastInstallTime() {
        XMCommonSpManager.getInstance().putLong("key_app_last_install_time",System.currentTimeMillis());
    }


    public static void initAppVerInfo(Context context) {
        sAppVer = XMAppInfoUtil.getVersionName(context);

        // A name with no dot leaves sAppVerInt unchanged.
        if(XMStringUtil.isEmpty(sAppVer) || !sAppVer.contains(".")) {
            return;
        }
        String[] splitVer = sAppVer.split("\\.");
        int len = splitVer.length;
        // A name made only of dots splits into zero parts, because split drops trailing empty
        // strings, so this guard skips it.
        if(len > 0) {
            StringBuilder sbVerInt = new StringBuilder();
            // Each segment gets one leading zero: 1.2.10 becomes 01, 02 and 010, joined as
            // 0102010.
            for (int i = 0; i < len; i++) {
                sbVerInt.append("0").append(splitVer[i]);
            }
            sAppVerInt = sbVerInt.toString();
        }
    }


    public static void initAppSmallVerInfo(XMCommonConfig xmCommonConfig) {

        String smallVer = xmCommonConfig.getSmallVer();

        if(XMStringUtil.isEmpty(smallVer)) {
            return;
        }

        sAppSmallVer = getAppVer() + "." + smallVer;

        if(!XMStringUtil.isEmpty(getAppVerInt())) {
            sAppSmallVerInt = getAppVerInt() + "0" + smallVer;
        }
    }


    public static void initQid(XMCommonConfig config) {
        // A stored clean qid wins over the config value, so the first qid saved keeps applying on
        // later launches even if the config changes. An empty config qid leaves sQid unset.
        sCleanQid = XMCommonSpManager.getInstance().getString("key_clean_qid",null);

        if(TextUtils.isEmpty(sCleanQid)) {
            sCleanQid = config.getAppQid();
            XMCommonSpManager.getInstance().putString("key_clean_qid",sCleanQid);
        }

        if(!TextUtils.isEmpty(sCleanQid)) {
            sQid = sCleanQid + sInstallDate;
        }
    }

    public static void handleHistoryParam(String cleanQId,String installDate) {
        // Both values must be non-empty or nothing changes. The install date is reset before the
        // qid because resetAppQid builds sQid from the current sInstallDate.
        if(!TextUtils.isEmpty(cleanQId) && !TextUtils.isEmpty(installDate)) {
            sIsFirstOpen = false;
            XMCommonSpManager.getInstance().putBoolean("key_is_app_first_open",false);
            resetAppInstallDate(installDate);
            resetAppQid(cleanQId);
        }
    }

    /**
     *   仅重置 qid 参数用
     */
    public static void resetAppInstallDate(String installDate) {
        if(TextUtils.isEmpty(installDate)) {
            return;
        }
        // Does not rebuild sQid; a following resetAppQid picks up the new date.
        sInstallDate = installDate;
        XMCommonSpManager.getInstance().putString("key_install_date",sInstallDate);
    }

    public static void resetAppQid(String cQid) {
        if(TextUtils.isEmpty(cQid)) {
            return;
        }
        XMCommonSpManager.getInstance().putString("key_clean_qid",cQid);
        sCleanQid =  cQid;
        sQid = sCleanQid + sInstallDate;
    }

    ///////////////////  Getter  ////////////////////////////

    public static boolean isCQidLocalNotExist() {
        // Reads storage rather than sCleanQid, so it reflects whether a clean qid has actually
        // been persisted.
        String cQid = XMCommonSpManager.getInstance().getString("key_clean_qid",null);
        return XMStringUtil.isEmpty(cQid);
    }

    public static boolean isFirstOpen() {
        return sIsFirstOpen;
    }

    public static String getAppTypeId() {
        return sAppTypeId;
    }

    public static String getCleanAppQid() {
        return sCleanQid;
    }

    public static String getAppQid() {
        return sQid;
    }

    public static String getInstallDate() {
        return sInstallDate;
    }

    public static boolean isIsTest() {
        return sIsTest;
    }

    public static boolean isSdkInit() {
        return isSdkInit;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static  String getAppVer() {
        return sAppVer;
    }

    public static  String getAppVerInt() {
        return sAppVerInt;
    }

    public static String getAppSmallVer() {
        return sAppSmallVer;
    }

    public static String getAppSmallVerInt() {
        return sAppSmallVerInt;
    }

    public static long getAppLastInstallTime() {
        // Returns 0 until recordAppLastInstallTime has stored a time.
        return XMCommonSpManager.getInstance().getLong("key_app_last_install_time",0L);
    }

    public static ShuMeiParamConfig getShuMeiParamConfig() {
        return shuMeiParamConfig;
    }
}
