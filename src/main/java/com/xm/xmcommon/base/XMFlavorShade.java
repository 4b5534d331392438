/*
 * Supplies one build flavor's device and app data by forwarding to shared helpers: app-list
 * collection and running or installed app names go to AppListCollectManager, and OAID and AAID
 * lookups go to the mdid helpers. The Google ID hooks and the remaining SDK hooks do nothing and
 * return null. Callers reach it through a lazily created singleton.
 */
package com.xm.xmcommon.base;

import android.content.Context;

import com.xm.xmcommon.business.manager.AppListCollectManager;
import com.xm.xmcommon.business.mdid.XMMdidHelper;
import com.xm.xmcommon.business.mdid.XMMdidParamUtil;
import com.xm.xmcommon.interfaces.inner.IFlavorInterface;

public class XMFlavorShade implements IFlavorInterface {

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two racing threads from each creating one.
     */
    public static XMFlavorShade getInstance() {
        if (mInstance == null) {
            synchronized (XMFlavorShade.class){
                if(mInstance == null) {
                    mInstance = new XMFlavorShade();
                }
            }
        }
        return mInstance;
    }


    public static XMFlavorShade mInstance;

    @Override
    public void initAppList(Context context) {
        AppListCollectManager.getInstance().start(context);
    }

    @Override
    public String getStartingProgram() {
        // Uses the global context instead of a parameter, so XMGlobal.preInit must have run before
        // this is called.
        return AppListCollectManager.getInstance().getAllRunningAppName(XMGlobal.getContext());
    }

    @Override
    public String getAppInfoList() {
        return AppListCollectManager.getInstance().getAllInstallAppName();
    }

    @Override
    public void initGoogleId(Context context) {

    }


    @Override
    public String getGoogleId() {
        return null;
    }

    @Override
    public void initMdidSdk(Context context) {
        XMMdidHelper.init(context);
    }


    @Override
    public String getOAID() {
        return XMMdidParamUtil.getOAID();
    }

    @Override
    public String getSdkType() {
        return "c";
    }

    @Override
    public String getAAID() {
        return XMMdidParamUtil.getAAID();
    }

    @Override
    public void initSecuritySdk(Context context) {

    }

    @Override
    public String getSmDeviceId() {
        return null;
    }

    @Override
    public void initShumeiSdk(Context context) {

    }
}
