// Stand-in for the Umeng union ad SDK: a splash. show puts a plain view in the container and
// reports it exposed, then dismissed, on the main thread.
package com.umeng.union;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.union.api.UMUnionApi;

public class UMSplashAD {
    private UMUnionApi.SplashAdListener listener;

    public int getPrice() {
        return 100;
    }

    public void setAdEventListener(UMUnionApi.SplashAdListener listener) {
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        container.addView(new View(container.getContext()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExposed();
                    listener.onDismissed();
                }
            }
        });
    }
}
