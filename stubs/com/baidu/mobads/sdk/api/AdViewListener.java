// Stand-in for the Baidu SDK's banner callbacks (see AdView).
package com.baidu.mobads.sdk.api;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);
    void onAdShow(JSONObject info);
    void onAdClick(JSONObject info);
    void onAdClose(JSONObject info);
    void onAdFailed(String reason);
    void onAdSwitch();
}
