// Stand-in for the JD ad SDK: what its template ads share. loadAd loads on the main thread (or
// fails, see JadYunSdk.refusal), then renders a plain view that reports exposure once it is
// attached to a window (see exposed) and a click when clicked.
package com.jd.ad.sdk.imp;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.JadExtra;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadTemplateAd {
    private final Context context;
    protected final JadPlacementParams params;
    protected final JadListener listener;

    protected JadTemplateAd(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public JadExtra getJadExtra() {
        return new JadExtra();
    }

    public void loadAd() {
        JadYunSdk.post(new Runnable() {
            @Override
            public void run() {
                int code = JadYunSdk.refusal(params.placementId);
                if (code != 0) {
                    listener.onAdLoadFailed(code, "no ad for placement " + params.placementId);
                    return;
                }
                listener.onAdLoadSuccess();
                View view = new View(context);
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        exposed();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                });
                listener.onAdRenderSuccess(view);
            }
        });
    }

    /** The rendered view is on screen. */
    protected void exposed() {
        listener.onAdExposure();
    }
}
