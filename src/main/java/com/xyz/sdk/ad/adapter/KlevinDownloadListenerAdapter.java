/*
 * Bridges the SDK's app-download callbacks to a BaseMaterial. Every callback first hands a
 * DownloadStatus to the material and then fans the same event out to the download listeners the
 * material holds. Each event uses its own status code. The three progress callbacks turn byte
 * counts into a whole percentage, while finished and installed always record 100. Listeners are
 * held through weak references, so one whose referent has been collected is skipped rather than
 * removed.
 */
package com.xyz.sdk.ad.adapter;

import com.tencent.klevin.ads.ad.AppDownloadListener;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.mediation.source.BaseMaterial;

import java.util.HashSet;

public class KlevinDownloadListenerAdapter {

    /**
     * Returns a new listener bound to this material, which the caller attaches to the SDK ad. The
     * anonymous class captures the material, so that material keeps receiving status updates for
     * as long as the SDK holds the listener.
     */
    public static AppDownloadListener createDownloadListener(final BaseMaterial material) {
        return  new AppDownloadListener() {
            @Override
            public void onIdle() {
                // Idle records code 1 with progress 0. The other callbacks use 2 for active, 6 for
                // paused, 5 for failed, 3 for finished and 4 for installed.
                DownloadStatus status = new DownloadStatus(1, 0);
                // The status is handed to the material before any listener runs, and even when
                // there are no listeners at all.
                material.setAdListener(status);
                HashSet<HashWeakReference<DownloadListener>> set = material.getDownloadListeners();
                // With a null set, only the status update above takes effect.
                if (set == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> wref: set) {
                    // get() returns null once the listener has been garbage-collected; such
                    // entries are skipped here but stay in the set.
                    DownloadListener l = wref.get();
                    if (l != null) {
                        l.onIdle();
                    }
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String url, String name) {
                // Progress is currBytes*100/totalBytes, computed in long and truncated. For
                // example, 512 of 2048 bytes gives 25 and 2047 of 2048 gives 99. An unknown total
                // (0 or negative) gives 0 instead of dividing by zero, and values above 100 are
                // capped.
                int percent = totalBytes <= 0 ? 0 : (int) (currBytes * 100 / totalBytes);
                if (percent > 100) {
                    percent = 100;
                }
                DownloadStatus status = new DownloadStatus(2, percent);
                material.setAdListener(status);
                HashSet<HashWeakReference<DownloadListener>> set = material.getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> wref: set) {
                    DownloadListener l = wref.get();
                    if (l != null) {
                        l.onDownloadActive(percent);
                    }
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String url, String name) {
                int percent = totalBytes <= 0 ? 0 : (int) (currBytes * 100 / totalBytes);
                if (percent > 100) {
                    percent = 100;
                }
                DownloadStatus status = new DownloadStatus(6, percent);
                material.setAdListener(status);
                HashSet<HashWeakReference<DownloadListener>> set = material.getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> wref: set) {
                    DownloadListener l = wref.get();
                    if (l != null) {
                        l.onDownloadPaused(percent);
                    }
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String url, String name) {
                int percent = totalBytes <= 0 ? 0 : (int) (currBytes * 100 / totalBytes);
                if (percent > 100) {
                    percent = 100;
                }
                DownloadStatus status = new DownloadStatus(5, percent);
                material.setAdListener(status);
                HashSet<HashWeakReference<DownloadListener>> set = material.getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> wref: set) {
                    DownloadListener l = wref.get();
                    if (l != null) {
                        l.onDownloadFailed(percent);
                    }
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String url, String name) {
                DownloadStatus status = new DownloadStatus(3, 100);
                material.setAdListener(status);
                HashSet<HashWeakReference<DownloadListener>> set = material.getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> wref: set) {
                    DownloadListener l = wref.get();
                    if (l != null) {
                        l.onDownloadFinished();
                    }
                }
            }

            @Override
            public void onInstalled(String s, String s1) {
                // Installed uses code 4 and ignores both strings the SDK passes in.
                DownloadStatus status = new DownloadStatus(4, 100);
                material.setAdListener(status);
                HashSet<HashWeakReference<DownloadListener>> set = material.getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> wref: set) {
                    DownloadListener l = wref.get();
                    if (l != null) {
                        l.onInstalled();
                    }
                }
            }
        };
    }
}
