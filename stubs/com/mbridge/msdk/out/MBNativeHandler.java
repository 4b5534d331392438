// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// native ads for one unit. load() answers on the main thread with one campaign, or fails when
// the unit id is empty; registerView counts an impression and turns clicks on the views into
// onAdClick.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {
    final String unitId;
    NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        unitId = (String) properties.get("unit_id");
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(MBridgeConstans.PLACEMENT_ID, placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    listener.onAdLoadError("unit id is empty");
                } else {
                    List<Campaign> campaigns = new ArrayList<>();
                    campaigns.add(new CampaignEx(unitId));
                    listener.onAdLoaded(campaigns, 0);
                }
            }
        });
    }

    public void registerView(View view, List<View> clickViews, final Campaign campaign) {
        listener.onLoggingImpression(0);
        for (View v : clickViews) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick(campaign);
                }
            });
        }
    }
}
