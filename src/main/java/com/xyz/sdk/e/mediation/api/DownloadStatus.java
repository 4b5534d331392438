/*
 * Immutable pair of a status code and a progress value, stored as given with no range check.
 */
package com.xyz.sdk.e.mediation.api;

/**
 * status: 1 idle, 2 downloading, 3 finished, 4 installed, 5 failed, 6 paused.
 */
public class DownloadStatus {
    private final int status;
    private final int progress;

    public DownloadStatus(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
