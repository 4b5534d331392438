/*
 * Contract MediaView uses for its image part: bind material by view type, expose the root, set
 * visibility.
 */
package com.xyz.sdk.e.display;

import android.view.View;

import com.xyz.sdk.mediation.source.IEmbeddedMaterial;

public interface MediaCell {
    void bindMediaView(int viewType, MaterialViewSpec spec, IEmbeddedMaterial ad);

    View getRoot();

    void setVisibility(int visible);
}
