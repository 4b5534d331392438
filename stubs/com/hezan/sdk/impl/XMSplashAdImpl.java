// Stand-in for the Hezan SDK's splash ad implementation (see com.hezan.sdk.XMAdManager).
package com.hezan.sdk.impl;

import android.content.Context;
import android.view.View;

import com.hezan.sdk.XMSplashAd;
import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.view.XMContainer;

public class XMSplashAdImpl extends XMSplashAd {
    private final Context context;
    private final AbsAdvEntity entity;

    public XMSplashAdImpl(Context context, AbsAdvEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    public AbsAdvEntity getAdvEntity() {
        return entity;
    }

    @Override
    public View getSplashView() {
        final XMContainer view = new XMContainer(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdShow(v);
                    // Time-over follows the show at once, with no countdown, unlike a real splash
                    // ad, which stays up for its seconds before it ends.
                    interactionListener.onAdTimeOver();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
