/*
 * Maps an int slot type to a custom IMaterialLoader, storing it and retrieving it.
 */
package com.xyz.sdk.e.mediation.api;

public interface INativeSourceRegistry {

    /**
     * 插入自定义类型的加载器
     */
    void putSource(int slotType, IMaterialLoader materialLoader);

    /**
     * 获取自定义类型的加载器
     */
    <T> IMaterialLoader<T> getSource(int slotType);
}
