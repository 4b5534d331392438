/*
 * Connects the log library to the shared common services and forwards public reporting calls to
 * the individual loggers. init registers the lifecycle, device id, OAID, Google id, attribution
 * and mock callbacks, triggers the install and share-install uploads, and then initializes the
 * flavor shade. The isInit flag turns repeat calls into no-ops. The reporting methods pass their
 * beans straight to the matching logger without checking them.
 */
package com.xm.xmlog;

import android.Manifest;

import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.shareIntall.XMShareInstallUtil;
import com.xm.xmcommon.manager.XMServiceManager;
import com.xm.xmcommon.util.XMPermissionUtil;
import com.xm.xmlog.base.XMLogFlavorShade;
import com.xm.xmlog.bean.XMActivityBean;
import com.xm.xmlog.bean.XMCustomInstallParamBean;
import com.xm.xmlog.bean.XMCustomOpenParamBean;
import com.xm.xmlog.logger.ActivityLogger;
import com.xm.xmlog.logger.CustomInstallLogger;
import com.xm.xmlog.logger.CustomOpenLogger;
import com.xm.xmlog.logger.InstallLogger;
import com.xm.xmlog.logger.OpenLogger;
import com.xm.xmlog.util.XMAppLogUtil;

public class XMLogManager {
    public static XMLogManager mInstance;
    public boolean isInit;

    /**
     * Creates the single shared instance lazily and takes the class lock only while it is still
     * null.
     */
    public static XMLogManager getInstance() {
        if (mInstance == null) {
            synchronized (XMLogManager.class) {
                if (mInstance == null) {
                    mInstance = new XMLogManager();
                }
            }
        }
        return mInstance;
    }

    public synchronized void init() {
        // initCoreSDK can run twice per launch; the hooks below must be registered once.
        if (isInit) {
            return;
        }
        isInit = true;
        XMAppLogUtil.appLifeCallback.tryTriggerAppForeground();
        XMActivityLifecycleMonitor.addAppLifeCallback(XMAppLogUtil.appLifeCallback);
        XMServiceManager.getInstance().addOaidCallback(XMAppLogUtil.oaidCallback);
        XMServiceManager.getInstance().addDeviceIdCallback(XMAppLogUtil.smDeviceIdCallback);
        XMServiceManager.getInstance().addGoogleIdCallback(XMAppLogUtil.googleIdCallback);
        XMServiceManager.getInstance().addAttributionInfoCallback(XMAppLogUtil.attributionInfoCallback);
        XMServiceManager.getInstance().setXmMokeCallBack(XMAppLogUtil.mokeCallBack);
        XMShareInstallUtil.setShareInstallUploadProxy(XMAppLogUtil.shareInstallLogUploadProxy);
        // The install upload first runs with false; the true variant follows only when the
        // phone-state permission is already held.
        InstallLogger.uploadInstallLogIfNeed(false);
        // A permission granted before init never reached onReadPhoneStatePermissionGranted.
        if (XMPermissionUtil.hasPermissions(XMGlobal.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            InstallLogger.uploadInstallLogIfNeed(true);
        }
        XMShareInstallUtil.reReportLogIfNeed();
        XMLogFlavorShade.getInstance().init();
    }

    /**
     * 读取手机状态权限授予后调用
     */
    public void onReadPhoneStatePermissionGranted() {
        // A grant that arrives before the SDK is initialized is ignored here, but it is not lost,
        // because init checks the permission itself.
        if (!XMGlobal.isSdkInit()) {
            return;
        }
        InstallLogger.uploadInstallLogIfNeed(true);
        // After the grant, the open log is also sent with the first argument "1".
        OpenLogger.uploadOpenLog("1",false);
    }


    /**
     * 上报开屏自定义埋点
     */
    public void reportCustomOpenLog(XMCustomOpenParamBean bean) {
        CustomOpenLogger.uploadOpenLog(bean);
    }

    /**
     * 上报安装自定义埋点
     */
    public void reportCustomInstallLog(XMCustomInstallParamBean bean) {
        CustomInstallLogger.uploadInstallLog(bean);
    }

    /**
     * 上报活动埋点
     */
    public void reportActivityLog(XMActivityBean bean) {
        ActivityLogger.appAct(bean);
    }

    /**
     * 设置唤醒方式
     */
    public void setWakeWay(String way) {
        // Writes the static OpenLogger.wakeFrom field, so the value is process-wide and stays in
        // place until it is set again.
        OpenLogger.wakeFrom = way;
    }
}
