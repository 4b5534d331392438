// Stand-in for the Hezan SDK's ad loader (see XMAdManager). Each load answers on the main thread
// after the call returns: a slot without a tag id, or a loader made before init, gets onError;
// otherwise one plain ad for that tag id (a feed load: as many as the slot asks). A feed load
// serves the form the slot's page type names: draw-video ads for a draw page type, else
// large-image ads.
package com.hezan.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hezan.sdk.core.AbsAdvEntity;
import com.hezan.sdk.impl.XMFeedAdImpl;
import com.hezan.sdk.impl.XMFullVideoAdImpl;
import com.hezan.sdk.impl.XMRewardVideoAdImpl;
import com.hezan.sdk.impl.XMSplashAdImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Every load builds a local ad object and makes no network request. Its answer always arrives
 * through a post to the main thread, never before the load call returns. refused() turns a loader
 * made before init, or a slot with an empty tag id, into an error code. Any other slot gets ads.
 */
public class XMNative {
    public static final int ERROR_NOT_INIT = 1001;
    public static final int ERROR_NO_TAG_ID = 1002;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    XMNative(Context context) {
        this.context = context;
    }

    public interface XMRewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(XMRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface XMInterstitialAdListener {
        void onError(int code, String message);
        void onInterstitialLoad(XMInterstitialAd ad);
        void onTimeout();
    }

    public interface XMFeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<XMFeedAd> ads);
    }

    public interface XMBannerAdListener {
        void onError(int code, String message);
        void onBannerAdLoad(XMBannerAd ad);
    }

    public interface XMFullVideoAdListener {
        void onError(int code, String message);
        void onFullVideoAdLoad(XMFullVideoAd ad);
    }

    public interface XMSplashAdListener {
        void onError(int code, String message);
        void onSplashAdLoad(XMSplashAd ad);
        void onTimeout();
    }

    /** Posts the refusal when the request can't be served; true if it did. */
    private boolean refused(XMAdSlot slot, final ErrorSink sink) {
        final int code;
        // context is null only when createXMNative ran before XMAdManager.init. Init is checked
        // first, so such a loader reports 1001 even when the tag id is also empty.
        if (context == null) {
            code = ERROR_NOT_INIT;
        } else if (TextUtils.isEmpty(slot.tagId)) {
            code = ERROR_NO_TAG_ID;
        } else {
            return false;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                sink.onError(code, code == ERROR_NOT_INIT ? "sdk not initialized" : "empty tag id");
            }
        });
        return true;
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    public void loadRewardVideoAd(XMAdSlot slot, final XMRewardVideoAdListener listener) {
        if (refused(slot, listener::onError)) {
            return;
        }
        final XMRewardVideoAdImpl ad = new XMRewardVideoAdImpl(new AbsAdvEntity(slot, XMConstants.IMAGE_MODE_REWARD_VIDEO));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadInterstitialAd(XMAdSlot slot, final XMInterstitialAdListener listener) {
        if (refused(slot, listener::onError)) {
            return;
        }
        final XMFeedAdImpl ad = new XMFeedAdImpl(context, new AbsAdvEntity(slot, XMConstants.IMAGE_MODE_IMAGE_LARGE));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialLoad(ad);
            }
        });
    }

    public void loadFeedAd(final XMAdSlot slot, final XMFeedAdListener listener) {
        if (refused(slot, listener::onError)) {
            return;
        }
        final int mode = slot.pgtype != null && slot.pgtype.contains("draw")
                ? XMConstants.IMAGE_MODE_DRAW_VIDEO : XMConstants.IMAGE_MODE_IMAGE_LARGE;
        final List<XMFeedAd> ads = new ArrayList<>();
        // An ad count of zero or below still yields one ad; a count of 3 yields three ads that
        // share the same slot.
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(new XMFeedAdImpl(context, new AbsAdvEntity(slot, mode)));
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadBannerAd(XMAdSlot slot, final XMBannerAdListener listener) {
        if (refused(slot, listener::onError)) {
            return;
        }
        final XMFeedAdImpl ad = new XMFeedAdImpl(context, new AbsAdvEntity(slot, XMConstants.IMAGE_MODE_IMAGE_LARGE));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoad(ad);
            }
        });
    }

    public void loadFullVideoAd(XMAdSlot slot, final XMFullVideoAdListener listener) {
        if (refused(slot, listener::onError)) {
            return;
        }
        final XMFullVideoAdImpl ad = new XMFullVideoAdImpl(new AbsAdvEntity(slot, XMConstants.IMAGE_MODE_REWARD_VIDEO));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFullVideoAdLoad(ad);
            }
        });
    }

    public void loadSplashAd(XMAdSlot slot, final XMSplashAdListener listener) {
        if (refused(slot, listener::onError)) {
            return;
        }
        final XMSplashAdImpl ad = new XMSplashAdImpl(context, new AbsAdvEntity(slot, XMConstants.IMAGE_MODE_IMAGE_LARGE));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(ad);
            }
        });
    }
}
