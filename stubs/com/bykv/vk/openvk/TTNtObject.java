// Stand-in for the csj SDK's native ad (see TTVfSdk); 3 is a large-image ad.
package com.bykv.vk.openvk;

import android.view.View;

public class TTNtObject extends VfAd {
    public int getImageMode() {
        return 3;
    }

    public interface AdInteractionListener {
        void onClicked(View view, TTNtObject ad);

        void onCreativeClick(View view, TTNtObject ad);

        void onShow(TTNtObject ad);
    }
}
