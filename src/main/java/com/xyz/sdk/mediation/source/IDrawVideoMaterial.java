/*
 * Marker type for draw video materials; it adds nothing to IEmbeddedMaterial.
 */
package com.xyz.sdk.mediation.source;

public interface IDrawVideoMaterial extends IEmbeddedMaterial {
}
