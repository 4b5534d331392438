/*
 * Receives one request's outcome: the reply body, or an error text such as a status code with
 * body.
 */
package com.xm.xmcommon.business.http;

public interface XMRequestCallback {

    void onSuccess(String response);

    void onFailure(String message);
}
