/*
 * Fans each ad event out to two optional listeners, the caller's IMaterialInteractionListener and
 * the material's IInteractionCallback. Each dispatch method notifies the first and then the
 * second, skipping whichever is null. Close maps to onAdvClose on the first and onAdClose on the
 * second. NativeMaterial fills one holder per bindView call.
 */
package com.xyz.sdk.e.source.huawei.nativead;

import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;

public class InteractionListenerHolder {
    public IMaterialInteractionListener listener;
    public IInteractionCallback interactionListener;

    public InteractionListenerHolder() {
    }

    public void dispatchClick() {
        // Reading the field into a local keeps the null check and the call on the same reference,
        // even if a setter runs in between.
        IMaterialInteractionListener listener = this.listener;
        if (listener != null) {
            listener.onAdClick();
        }

        IInteractionCallback interactionListener = this.interactionListener;
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public void dispatchClose() {
        IMaterialInteractionListener listener = this.listener;
        if (listener != null) {
            listener.onAdvClose();
        }

        IInteractionCallback interactionListener = this.interactionListener;
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    public void dispatchShow() {
        IMaterialInteractionListener listener = this.listener;
        if (listener != null) {
            listener.onAdShow();
        }

        IInteractionCallback interactionListener = this.interactionListener;
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public void setListener(IMaterialInteractionListener listener) {
        this.listener = listener;
    }

    public void setInteractionListener(IInteractionCallback interactionListener) {
        this.interactionListener = interactionListener;
    }
}
