/*
 * Draw-video material: adds IDrawVideoMaterial on top of the embedded base and only passes the ad
 * info through.
 */
package com.xyz.sdk.mediation.source;

import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

public abstract class AbstractDrawVideoMaterial extends AbstractEmbeddedMaterial implements IDrawVideoMaterial {
    public AbstractDrawVideoMaterial(IMutableAdInfo materialInfo) {
        super(materialInfo);
    }
}
