/*
 * Per-slot material source: it loads with a remote flag and a SceneInfo, hands out one item, and
 * reports its cache count and config state.
 */
package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.mediation.source.SceneInfo;

public interface IMaterialProvider<T extends IMaterial> {

    void load(boolean remote, SceneInfo sceneInfo, MediationAdListener<T> listener);

    T obtain(boolean ignoreVideo, SceneInfo sceneInfo);

    int getCacheCount();

    boolean isConfigOn();
}
