// Stand-in for the Baidu ad SDK (an ad service that can't be had here): only the members the
// baidu adapter calls, plus setAppSid, the SDK init that BDSdkInitializer calls. Every ad request
// answers on the main thread after the call returns: without an app sid or an ad place id it
// fails, else it gets one plain ad for that place. AdView (a banner) is the class BDInitUtils probes;
// it reports ready (or its refusal) once first attached to a window, shown once it is visible on a
// window, and a click on it once shown.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class AdView extends FrameLayout {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static String appSid;

    private final String refusal;
    private AdViewListener listener;
    private boolean ready;
    private boolean shown;

    public AdView(Activity activity, String adPlaceId) {
        super(activity);
        refusal = refusal(adPlaceId);
        setOnClickListener(v -> {
            if (listener != null && shown) {
                listener.onAdClick(new JSONObject());
            }
        });
    }

    public static void setAppSid(android.content.Context context, String sid) {
        appSid = sid;
    }

    /** Why the SDK refuses a request for adPlaceId, or null when it serves it. */
    static String refusal(String adPlaceId) {
        if (TextUtils.isEmpty(appSid)) {
            return "app sid not set";
        }
        if (TextUtils.isEmpty(adPlaceId)) {
            return "empty ad place id";
        }
        return null;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener == null) {
            return;
        }
        if (refusal != null) {
            listener.onAdFailed(refusal);
            return;
        }
        if (!ready) {
            ready = true;
            listener.onAdReady(this);
        }
        reportShown();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        reportShown();
    }

    private void reportShown() {
        if (listener != null && ready && !shown && isAttachedToWindow() && getVisibility() == VISIBLE) {
            shown = true;
            listener.onAdShow(new JSONObject());
        }
    }

    public void destroy() {
        listener = null;
    }
}
