/*
 * Runs on the main thread. It builds a Baidu AdView for the request's tag id on the current top
 * activity and attaches it, hidden, to that activity's content view. The AdView listener turns
 * onAdReady into a one-item list of BDAdView for the load listener, and onAdFailed into an error.
 * Later show, click and close events reach the BDAdView through a shared AdRefHolder.
 */
package com.xyz.sdk.e.source.baidu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IUtils;

import org.json.JSONObject;

import java.util.ArrayList;

public class CreateAdViewTask implements Runnable {
    public final IMaterialLoadListener listener;
    public final RequestContext requestContext;
    public final BDAdLoader loader;

    public CreateAdViewTask(BDAdLoader loader, IMaterialLoadListener listener, RequestContext requestContext) {
        this.loader = loader;
        this.listener = listener;
        this.requestContext = requestContext;
    }

    @Override
    public void run() {
        Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
        // Without a live top activity there is no view to attach to, so the load fails at once
        // with code -1; a null listener is tolerated on this path.
        if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
            if (listener != null) {
                listener.onError(new LoadMaterialError(-1, "activity not alive"));
            }
            return;
        }
        // One holder per task; it is filled only when onAdReady runs, so show, click and close
        // events before that find null and are ignored.
        final BDAdLoader.AdRefHolder holder = new BDAdLoader.AdRefHolder();
        final AdView adView = new AdView(activity, requestContext.tagId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                // A ready callback that carries a null view is reported as an error with the
                // message unknown.
                if (adView != null) {
                    final ArrayList<BDAdView> list = new ArrayList<>(1);
                    // The wrapper goes into the holder before onLoad, so show, click and close
                    // events after delivery can find it.
                    BDAdView adRef = BDAdLoader.createAdViewVia(loader, adView, requestContext);
                    BDAdLoader.AdRefHolder.setAdRef(holder, adRef);
                    list.add(adRef);
                    listener.onLoad(list);
                } else {
                    listener.onError(new LoadMaterialError(-1, "unknown"));
                }
            }

            @Override
            public void onAdSwitch() {

            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                // Events that arrive while no ad is stored are dropped.
                if (BDAdLoader.AdRefHolder.getAdRef(holder) != null) {
                    BDAdLoader.AdRefHolder.getAdRef(holder).notifyShow();

                }
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                if (BDAdLoader.AdRefHolder.getAdRef(holder) != null) {
                    BDAdLoader.AdRefHolder.getAdRef(holder).notifyClick();
                }
            }

            @Override
            public void onAdFailed(String s) {
                // The SDK's failure message is passed on with code -1.
                listener.onError(new LoadMaterialError(-1, s));
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                if (BDAdLoader.AdRefHolder.getAdRef(holder) != null) {
                    BDAdLoader.AdRefHolder.getAdRef(holder).notifyClose();
                }
            }
        });
        // Stays hidden until BDAdView.show makes it visible.
        adView.setVisibility(View.INVISIBLE);
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        // The ad view is attached hidden to the activity's content view.
        rootView.addView(adView);
    }
}
