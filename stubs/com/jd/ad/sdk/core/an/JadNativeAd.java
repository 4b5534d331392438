// Stand-in for the JD ad SDK: a native ad with one material. Registering its view reports it
// visible on the main thread; a click on a click view reports a click, on a close view a close.
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.JadExtra;
import com.jd.ad.sdk.JadYunSdk;

import java.util.Collections;
import java.util.List;

public class JadNativeAd {
    private final List<JadMaterialData> dataList = Collections.singletonList(new JadMaterialData());

    public List<JadMaterialData> getDataList() {
        return dataList;
    }

    public JadExtra getJadExtra() {
        return new JadExtra();
    }

    /** Internal data the adapter's converter reads (the stand-in holds none). */
    public List jad_dq() {
        return null;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews, List<View> closeViews,
                                   final JadNativeAdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.nativeAdDidClick(JadNativeAd.this, v);
                        }
                    });
                }
            }
        }
        if (closeViews != null) {
            for (View view : closeViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.nativeAdDidClose(JadNativeAd.this, v);
                        }
                    });
                }
            }
        }
        JadYunSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.nativeAdBecomeVisible(JadNativeAd.this);
            }
        });
    }

    public void destroy() {
    }
}
