// Stand-in for the Huawei SDK's banner status callbacks (see com.huawei.openalliance.ad.inter.HiAd):
// a() the banner was shown, F() it was clicked.
package com.huawei.openalliance.ad.inter.listeners;

public interface c {
    void a();
    void F();
    void L();
    void D();
    void onAdClosed();
}
