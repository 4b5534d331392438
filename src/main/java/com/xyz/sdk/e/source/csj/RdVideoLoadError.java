package com.xyz.sdk.e.source.csj;

/**
 * Carries the SDK error code with its message, as the cause of a LoadMaterialError.
 */
public class RdVideoLoadError extends Exception {
    public final int code;

    public RdVideoLoadError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
