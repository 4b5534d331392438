/*
 * Contract MediaView uses for its video part, the same three operations as MediaCell.
 */
package com.xyz.sdk.e.display;

import android.view.View;

import com.xyz.sdk.mediation.source.IEmbeddedMaterial;

public interface VideoCell {

    void bindMediaView(int viewType, MaterialViewSpec spec, IEmbeddedMaterial ad);

    View getRoot();

    void setVisibility(int gone);
}
