// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// a template native ad for one unit, drawn in its own view group (a plain frame). load()
// answers on the main thread: loaded, or failed when the unit id is empty; when the group is
// first attached to a window it logs an impression, and a click on it is reported.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MBNativeAdvancedHandler {
    private final MBridgeIds ids;
    private final FrameLayout group;
    private NativeAdvancedAdListener listener;
    private boolean logged;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        ids = new MBridgeIds(unitId);
        group = new FrameLayout(activity) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!logged) {
                    logged = true;
                    listener.onLogImpression(ids);
                }
            }
        };
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(ids);
            }
        });
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public ViewGroup getAdViewGroup() {
        return group;
    }

    public void setNativeViewSize(int width, int height) {
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int mode) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(ids.unitId)) {
                    listener.onLoadFailed(ids, "unit id is empty");
                } else {
                    listener.onLoadSuccessed(ids);
                }
            }
        });
    }

    public void loadByToken(String token) {
        load();
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
