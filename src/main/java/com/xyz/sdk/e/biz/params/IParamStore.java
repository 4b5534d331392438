/*
 * Exposes a source time, session id and access key, plus a setter taking a key and module.
 */
package com.xyz.sdk.e.biz.params;

public interface IParamStore {
    long srcTime();

    String getSessionId();

    String getAccessKey();
    void setValue(String key, String module);
}
