/*
 * Media area of an ad: it binds a material by view type and spec, and exposes its root and label
 * views.
 */
package com.xyz.sdk.e.display;

import android.view.View;
import android.widget.ImageView;

import com.xyz.sdk.mediation.source.IEmbeddedMaterial;

public interface IMediaView {

    void bindMediaView(int viewType, MaterialViewSpec spec, IEmbeddedMaterial material);

    View getRoot();

    ImageView getLabelView();
}
