/*
 * Finishes an express load once the first object has rendered, reporting to the load listener held
 * by ExpressLoadListener.
 */
package com.xyz.sdk.e.source.csj;

import android.view.View;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.xyz.sdk.mediation.source.LoadMaterialError;

import java.util.List;

public class ExpressRenderListener implements TTNtExpressObject.ExpressNtInteractionListener {

    public final ExpressLoadListener loadListener;
    public final List objects;

    public ExpressRenderListener(ExpressLoadListener loadListener, List objects) {
        this.loadListener = loadListener;
        this.objects = objects;
    }

    @Override
    public void onRenderFail(View view, String err, int code) {
        // A render failure is reported like a load error, with the code and message wrapped the
        // same way.
        RdVideoLoadError rdErr = new RdVideoLoadError(code, err);
        LoadMaterialError error = new LoadMaterialError(code, err, rdErr);
        loadListener.listener.onError(error);
    }

    @Override
    public void onRenderSuccess(View view, float a, float b) {
        // Every object in the list is wrapped with the single rendered view. convertAds returns
        // null only for an empty list, and ExpressLoadListener has already filtered that case out.
        List<CsjNativeExpressAd> ads = CsjNativeExpressLoader.convertList(loadListener.loader, loadListener.requestContext, objects, view);
        loadListener.listener.onLoad(ads);
    }

    /**
     * Show and click during loading are ignored, because CsjNativeExpressAd installs its own
     * listener at bind time.
     */
    @Override
    public void onShow(View view, int i) {
    }

    @Override
    public void onClicked(View view, int i) {
    }
}
