/*
 * Receives the outcome of an OAID request: either the identifier or an exception.
 */
package com.xyz.sdk.e.components.oaid;

public interface OaidCallback {

    void onOaidResult(String oaid);

    void onOaidError(Exception exception);
}
