/*
 * Juhe-specific load error that passes its code, message and optional cause straight to
 * LoadMaterialError without adding state.
 */
package com.xyz.sdk.e.source.juhe;

import com.xyz.sdk.mediation.source.LoadMaterialError;

public class JuheLoadError extends LoadMaterialError {
    public JuheLoadError(int httpResponseCode, String errorInfo, Throwable e) {
        super(httpResponseCode, errorInfo, e);
    }

    public JuheLoadError(int status, String msg) {
        super(status, msg);
    }
}
