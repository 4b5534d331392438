/*
 * Callbacks for an app download's lifecycle, with progress passed for the active, paused and
 * failed states.
 */
package com.xyz.sdk.e.mediation.api;

public interface DownloadListener {

    void onIdle();

    void onDownloadActive(int progress);

    void onDownloadPaused(int progress);

    void onDownloadFailed(int progress);

    void onDownloadFinished();

    void onInstalled();
}
