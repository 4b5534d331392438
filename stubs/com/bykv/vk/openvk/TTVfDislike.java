// Stand-in for the csj SDK's dislike dialog callback (see TTVfSdk); the stand-in shows no dialog.
package com.bykv.vk.openvk;

public class TTVfDislike {
    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
