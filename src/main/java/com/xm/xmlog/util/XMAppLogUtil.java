package com.xm.xmlog.util;

import android.app.Activity;
import android.text.TextUtils;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.business.moke.IXMMokeCallBack;
import com.xm.xmcommon.business.shareIntall.IXMShareInstallLogUpload;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;
import com.xm.xmcommon.interfaces.IGoogleIdCallback;
import com.xm.xmcommon.interfaces.IOaidCallback;
import com.xm.xmcommon.interfaces.ISmDeviceIdCallback;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.logger.ActivityLogger;
import com.xm.xmlog.logger.InstallLogger;
import com.xm.xmlog.logger.OpenLogger;
import com.xm.xmlog.logger.PageOnlineLogger;

import org.json.JSONObject;

import java.util.Map;

/**
 * The hooks the log module registers with the common module, and the one way its single logs are
 * sent: common params plus the log's own fields, POSTed encrypted; status "0" means accepted.
 */
public class XMAppLogUtil {

    /**
     * 前台：新的打开批次与打开日志（首次为冷启动，之后为回到前台）；后台：上报缓存的日志
     */
    public static boolean sHasOpened;

    public static XMActivityLifecycleMonitor.AppLifeCallback appLifeCallback = new XMActivityLifecycleMonitor.AppLifeCallback() {
        @Override
        public void onAppForeground(Activity activity) {
            if (!XMGlobal.isSdkInit()) {
                return;
            }
            boolean isReturn = sHasOpened;
            sHasOpened = true;
            XMParam.setOpenBatchId(String.valueOf(System.currentTimeMillis()));
            OpenLogger.uploadOpenLog("1", isReturn);
        }

        @Override
        public void onAppBackground(Activity activity) {
            ActivityLogger.uploadAppActLog();
            PageOnlineLogger.uploadOnlineLog();
        }

        @Override
        public void tryTriggerAppForeground() {
            if (!sHasOpened && XMActivityLifecycleMonitor.isAppForeground()) {
                onAppForeground(XMActivityLifecycleMonitor.getCurrentActivity());
            }
        }
    };

    public static IOaidCallback oaidCallback = new IOaidCallback() {
        @Override
        public void onFetchSuccess() {
            InstallLogger.uploadInstallLogIfNeed(false);
        }
    };

    public static ISmDeviceIdCallback smDeviceIdCallback = new ISmDeviceIdCallback() {
        @Override
        public void onFetchSuccess() {
            InstallLogger.uploadInstallLogIfNeed(false);
        }
    };

    public static IGoogleIdCallback googleIdCallback = new IGoogleIdCallback() {
        @Override
        public void onFetchSuccess() {
            InstallLogger.uploadInstallLogIfNeed(false);
        }
    };

    public static IAttributionInfoCallback attributionInfoCallback = new IAttributionInfoCallback() {
        @Override
        public void onSuccess(String attributionStr, String clickIdStr) {
            InstallLogger.uploadInstallLogIfNeed(false);
        }

        @Override
        public void onFail() {
        }
    };

    public static IXMMokeCallBack mokeCallBack = new IXMMokeCallBack() {
    };

    public static IXMShareInstallLogUpload shareInstallLogUploadProxy = new IXMShareInstallLogUpload() {
        @Override
        public void uploadInstallLog(String installBatchId, String shareInstallQid, final UploadCallback callback) {
            Map<String, String> params = XMParam.getAppCommonParamMap();
            XMParam.putIfNotNull(params, "installbatchid", installBatchId);
            XMParam.putIfNotNull(params, "shareqid", shareInstallQid);
            postLog(LogApiConstant.getShareInstallUrl(), params, new XMRequestCallback() {
                @Override
                public void onSuccess(String response) {
                    callback.onSuccess();
                }

                @Override
                public void onFailure(String message) {
                }
            });
        }
    };

    /**
     * POSTs the params (ep/dr); the callback's onSuccess means the server accepted the log
     * (status "0"), onFailure covers a refusal, an unreadable reply and a network error.
     */
    public static void postLog(String url, Map<String, String> params, final XMRequestCallback callback) {
        XMHttpRequestManager.request(new XMRequestParams.Builder()
                .setUrl(url)
                .setParamMap(params)
                .post()
                .ep()
                .dr()
                .build(), new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
                String status = null;
                try {
                    if (!TextUtils.isEmpty(response)) {
                        status = new JSONObject(response).optString("status");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback == null) {
                    return;
                }
                if ("0".equals(status)) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response);
                }
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });
    }
}
