/*
 * Contract for testing a scene by name and whether any scene is active.
 */
package com.xyz.sdk.e.utils;

public interface ISceneStub {

    boolean isScene(String scene);

    boolean anySceneActive();
}
