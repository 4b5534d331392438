/*
 * A load error type for Huawei sources that passes an error code and message, and optionally a
 * cause, straight to LoadMaterialError.
 */
package com.xyz.sdk.ads.source.huawei;

import com.xyz.sdk.mediation.source.LoadMaterialError;

public class HuaweiMaterialError extends LoadMaterialError {

    public HuaweiMaterialError(int errorCode, String errorMsg, Throwable throwable) {
        super(errorCode, errorMsg, throwable);
    }

    public HuaweiMaterialError(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
