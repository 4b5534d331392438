/*
 * Receives an ad's show, close, click, dislike, ready and failure events.
 */
package com.xyz.sdk.e.mediation.api;

public interface IInteractionCallback {
    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onDislikeSelect();

    void onAdReady();

    void onAdFail();

}
