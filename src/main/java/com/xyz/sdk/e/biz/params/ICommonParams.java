/*
 * Supplies a map of common request parameters, plus an install-time check whose result arrives
 * through a callback type declared in CommonParamsImpl.
 */
package com.xyz.sdk.e.biz.params;

import android.content.Context;

import com.xyz.sdk.location.components.biz.params.CommonParamsImpl;

import java.util.Map;

public interface ICommonParams {
    Map<String, String> commonParamMap();

    void checkInstallTime(Context context, CommonParamsImpl.InstallTimeCallback callback);
}
