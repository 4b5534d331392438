package com.xm.xmlog.base;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMFlavorShade;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.permission.PermissionParamUtil;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.manager.LogSpManager;
import com.xm.xmlog.util.XMAppLogUtil;

import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * Flavor part of the log module: once a day, the installed-app list (collected by the flavor) and
 * the permission flags go to their log urls.
 */
public class XMLogFlavorShade {

    public static final String KEY_APP_LIST_DATE = "key_app_list_upload_date";
    public static final String KEY_PERMISSION_DATE = "key_permission_upload_date";

    public static XMLogFlavorShade mInstance;

    public static XMLogFlavorShade getInstance() {
        if (mInstance == null) {
            synchronized (XMLogFlavorShade.class) {
                if (mInstance == null) {
                    mInstance = new XMLogFlavorShade();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        uploadOncePerDay(KEY_APP_LIST_DATE, LogApiConstant.getAppInstallListUrl(), "applist",
                XMFlavorShade.getInstance().getAppInfoList());
        uploadOncePerDay(KEY_PERMISSION_DATE, LogApiConstant.getPermissionUrl(), "power",
                PermissionParamUtil.getPermissionJsonParam(XMGlobal.getContext()));
    }

    public void uploadOncePerDay(final String dateKey, String url, String name, String value) {
        final String today = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
        if (value == null || today.equals(LogSpManager.getInstance().getString(dateKey, null))) {
            return;
        }
        Map<String, String> params = XMParam.getAppCommonParamMap();
        params.put(name, value);
        XMAppLogUtil.postLog(url, params, new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogSpManager.getInstance().putString(dateKey, today);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
}
