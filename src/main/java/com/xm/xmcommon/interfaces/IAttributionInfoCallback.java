/*
 * Delivers attribution and click-id text on success; failure carries no detail.
 */
package com.xm.xmcommon.interfaces;

/**
 * 归因信息回调
 */
public interface IAttributionInfoCallback {

    void onSuccess(String attributionStr, String clickIdStr);

    void onFail();
}
