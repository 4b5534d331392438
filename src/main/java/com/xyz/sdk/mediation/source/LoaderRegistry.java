/*
 * Maps integer ad source types to material loaders in a SparseArray; putSource registers or
 * replaces a type's loader and getSource looks it up.
 */
package com.xyz.sdk.mediation.source;

import android.util.SparseArray;

import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.mediation.api.INativeSourceRegistry;

public class LoaderRegistry implements INativeSourceRegistry {

    @SuppressWarnings("rawtypes")
    public final SparseArray<IMaterialLoader<?>> loaders = new SparseArray<>();

    @SuppressWarnings("unchecked")
    @Override
    public <T> IMaterialLoader<T> getSource(int adSrcType) {
        IMaterialLoader<T> loader = (IMaterialLoader<T>) loaders.get(adSrcType);
        // A missing or null entry yields a new EmptySourceLoader, so callers never receive null.
        return loader == null ? new EmptySourceLoader<>() : loader;
    }

    @Override
    public void putSource(int adSrcType, IMaterialLoader materialLoader) {
        loaders.put(adSrcType, materialLoader);
    }
}
