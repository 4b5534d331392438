// Stand-in for the Huawei SDK's splash show callbacks (see com.huawei.openalliance.ad.inter.HiAd).
package com.huawei.openalliance.ad.inter.listeners;

public interface AdActionListener {
    void onAdShowed();
    void onAdClick();
}
