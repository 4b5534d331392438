/*
 * Supplies an ISplashLoader; MaterialManager.getLoader calls it after looking up a token.
 */
package com.xyz.sdk.e.mediation.api;

public interface ISplashLoaderProvider {

    ISplashLoader getLoader();
}
