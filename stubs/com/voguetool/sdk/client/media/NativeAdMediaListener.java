// Stand-in for the juhe (voguetool) ad SDK: the video events of a native ad.
package com.voguetool.sdk.client.media;

import com.voguetool.sdk.client.AdError;

public interface NativeAdMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError error);

    void onVideoStop();

    void onVideoClicked();
}
