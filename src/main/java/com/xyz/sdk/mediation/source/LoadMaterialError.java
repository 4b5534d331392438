/*
 * Load failure that carries an int code beside its message and optional cause; getCode returns the
 * code exactly as given.
 */
package com.xyz.sdk.mediation.source;

public class LoadMaterialError extends Exception {
    private final int code;

    public LoadMaterialError(int code, String message) {
        super(message);
        this.code = code;
    }

    public LoadMaterialError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
