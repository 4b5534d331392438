// Stand-in for the csj SDK's splash ad (see TTVfSdk): its view is a plain frame; once on screen it
// shows, and its time is over after five seconds. A click on it goes to the listener.
package com.bykv.vk.openvk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTSphObject extends VfAd {
    static final long SHOW_MILLIS = 5000;
    private final View view;
    private VfInteractionListener listener;

    TTSphObject(Context context) {
        view = new FrameLayout(context);
    }

    public void setSplashInteractionListener(VfInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(v -> listener.onClicked(v, getInteractionType()));
    }

    public View getSplashView() {
        whenShown(view, () -> {
            listener.onShow(view, getInteractionType());
            MAIN.postDelayed(listener::onTimeOver, SHOW_MILLIS);
        });
        return view;
    }

    public interface VfInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onSkip();

        void onTimeOver();
    }
}
