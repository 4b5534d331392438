package com.xyz.sdk.e.biz.common;

import android.content.Context;

public interface IBizEventBus {

    void addBizEventListener(BizEventListener listener);

    void removeBizEventListener(BizEventListener listener);

    void onInit(Context context);

    void onLocationInfoAvailable(Context context);

    void onVTAInfoAvailable(Context context);
}
