// Stand-in for the JD ad SDK: a splash template ad (see JadTemplateAd). Once its view is on
// screen it is exposed, and dismissed when its seconds (the params' skip time) are over, on the
// main loop's clock.
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadTemplateAd;
import com.jd.ad.sdk.jad_jw.jad_er;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadSplash extends JadTemplateAd {
    /** Internal state the adapter's reader looks into (the stand-in holds none). */
    public jad_er splashAdImp;
    private boolean shown;

    public JadSplash(Activity context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }

    @Override
    protected void exposed() {
        if (shown) {
            return;
        }
        shown = true;
        super.exposed();
        JadYunSdk.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, params.skipTime * 1000L);
    }
}
