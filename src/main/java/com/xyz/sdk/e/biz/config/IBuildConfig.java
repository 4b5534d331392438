/*
 * Read and write access to the debug and test-server flags; only the test-server check takes a
 * Context.
 */
package com.xyz.sdk.e.biz.config;

import android.content.Context;

public interface IBuildConfig {
    boolean isDebug();

    boolean isTestServer(Context context);

    void setDebug(boolean debug);

    void setTestServer(boolean testServer);
}
