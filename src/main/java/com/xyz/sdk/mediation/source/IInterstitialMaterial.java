/*
 * Interstitial material shown over an activity; its events go to the listener passed to show.
 */
package com.xyz.sdk.mediation.source;

import android.app.Activity;

import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.api.IMaterial;

public interface IInterstitialMaterial extends IMaterial {

    void show(Activity activity, IInterstitialListener listener);
}
