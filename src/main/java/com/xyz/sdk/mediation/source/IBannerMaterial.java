/*
 * Banner material shown in one of two ways: at a screen position given by gravity and x/y offsets,
 * optionally floating, or inside a given container. Events go to the listener passed in, and
 * dismiss removes the banner.
 */
package com.xyz.sdk.mediation.source;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;

public interface IBannerMaterial extends IMaterial {

    void show(Activity activity, int gravity, int x, int y, boolean floating, IMaterialInteractionListener listener);

    void show(ViewGroup container, IMaterialInteractionListener listener);

    void dismiss();
}
