// Stand-in for the Baidu SDK's video patch ad (see AdView): a request gets the ad loaded and shown
// in the given layout, or onAdFailed.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.widget.RelativeLayout;

public class PatchVideoNative {
    private final String adPlaceId;
    private final IPatchVideoNativeListener listener;

    public PatchVideoNative(Activity activity, String adPlaceId, RelativeLayout layout, IPatchVideoNativeListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void requestAd(RequestParameters parameters) {
        final String refusal = AdView.refusal(adPlaceId);
        AdView.MAIN.post(() -> {
            if (refusal != null) {
                listener.onAdFailed(0, refusal);
            } else {
                listener.onAdLoad("normal");
                listener.onAdShow();
            }
        });
    }

    public interface IPatchVideoNativeListener {
        void onAdLoad(String materialType);
        void onAdFailed(int code, String reason);
        void onAdShow();
        void onAdClick();
        void playCompletion();
        void playError();
    }
}
