/*
 * Bridges TTVf app-download callbacks to a BaseMaterial's stored download state and to its
 * registered DownloadListener set. createDownloadListener returns a listener closed over one
 * material. Every callback first stores a DownloadStatus (status code plus percent) on the
 * material through setAdListener, then walks material.getDownloadListeners() and forwards the
 * event to each listener still reachable. Storing happens before the null check on the set, so the
 * material's status is updated even when nobody is listening. The status codes set are 1 for idle,
 * 2 for active, 6 for paused, 5 for failed, 3 for finished and 4 for installed.
 */
package com.xyz.sdk.e.source.csj;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.mediation.source.BaseMaterial;

import java.util.HashSet;

public class CsjDownloadAdapter {

    /**
     * The returned listener holds the material strongly, so the material stays reachable for as
     * long as whoever holds the listener keeps it.
     */
    public static TTAppDownloadListener createDownloadListener(BaseMaterial material) {
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                int status = 1;
                int percent = 0;
                DownloadStatus downloadStatus = new DownloadStatus(status, percent);
                material.setAdListener(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> listeners = material.getDownloadListeners();
                // With a null set the callback returns early; the status stored just above still
                // stands.
                if (listeners == null) return;
                for (HashWeakReference<DownloadListener> listenerRef : listeners) {
                    // References are weak, so a listener that has been garbage collected yields
                    // null and is skipped rather than removed from the set.
                    DownloadListener listener = listenerRef.get();
                    if (listener != null)
                        listener.onIdle();
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                int status = 2;
                // Multiplying before dividing keeps the fraction in long arithmetic: totalBytes
                // 2000 and currBytes 500 give 500*100/2000 = 25. A total of 0 or less yields 0
                // instead of dividing by zero.
                int percent = totalBytes <= 0 ? 0 : (int) (currBytes * 100 / totalBytes);
                // Caps the value when currBytes exceeds totalBytes; for example, 2100 of 2000
                // computes 105 and becomes 100.
                if (percent > 100) percent = 100;
                DownloadStatus downloadStatus = new DownloadStatus(status, percent);
                material.setAdListener(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> listeners = material.getDownloadListeners();
                if (listeners == null) return;
                for (HashWeakReference<DownloadListener> listenerRef : listeners) {
                    DownloadListener listener = listenerRef.get();
                    if (listener != null)
                        listener.onDownloadActive(percent);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                int status = 6;
                // Same percent rule as onDownloadActive, recorded with status 6.
                int percent = totalBytes <= 0 ? 0 : (int) (currBytes * 100 / totalBytes);
                if (percent > 100) percent = 100;
                DownloadStatus downloadStatus = new DownloadStatus(status, percent);
                material.setAdListener(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> listeners = material.getDownloadListeners();
                if (listeners == null) return;
                for (HashWeakReference<DownloadListener> listenerRef : listeners) {
                    DownloadListener listener = listenerRef.get();
                    if (listener != null)
                        listener.onDownloadPaused(percent);
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                int status = 5;
                // Same percent rule, recorded with status 5, so the last progress before the
                // failure is kept.
                int percent = totalBytes <= 0 ? 0 : (int) (currBytes * 100 / totalBytes);
                if (percent > 100) percent = 100;
                DownloadStatus downloadStatus = new DownloadStatus(status, percent);
                material.setAdListener(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> listeners = material.getDownloadListeners();
                if (listeners == null) return;
                for (HashWeakReference<DownloadListener> listenerRef : listeners) {
                    DownloadListener listener = listenerRef.get();
                    if (listener != null)
                        listener.onDownloadFailed(percent);
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                int status = 3;
                // Finished reports 100 without consulting totalBytes.
                int percent = 100;
                DownloadStatus downloadStatus = new DownloadStatus(status, percent);
                material.setAdListener(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> listeners = material.getDownloadListeners();
                if (listeners == null) return;
                for (HashWeakReference<DownloadListener> listenerRef : listeners) {
                    DownloadListener listener = listenerRef.get();
                    if (listener != null)
                        listener.onDownloadFinished();
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                int status = 4;
                // Installation is recorded as status 4 at 100 percent; fileName and appName play
                // no part.
                int percent = 100;
                DownloadStatus downloadStatus = new DownloadStatus(status, percent);
                material.setAdListener(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> listeners = material.getDownloadListeners();
                if (listeners == null) return;
                for (HashWeakReference<DownloadListener> listenerRef : listeners) {
                    DownloadListener listener = listenerRef.get();
                    if (listener != null)
                        listener.onInstalled();
                }
            }
        };
    }
}
