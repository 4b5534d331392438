/*
 * Callback for an invocation: success carries an invoke id, otherwise failure or an exception.
 */
package com.syrador.flowertown.utils;

public interface InvokeListener {

	public void onSuccess(String invokeId);
    public void onFailure();
    public void onError(Exception e);
}
