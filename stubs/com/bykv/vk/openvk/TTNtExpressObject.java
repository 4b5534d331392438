// Stand-in for the csj SDK's express (SDK-drawn) ad (see TTVfSdk): its view is a plain frame;
// render reports success at the requested size, and the view's show and clicks go to the
// interaction listener.
package com.bykv.vk.openvk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNtExpressObject extends VfAd {
    private final View view;
    private final float width;
    private final float height;
    private final int imageMode;
    private ExpressNtInteractionListener listener;

    TTNtExpressObject(Context context, VfSlot slot, int imageMode) {
        view = new FrameLayout(context);
        width = slot.expressWidth;
        height = slot.expressHeight;
        this.imageMode = imageMode;
    }

    public int getImageMode() {
        return imageMode;
    }

    public View getExpressNtView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressNtInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(v -> listener.onClicked(v, getInteractionType()));
        whenShown(view, () -> listener.onShow(view, getInteractionType()));
    }

    public void render() {
        MAIN.post(() -> listener.onRenderSuccess(view, width, height));
    }

    public void setDislikeCallback(Activity activity, TTVfDislike.DislikeInteractionCallback callback) {
    }

    public void setSlideIntervalTime(int millis) {
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressNtInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
