/*
 * Error type for JadYunSdk material loading that adds nothing to LoadMaterialError; both
 * constructors pass their arguments straight through, with or without a cause.
 */
package com.xyz.sdk.e.source.jd;

import com.xyz.sdk.mediation.source.LoadMaterialError;

public class JdLoadMaterialError extends LoadMaterialError {

    public JdLoadMaterialError(int code, String message, Throwable throwable) {
        super(code, message, throwable);
    }

    public JdLoadMaterialError(int code, String message) {
        super(code, message);
    }
}
