/*
 * Callback interface reporting a download's start, progress value, error text and completed file
 * path.
 */
package com.eldafen.nog_sdk.callback;

public interface DownloadListener {
    void onStart();

    void onProgress(float progress);

    void onError(String error);

    void onCompleted(String loadApkPath);
}
