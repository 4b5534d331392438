// Stand-in for the Huawei SDK's reward ad (see com.huawei.openalliance.ad.inter.HiAd): showing it
// plays it through on the main thread: shown, rewarded, completed, closed.
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

public class IRewardAd {
    public boolean isValid() {
        return true;
    }

    public boolean isExpired() {
        return false;
    }

    public void setMute(boolean mute) {
    }

    public void show(Activity activity, final IRewardAdStatusListener listener) {
        HiAd.post(() -> {
            listener.onAdShown();
            listener.onRewarded();
            listener.onAdCompleted();
            listener.onAdClosed();
        });
    }
}
