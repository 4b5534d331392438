/*
 * Wraps a full-screen UnifiedInterstitialAD produced by GdtFullScreenSource as interstitial
 * material and shows it with showFullScreenAD. show stores the listener both per instance and in
 * the static currentListener. A static lifecycle callback, added by the first constructed
 * instance, calls onAdClose on that static listener when one of four named activities is destroyed
 * while the main app is foreground or a scene is active. notifyClose and the callback both clear
 * currentListener, and each show overwrites it, so it refers to the most recently shown ad.
 */
package com.xyz.sdk.ads.source.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.xyz.sdk.e.common.ActivityLifecycleCallback;
import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.mediation.source.WrappedInterstitialMaterial;
import com.xyz.sdk.e.utils.ISceneStub;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.MaterialUtils;

public class GdtInterstitialSource extends WrappedInterstitialMaterial {

    /**
     * Looked up once at class initialization and shared by every instance.
     */
    public static IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
    /**
     * Set on the first constructor call, so later instances skip adding lifecycleCallback again.
     */
    public static boolean listenerRegistered;
    public static IInterstitialListener currentListener;
    // reports a close to the current listener when one of GDT's portrait ad activities is destroyed
    public static final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = activity.getClass().getSimpleName();
            boolean isMainProcessForeground = getLifecycleObservable().isMainAppForeground();
            ISceneStub sceneStub = null;
            // If CM.use throws a RuntimeException for ISceneStub, sceneStub stays null and only
            // the foreground check decides.
            try {
                sceneStub = CM.use(ISceneStub.class);
            } catch (RuntimeException e) {
            }
            if (isMainProcessForeground || (sceneStub != null && sceneStub.anySceneActive())) {
                // Matching is by simple class name. Destroying any other activity leaves
                // currentListener untouched.
                if ("PortraitADActivity".equals(name) || "GDTPortraitRockActivity".equals(name)
                        || "RewardvideoPortraitADActivity".equals(name) || "GDTRVPortraitRockActivity".equals(name)) {
                    if (getCurrentListener() != null) {
                        IInterstitialListener listener = getCurrentListener();
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }
                    // Cleared after reporting, so a second destroy of a matching activity does not
                    // report another close.
                    setCurrentListener(null);
                }
            }
        }
    };
    public UnifiedInterstitialAD ad;
    public Activity hostActivity;
    public IInterstitialListener listener;

    public GdtInterstitialSource(Activity activity, UnifiedInterstitialAD ad) {
        super(GdtInterstitialHelper.fromInterstitial(ad));
        this.ad = ad;
        this.hostActivity = activity;
        if (!listenerRegistered) {
            listenerRegistered = true;
            getLifecycleObservable().addActivityLifecycleCallback(lifecycleCallback);
        }
    }

    public static IInterstitialListener setCurrentListener(IInterstitialListener listener) {
        currentListener = listener;
        return listener;
    }

    public static IActivityLifecycleObservable getLifecycleObservable() {
        return lifecycleObservable;
    }

    public static IInterstitialListener getCurrentListener() {
        return currentListener;
    }

    public void notifyClick() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdClick();
        }
        IInterstitialListener listener = this.listener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void notifyClose() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdClose();
        }
        IInterstitialListener listener = this.listener;
        if (listener != null) {
            listener.onAdClose();
        }
        // Clearing the static listener means a later destroy of the ad activity does not send
        // onAdClose for this ad a second time.
        currentListener = null;
    }

    public void notifyShow() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdShow();
        }
        IInterstitialListener listener = this.listener;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public String getECPMLevel() {
        // Unlike GdtInterstitialMaterial, only the ad's eCPM level string is used, and
        // getLossMessage converts it to an int.
        return ad.getECPMLevel();
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public void show(final Activity activity, final IInterstitialListener listener) {
        increaseExposedCount();
        this.listener = listener;
        // The static copy is what the lifecycle callback uses, and it is replaced by whichever
        // instance shows next.
        GdtInterstitialSource.currentListener = listener;
        ad.showFullScreenAD(activity);
    }

    @Override
    public String getLossMessage(int winBidPrice, int lossReason, String winAdnId) {
        // Reports this ad's eCPM as an int with the normalized winning price, and returns the
        // winning price as text, so 350 gives "350".
        ad.sendLossNotification(CM.use(IStringUtils.class).intValue(getECPMLevel(), 0),
                MaterialUtils.normalizeType(winBidPrice), "");
        return "" + winBidPrice;
    }

    @Override
    public void onWinBid(int currentBidPrice, int winBidPrice) {
        ad.sendWinNotification(currentBidPrice);
    }

    @Override
    public int getMaterialType() {
        // A fixed type code of 5, where GdtInterstitialMaterial returns 3.
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

}
