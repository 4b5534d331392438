/*
 * Receives splash ad events for one material and container and relays them to the material's
 * ISplashListener. Exposure and click are posted through the material's handler as ExposedTask and
 * ClickedTask, while error and dismiss call the listener directly. Every event is dropped when the
 * material has no listener.
 */
package com.xyz.sdk.umeng.splash;

import android.view.View;
import android.view.ViewGroup;

import com.umeng.union.api.UMUnionApi;

public class UmengSplashListener implements UMUnionApi.SplashAdListener {
    public final UmengSplashMaterial material;
    public final ViewGroup container;

    public UmengSplashListener(UmengSplashMaterial material, ViewGroup container) {
        this.material = material;
        this.container = container;
    }

    @Override
    public void onExposed() {
        if (material.listener != null) {
            material.getHandler().post(new ExposedTask(this));
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (material.listener != null) {
            material.listener.onAdReady();
        }
    }

    @Override
    public void onDismissed() {
        if (material.listener != null) {
            material.listener.onAdDismiss();
        }
    }

    @Override
    public void onClicked(View view) {
        if (material.listener != null) {
            material.getHandler().post(new ClickedTask(this));
        }
    }
}
