/*
 * Receives which of a prompt's two buttons, cancel or sure, was pressed.
 */
package com.eldafen.nog_sdk.callback;

public interface PromptCallback {
    void cancel();

    void sure();
}
