/*
 * Mutable holder for the debug and test-server flags. Both stay false until their setters are
 * called, and isTestServer ignores its Context argument.
 */
package com.xyz.sdk.core.components.config;

import android.content.Context;

import com.xyz.sdk.e.biz.config.IBuildConfig;

public class BuildConfigImpl implements IBuildConfig {

    public boolean debug;
    public boolean testServer;

    public BuildConfigImpl() {
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public boolean isTestServer(Context context) {
        return testServer;
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void setTestServer(boolean testServer) {
        this.testServer = testServer;
    }
}
