package com.xyz.sdk.e.biz.common;

/**
 * Optional; looked up in CM, where nothing registers one.
 */
public interface RequestLifecycleObserver {

    void onStartRequest(String triggerId);
}
