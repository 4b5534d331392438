/*
 * Marker type for splash materials; it adds no members to IMaterial.
 */
package com.xyz.sdk.mediation.source;

import com.xyz.sdk.e.mediation.api.IMaterial;

public interface ISplashMaterial extends IMaterial {
}
