// Stand-in for the csj SDK's ad loader (see TTVfSdk). A request is refused (onError 400) before
// init gave an app id, or when its code id is not a number; otherwise it gets fresh ads. Every
// answer is posted to the main thread after the load call returns.
package com.bykv.vk.openvk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load checks the slot when it is called and posts the outcome to VfAd.MAIN. List loads give
 * max(1, adCount) ads, so an adCount of 0 still yields one; express draw ads get image mode 15,
 * the others 3.
 */
public class TTVfNative {
    static final int ERROR_REQUEST = 400;
    private final Context context;

    TTVfNative(Context context) {
        this.context = context;
    }

    /** Why the SDK refuses slot, or null when it serves it. */
    private static String refusal(VfSlot slot) {
        if (TTVfSdk.appId == null || TTVfSdk.appId.isEmpty()) {
            return "sdk not initialized";
        }
        if (slot.codeId == null || !slot.codeId.matches("\\d+")) {
            return "invalid code id: " + slot.codeId;
        }
        return null;
    }

    public void loadRdVideoVr(VfSlot slot, RdVideoVfListener listener) {
        String refusal = refusal(slot);
        VfAd.MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(ERROR_REQUEST, refusal);
                return;
            }
            TTRdVideoObject ad = new TTRdVideoObject();
            listener.onRdVideoVrLoad(ad);
            // Only the overload that takes the ad is called here; the no-argument onRdVideoCached
            // never fires in this stub.
            listener.onRdVideoCached(ad);
        });
    }

    public void loadStream(VfSlot slot, VfListListener listener) {
        String refusal = refusal(slot);
        VfAd.MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(ERROR_REQUEST, refusal);
                return;
            }
            List<TTVfObject> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTVfObject(slot.codeId));
            }
            listener.onVfListLoad(ads);
        });
    }

    public void loadNtExpressVn(VfSlot slot, NtExpressVfListener listener) {
        loadExpress(slot, listener, 3);
    }

    public void loadBnExpressVb(VfSlot slot, NtExpressVfListener listener) {
        loadExpress(slot, listener, 3);
    }

    public void loadExpressDrawVf(VfSlot slot, NtExpressVfListener listener) {
        loadExpress(slot, listener, 15);
    }

    private void loadExpress(VfSlot slot, NtExpressVfListener listener, int imageMode) {
        String refusal = refusal(slot);
        VfAd.MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(ERROR_REQUEST, refusal);
                return;
            }
            List<TTNtExpressObject> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNtExpressObject(context, slot, imageMode));
            }
            listener.onNtExpressVnLoad(ads);
        });
    }

    public void loadSphVs(VfSlot slot, SphVfListener listener, int timeoutMillis) {
        String refusal = refusal(slot);
        VfAd.MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(ERROR_REQUEST, refusal);
                return;
            }
            listener.onSphVsLoad(new TTSphObject(context));
        });
    }

    public interface RdVideoVfListener {
        void onError(int code, String message);

        void onRdVideoVrLoad(TTRdVideoObject ad);

        void onRdVideoCached();

        void onRdVideoCached(TTRdVideoObject ad);
    }

    public interface VfListListener {
        void onError(int code, String message);

        void onVfListLoad(List<TTVfObject> ads);
    }

    public interface NtExpressVfListener {
        void onError(int code, String message);

        void onNtExpressVnLoad(List<TTNtExpressObject> ads);
    }

    public interface SphVfListener {
        void onError(int code, String message);

        void onTimeout();

        void onSphVsLoad(TTSphObject ad);
    }
}
