// Stand-in for the BeiZi ad SDK: the callbacks of its draw (short video) ad.
package com.beizi.fusion;

import android.view.View;

public interface DrawAdListener {
    void onAdLoaded(View view);

    void onAdFailed(int code);

    void onAdShown();

    void onAdClick();
}
