// Stand-in for the kuaishou SDK's splash ad (see KsAdSDK): its view is a plain frame (inside a
// fragment for fragment activities); once on screen it shows, and it ends after five seconds. A
// click on it goes to the listener.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class KsSplashScreenAd extends KsAd {
    static final long SHOW_MILLIS = 5000;

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = new FrameLayout(context);
        view.setOnClickListener(v -> listener.onAdClicked());
        whenShown(view, () -> {
            listener.onAdShowStart();
            MAIN.postDelayed(listener::onAdShowEnd, SHOW_MILLIS);
        });
        return view;
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.ad = this;
        fragment.listener = listener;
        return fragment;
    }

    /** Holds the splash view; the ad is gone when the system recreates it. */
    public static class SplashFragment extends Fragment {
        KsSplashScreenAd ad;
        SplashScreenAdInteractionListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return ad == null ? null : ad.getView(inflater.getContext(), listener);
        }
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String message);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
