// Stand-in for the GDT ad SDK's self-render (feed, draw video) loader (an ad service, not rebuilt
// here). loadData(count) answers on the main thread with count video ads (at least one), or onNoAD
// when the placement id is empty.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "empty placement id"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData("ad " + posId, "stand-in ad " + (i + 1), "", ""));
            }
            listener.onADLoaded(ads);
        });
    }
}
