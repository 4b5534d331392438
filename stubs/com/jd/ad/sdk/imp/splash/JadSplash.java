// Stand-in for the JD ad SDK: a splash template ad (see JadTemplateAd).
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadTemplateAd;
import com.jd.ad.sdk.jad_jw.jad_er;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadSplash extends JadTemplateAd {
    /** Internal state the adapter's reader looks into (the stand-in holds none). */
    public jad_er splashAdImp;

    public JadSplash(Activity context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }
}
