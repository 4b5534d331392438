/*
 * User events on a shown ad: display, click, close, creative button, dislike.
 */
package com.xyz.sdk.e.mediation.api;

public interface IMaterialInteractionListener {

    void onAdShow();

    void onAdClick();

    void onAdvClose();

    void onCreativeButtonClick();

    void onDislikeSelect();
}
