/*
 * Result callback for one material load: either a list of loaded items of type T, or a
 * LoadMaterialError.
 */
package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.mediation.source.LoadMaterialError;

import java.util.List;

public interface IMaterialLoadListener<T> {

    /**
     * 加载成功
     */
    void onLoad(List<T> t);

    /**
     * 加载失败
     */
    void onError(LoadMaterialError error);
}
