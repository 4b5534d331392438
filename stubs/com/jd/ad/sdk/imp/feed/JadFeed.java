// Stand-in for the JD ad SDK: a feed template ad (see JadTemplateAd).
package com.jd.ad.sdk.imp.feed;

import android.content.Context;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadTemplateAd;
import com.jd.ad.sdk.jad_jw.jad_cp;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadFeed extends JadTemplateAd {
    /** Internal state the adapter's reader looks into (the stand-in holds none). */
    public jad_cp feedImp;

    public JadFeed(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }
}
