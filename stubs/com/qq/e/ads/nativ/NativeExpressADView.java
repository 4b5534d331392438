// Stand-in for the GDT ad SDK's template (express) ad view: a plain coloured panel. render answers
// with onRenderSuccess on the main thread; the view is exposed once when it is first attached to a
// window, and a click on it is the ad's click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public void render() {
        main.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            main.post(() -> listener.onADExposure(this));
        }
    }

    /** No download ad: no app details page. */
    public String getApkInfoUrl() {
        return null;
    }

    /** No bid price: the level below gives the price. */
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
