/*
 * Source of the OAID: a support check plus an asynchronous request answered through OaidCallback.
 */
package com.xyz.sdk.e.components.oaid;

public interface OaidProvider {

    boolean isSupported();

    void requestOaid(OaidCallback callback);
}
