/*
 * Delegates the upload of a share-install log, identified by its batch id and source qid.
 */
package com.xm.xmcommon.business.shareIntall;

/**
 * 裂变安装日志上报代理（由日志模块实现）
 */
public interface IXMShareInstallLogUpload {

    void uploadInstallLog(String installBatchId, String shareInstallQid, UploadCallback callback);

    /**
     * Only success is signalled; a failed upload calls nothing.
     */
    interface UploadCallback {
        void onSuccess();
    }
}
