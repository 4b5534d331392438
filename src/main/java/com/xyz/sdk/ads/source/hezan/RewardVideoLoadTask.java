/*
 * Runnable, run on the main thread, that puts the single loaded reward video ad into a list,
 * converts it through the loader into RewardVideoMaterial objects and passes them to the mediation
 * listener's onLoad.
 */
package com.xyz.sdk.ads.source.hezan;

import com.hezan.sdk.XMRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoLoadTask implements Runnable {
    public final XMRewardVideoAd ad;
    public final RewardVideoLoadListener outer;

    public RewardVideoLoadTask(RewardVideoLoadListener outer, XMRewardVideoAd ad) {
        this.outer = outer;
        this.ad = ad;
    }

    @Override
    public void run() {
        ArrayList<XMRewardVideoAd> list = new ArrayList<XMRewardVideoAd>();
        list.add(ad);
        List materials = RewardVideoLoader.toMaterialList(this.outer.loader, this.outer.requestContext, list);
        this.outer.listener.onLoad(materials);
    }
}
