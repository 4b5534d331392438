/*
 * Carries a Ks SDK load error code and message as an exception cause.
 */
package com.xyz.sdk.e.source.kuaishou;

public class KsLoadException extends Exception {
    public final int code;

    public KsLoadException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
