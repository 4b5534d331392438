// Stand-in for the kuaishou SDK's feed ad drawn by the SDK (see KsAdSDK): its view is a plain
// frame; its show (once on screen) and clicks go to the interaction listener.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class KsFeedAd extends KsAd {
    private AdInteractionListener listener;

    /** 2: opens a landing page (1 would be an app download). */
    public int getInteractionType() {
        return 2;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        View view = new FrameLayout(context);
        view.setOnClickListener(v -> listener.onAdClicked());
        whenShown(view, () -> listener.onAdShow());
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
