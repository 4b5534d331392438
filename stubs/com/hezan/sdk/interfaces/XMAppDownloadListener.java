// Stand-in for the Hezan SDK's app download callbacks (see com.hezan.sdk.XMAdManager): the
// stand-in's ads download nothing, so none is called.
package com.hezan.sdk.interfaces;

public interface XMAppDownloadListener {
    void onIdle();
    void onDownloadActive(int progress);
    void onDownloadPaused(int progress);
    void onDownloadFailed(int progress);
    void onDownloadFinished();
    void onInstalled();
}
