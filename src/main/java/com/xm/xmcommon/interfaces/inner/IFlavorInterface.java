/*
 * Per-flavor hooks that pair init methods with getters. They cover the app lists, Google id, OAID
 * and AAID, SDK type, and security and device-id SDKs.
 */
package com.xm.xmcommon.interfaces.inner;

import android.content.Context;

/**
 * 渠道（flavor）差异化实现
 */
public interface IFlavorInterface {

    void initAppList(Context context);

    String getStartingProgram();

    String getAppInfoList();

    void initGoogleId(Context context);

    String getGoogleId();

    void initMdidSdk(Context context);

    String getOAID();

    String getSdkType();

    String getAAID();

    void initSecuritySdk(Context context);

    String getSmDeviceId();

    void initShumeiSdk(Context context);
}
