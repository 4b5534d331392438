package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.mediation.source.LoadMaterialError;

public interface MediationAdListener<T> {

    /**
     * Returns true when the caller keeps the material, false to leave it in the pool.
     */
    boolean onLoad(T material);

    void onError(LoadMaterialError error);
}
