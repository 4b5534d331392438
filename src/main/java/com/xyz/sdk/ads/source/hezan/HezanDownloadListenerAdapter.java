/*
 * Bridges the SDK's app download callbacks to a material's own download state and listeners.
 * createDownloadListener returns one listener bound to a material. Each of its callbacks first
 * stores a new DownloadStatus on the material and then notifies every registered listener that is
 * still reachable. The status is recorded even when the material has no listener set, so later
 * readers of the material see the latest state.
 */
package com.xyz.sdk.ads.source.hezan;

import com.hezan.sdk.interfaces.XMAppDownloadListener;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.mediation.source.BaseMaterial;

import java.util.HashSet;

/**
 * Hezan 广告下载监听器适配器。
 */
public class HezanDownloadListenerAdapter {

    /**
     * 将 Hezan 的下载监听器转换为自身的下载监听器，统一处理。
     */
    public static XMAppDownloadListener createDownloadListener(final BaseMaterial material) {
        // Each callback pairs a state code with a number: idle is (1, 0), active is (2, the SDK's
        // progress), finished is (3, 100), installed is (4, 100), failed is (5, the SDK's value)
        // and paused is (6, the SDK's value).
        return new XMAppDownloadListener() {
            @Override
            public void onIdle() {
                DownloadStatus downloadStatus = new DownloadStatus(1, 0);
                // The status is stored before the listener set is checked, so it is kept even when
                // a null set causes an early return.
                material.setAdListener(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> downloadListeners = material.getDownloadListeners();
                if (null == downloadListeners) {
                    return;
                }
                // Listeners are held weakly; collected ones are skipped but not removed from the
                // set.
                for (HashWeakReference<DownloadListener> hashWeakReference : downloadListeners) {
                    DownloadListener downloadListener = hashWeakReference.get();
                    if (null != downloadListener) {
                        downloadListener.onIdle();
                    }
                }

            }

            @Override
            public void onDownloadActive(int i) {
                // The SDK's int is passed unchanged both into the status and to each listener: 40,
                // for example, gives DownloadStatus(2, 40) and onDownloadActive(40).
                DownloadStatus downloadStatus = new DownloadStatus(2, i);
                material.setAdListener(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> downloadListeners = material.getDownloadListeners();
                if (null == downloadListeners) {
                    return;
                }
                for (HashWeakReference<DownloadListener> hashWeakReference : downloadListeners) {
                    DownloadListener downloadListener = hashWeakReference.get();
                    if (null != downloadListener) {
                        downloadListener.onDownloadActive(i);
                    }
                }
            }

            @Override
            public void onDownloadFinished() {
                // Finish is recorded with a fixed 100, whatever the last active value was.
                DownloadStatus downloadStatus = new DownloadStatus(3, 100);
                material.setAdListener(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> downloadListeners = material.getDownloadListeners();
                if (null == downloadListeners) {
                    return;
                }
                for (HashWeakReference<DownloadListener> hashWeakReference : downloadListeners) {
                    DownloadListener downloadListener = hashWeakReference.get();
                    if (null != downloadListener) {
                        downloadListener.onDownloadFinished();
                    }
                }

            }

            @Override
            public void onDownloadFailed(int i) {
                // Failure keeps the SDK's int as the second status value, the same int that is
                // given to listeners.
                DownloadStatus downloadStatus = new DownloadStatus(5, i);
                material.setAdListener(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> downloadListeners = material.getDownloadListeners();
                if (null == downloadListeners) {
                    return;
                }
                for (HashWeakReference<DownloadListener> hashWeakReference : downloadListeners) {
                    DownloadListener downloadListener = hashWeakReference.get();
                    if (null != downloadListener) {
                        downloadListener.onDownloadFailed(i);
                    }
                }

            }

            @Override
            public void onInstalled() {
                // Installed uses code 4 with 100, so a finished-then-installed sequence ends with
                // the status at code 4.
                DownloadStatus downloadStatus = new DownloadStatus(4, 100);
                material.setAdListener(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> downloadListeners = material.getDownloadListeners();
                if (null == downloadListeners) {
                    return;
                }
                for (HashWeakReference<DownloadListener> hashWeakReference : downloadListeners) {
                    DownloadListener downloadListener = hashWeakReference.get();
                    if (null != downloadListener) {
                        downloadListener.onInstalled();
                    }
                }

            }

            @Override
            public void onDownloadPaused(int i) {
                // Paused stores the SDK's int under code 6 and forwards it to listeners unchanged.
                DownloadStatus downloadStatus = new DownloadStatus(6, i);
                material.setAdListener(downloadStatus);
                HashSet<HashWeakReference<DownloadListener>> downloadListeners = material.getDownloadListeners();
                if (null == downloadListeners) {
                    return;
                }
                for (HashWeakReference<DownloadListener> hashWeakReference : downloadListeners) {
                    DownloadListener downloadListener = hashWeakReference.get();
                    if (null != downloadListener) {
                        downloadListener.onDownloadPaused(i);
                    }
                }
            }
        };
    }
}
