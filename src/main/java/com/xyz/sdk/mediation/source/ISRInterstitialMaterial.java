/*
 * Marker type that adds no members to IEmbeddedMaterial.
 */
package com.xyz.sdk.mediation.source;

public interface ISRInterstitialMaterial extends IEmbeddedMaterial {
}
