package com.xyz.sdk.mediation.source;

import android.content.Context;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.utils.IHandlerUtils;

public class EmptySourceLoader<T> implements IMaterialLoader<T> {

    @Override
    public void load(Context context, final RequestContext requestContext, final IMaterialLoadListener<T> listener) {
        IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
        // Always fails with code 7, posted to the main handler so the listener is called after
        // load returns, never inside it.
        handlerUtils.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError error = new LoadMaterialError(7, "empty source");
                listener.onError(error);
            }
        });
    }
}
