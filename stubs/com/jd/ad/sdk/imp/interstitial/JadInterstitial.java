// Stand-in for the JD ad SDK: an interstitial template ad (see JadTemplateAd); showInterstitialAd
// shows it and closes it on the main thread.
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.content.Context;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadTemplateAd;
import com.jd.ad.sdk.jad_jw.jad_dq;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadInterstitial extends JadTemplateAd {
    /** Internal state the adapter's reader looks into (the stand-in holds none). */
    public jad_dq mInterstitial;

    public JadInterstitial(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }

    /** Shows the rendered ad: it is exposed, then dismissed. */
    public void showInterstitialAd(Activity activity) {
        JadYunSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdExposure();
                listener.onAdDismissed();
            }
        });
    }
}
