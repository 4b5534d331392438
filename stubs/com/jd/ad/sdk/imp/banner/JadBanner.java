// Stand-in for the JD ad SDK: a banner template ad (see JadTemplateAd).
package com.jd.ad.sdk.imp.banner;

import android.content.Context;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadTemplateAd;
import com.jd.ad.sdk.jad_jw.jad_bo;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadBanner extends JadTemplateAd {
    /** Internal state the adapter's reader looks into (the stand-in holds none). */
    public jad_bo mBanner;

    public JadBanner(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }
}
