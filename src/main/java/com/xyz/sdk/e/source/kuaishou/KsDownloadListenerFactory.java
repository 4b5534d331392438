/*
 * Builds a KsAppDownloadListener that mirrors the library's download events onto one material.
 * Each event stores a DownloadStatus on the material and then calls the matching method on every
 * DownloadListener in the material's set whose reference still resolves. For a KsNativeMaterial
 * the downloading flag is set on progress and cleared on finish or failure.
 */
package com.xyz.sdk.e.source.kuaishou;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.mediation.source.BaseMaterial;
import com.xyz.sdk.e.utils.IToastUtils;

import java.util.HashSet;

/**
 * 描述: kuaishou 下载监听
 */
public class KsDownloadListenerFactory {

    public static IToastUtils toastUtils = CM.use(IToastUtils.class);

    public static KsAppDownloadListener createDownloadListener(final BaseMaterial material) {
        return new KsAppDownloadListener() {
            @Override
            public void onIdle() {

                // Status 1 with 0 percent marks idle; the other handlers store 2 with the percent
                // for progress, 3 for finished, 5 for failed and 4 for installed.
                DownloadStatus status = new DownloadStatus(1, 0);
                material.setAdListener(status);

                final HashSet<HashWeakReference<DownloadListener>> downloadListeners = material.getDownloadListeners();
                // The status is stored before this check, so it is kept even when the material has
                // no listener set.
                if (downloadListeners == null) return;
                for (HashWeakReference<DownloadListener> listenerWr : downloadListeners) {
                    // An entry whose get() returns null is skipped but stays in the set.
                    DownloadListener listener = listenerWr.get();
                    if (listener != null) {
                        listener.onIdle();
                    }
                }
            }

            @Override
            public void onProgressUpdate(int percent) {

                if (material instanceof KsNativeMaterial) {
                    ((KsNativeMaterial) material).downloading = true;
                }

                // The percent is capped at 100, so 130 becomes 100 in both the stored status and
                // onDownloadActive; values below 0 pass through unchanged.
                if (percent > 100) percent = 100;

                DownloadStatus status = new DownloadStatus(2, percent);
                material.setAdListener(status);

                final HashSet<HashWeakReference<DownloadListener>> downloadListeners = material.getDownloadListeners();
                if (downloadListeners == null) return;
                for (HashWeakReference<DownloadListener> listenerWr : downloadListeners) {
                    DownloadListener listener = listenerWr.get();
                    if (listener != null) {
                        listener.onDownloadActive(percent);
                    }
                }
            }

            @Override
            public void onDownloadFinished() {


                if (material instanceof KsNativeMaterial) {
                    ((KsNativeMaterial) material).downloading = false;
                }

                // Finished is stored with 100 percent whatever the last progress value was.
                DownloadStatus status = new DownloadStatus(3, 100);
                material.setAdListener(status);

                final HashSet<HashWeakReference<DownloadListener>> downloadListeners = material.getDownloadListeners();
                if (downloadListeners == null) return;
                for (HashWeakReference<DownloadListener> listenerWr : downloadListeners) {
                    DownloadListener listener = listenerWr.get();
                    if (listener != null) {
                        listener.onDownloadFinished();
                    }
                }


            }

            @Override
            public void onDownloadFailed() {
                if (material instanceof KsNativeMaterial) {
                    ((KsNativeMaterial) material).downloading = false;
                }

                DownloadStatus status = new DownloadStatus(5, 0);
                material.setAdListener(status);

                final HashSet<HashWeakReference<DownloadListener>> downloadListeners = material.getDownloadListeners();
                if (downloadListeners == null) return;
                for (HashWeakReference<DownloadListener> listenerWr : downloadListeners) {
                    DownloadListener listener = listenerWr.get();
                    if (listener != null) {
                        // The library's failure callback carries no code, so 0 is passed on.
                        listener.onDownloadFailed(0);
                    }
                }
            }

            @Override
            public void onInstalled() {

                // Installation leaves the downloading flag of a KsNativeMaterial as it was.
                DownloadStatus status = new DownloadStatus(4, 100);
                material.setAdListener(status);

                final HashSet<HashWeakReference<DownloadListener>> downloadListeners = material.getDownloadListeners();
                if (downloadListeners == null) return;
                for (HashWeakReference<DownloadListener> listenerWr : downloadListeners) {
                    DownloadListener listener = listenerWr.get();
                    if (listener != null) {
                        listener.onInstalled();
                    }
                }
            }

            // The start of a download is not mirrored; the first change after idle comes from
            // onProgressUpdate.
            @Override
            public void onDownloadStarted() {

            }
        };
    }
}
