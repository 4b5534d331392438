/*
 * Receives the platform's express load result for CsjNativeExpressLoader. Errors are wrapped in
 * LoadMaterialError and sent straight to the load listener. On success, only the first object is
 * rendered, with an ExpressRenderListener that carries the whole list and reports the final
 * outcome.
 */
package com.xyz.sdk.e.source.csj;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfNative;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;

import java.util.List;

public class ExpressLoadListener implements TTVfNative.NtExpressVfListener {

    public final CsjNativeExpressLoader loader;
    public final IMaterialLoadListener<CsjNativeExpressAd> listener;
    public final RequestContext requestContext;

    public ExpressLoadListener(CsjNativeExpressLoader loader,
                               final IMaterialLoadListener<CsjNativeExpressAd> listener,
                               RequestContext requestContext) {
        this.loader = loader;
        this.listener = listener;
        this.requestContext = requestContext;
    }

    @Override
    public void onError(int code, String message) {
        RdVideoLoadError rdErr = new RdVideoLoadError(code, message);
        LoadMaterialError error = new LoadMaterialError(code, message, rdErr);
        listener.onError(error);
    }

    @Override
    public void onNtExpressVnLoad(List<TTNtExpressObject> list) {
        // A null or empty list returns without notifying anyone, so the caller gets neither onLoad
        // nor onError.
        if (list == null || list.isEmpty()) {
            return;
        }

        TTNtExpressObject object = list.get(0);
        object.setExpressInteractionListener(new ExpressRenderListener(this, list));
        // Only the first object is rendered, but the whole list is later converted using that
        // object's view.
        object.render();
    }
}
