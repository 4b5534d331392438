package com.xyz.sdk.e.source.csj;

import com.xyz.sdk.e.source.kuaishou.KsLoadException;

/**
 * The csj name of KsLoadException: the SDK error code with its message, as the cause of a
 * LoadMaterialError.
 */
public class RdVideoLoadError extends KsLoadException {

    public RdVideoLoadError(int code, String msg) {
        super(code, msg);
    }
}
