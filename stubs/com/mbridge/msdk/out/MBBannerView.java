// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// a banner view (a plain frame). load() answers on the main thread: loaded, or failed when the
// unit id is empty; once attached to a window it logs an impression, and a click on it is
// reported.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private MBridgeIds ids;
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(ids);
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(unitId);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(ids.unitId)) {
                    listener.onLoadFailed(ids, "unit id is empty");
                } else {
                    listener.onLoadSuccessed(ids);
                }
            }
        });
    }

    public void loadFromBid(String token) {
        load();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onLogImpression(ids);
    }

    public void release() {
    }
}
