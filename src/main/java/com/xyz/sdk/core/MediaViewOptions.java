package com.xyz.sdk.core;

/**
 * Video events of a feed media view; the caller overrides the ones it needs.
 */
public class MediaViewOptions {

    public void onVideoInit() {
    }

    public void onVideoLoading() {
    }

    public void onVideoReady() {
    }

    public void onVideoLoaded() {
    }

    public void onVideoStart() {
    }

    public void onVideoPause() {
    }

    public void onVideoResume() {
    }

    public void onVideoCompleted() {
    }

    public void onVideoError() {
    }

    public void onVideoStop() {
    }

    public void onVideoClicked() {
    }

    public void onVideoCached() {
    }
}
