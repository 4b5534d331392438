/*
 * Reward video material played on an activity, with reward events going to the listener given to
 * show and interaction events to a listener set separately.
 */
package com.xyz.sdk.mediation.source;

import android.app.Activity;

import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;

public interface IRewardVideoMaterial extends IMaterial {

    /**
     * Returns false when another reward video is on screen.
     */
    boolean show(Activity activity, IRewardVideoListener listener);

    void setMaterialInteractionListener(IMaterialInteractionListener listener);
}
