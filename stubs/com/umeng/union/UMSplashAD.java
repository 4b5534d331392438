// Stand-in for the Umeng union ad SDK: a splash. show puts a plain view in the container (a click
// on it is the ad's click) and reports it exposed on the main thread, then dismissed once its five
// seconds are over.
package com.umeng.union;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.union.api.UMUnionApi;

public class UMSplashAD {
    static final long SHOW_MILLIS = 5000;
    private UMUnionApi.SplashAdListener listener;

    public int getPrice() {
        return 100;
    }

    public void setAdEventListener(UMUnionApi.SplashAdListener listener) {
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        View view = new View(container.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked(v);
                }
            }
        });
        container.addView(view);
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExposed();
                }
                // Dismissed once its seconds are over, on the main loop's clock.
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDismissed();
                        }
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}
