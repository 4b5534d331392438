/*
 * Wraps one TTNtExpressObject as a banner material that can be shown either as a window over an
 * Activity or inside a caller's ViewGroup. Both show overloads install a BannerInteractionAdapter,
 * count an exposure, register render, show, click and dislike callbacks, and then call render.
 * Only onRenderSuccess actually places the view. dismiss undoes whichever display path was used,
 * destroys the SDK object and reports the close. Bid results flow back to the SDK object through
 * onWinBid and getLossMessage.
 */
package com.xyz.sdk.e.source.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfDislike;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractBannerMaterial;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.e.utils.MaterialUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class CsjExpressMaterial extends AbstractBannerMaterial {

    /**
     * Set only by the Activity overload of show; dismiss checks it before containerRef.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Set only by the ViewGroup overload of show, and read by dismiss when no activity reference
     * exists.
     */
    public WeakReference<ViewGroup> containerRef;
    public TTNtExpressObject expressObject;

    public CsjExpressMaterial(TTNtExpressObject expressObject) {
        // The base class receives the converted data before expressObject is assigned, so any code
        // run by the super constructor would see this field as null.
        super(CsjNativeExpressConverter.convertNativeExpress(expressObject));
        this.expressObject = expressObject;
    }

    @Override
    public String getECPMLevel() {
        Map<String, Object> mediaExtraInfo = expressObject.getMediaExtraInfo();
        if (mediaExtraInfo != null) {
            // A missing "price" key yields the string "null" through concatenation; only a null
            // extra-info map returns null. For a price of 150 the result is "150".
            Object o = mediaExtraInfo.get("price");
            return o + "";
        }
        return null;
    }

    @Override
    public String getLossMessage(int loss, int winEcpm, String winner) {
        // The loss code, adjusted price and winner tag all come from MaterialUtils and are
        // reported to the SDK before the reason is returned; a null reason would come back as the
        // text "null".
        String reason = MaterialUtils.toLossCode(loss);
        Double ecpm = MaterialUtils.adjustPrice(loss, winEcpm);
        winner = MaterialUtils.platformTag(loss, winner);
        expressObject.loss(ecpm, reason, winner);
        return reason + "";
    }

    @Override
    public void onWinBid(int winEcpm, int secondEcm) {
        setFirstEcpm(winEcpm);
        // The winning eCPM is stored locally first, then sent to the SDK as a double.
        expressObject.win((double) winEcpm);
    }

    @Override
    public void show(final Activity activity, final int marginX, final int marginY, final int align, final boolean flush, IMaterialInteractionListener listener) {
        setInteractionListener(new BannerInteractionAdapter(this, listener));
        increaseExposedCount();
        activityRef = new WeakReference<>(activity);
        // Set to 5000 on each show before rendering; both overloads use the same value.
        expressObject.setSlideIntervalTime(5000);
        expressObject.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The window is added only if the activity is still alive when the render callback
                // arrives; otherwise the rendered view is not placed.
                if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
                    showWindow(activity, view, marginX, marginY, align, flush);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onShow(View view, int type) {
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    // The show-reported flag is reset just before the callback fires, and only
                    // when an interaction listener exists.
                    resetNeedShowReported();
                    callback.onAdShow();
                }
            }

            @Override
            public void onClicked(View view, int type) {
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdClick();
                }
            }
        });
        expressObject.setDislikeCallback(activity, new TTVfDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onDislikeSelect();
                }
                // Choosing a dislike reason notifies the listener first, then dismisses, which
                // destroys expressObject and also fires onAdClose.
                dismiss();
            }

            @Override
            public void onCancel() {
            }
        });
        // render is called after all listeners are attached, so its callbacks reach them.
        expressObject.render();
    }

    @Override
    public void dismiss() {
        // If show was called with an Activity, that window is dismissed and containerRef is
        // ignored. With neither reference set, only destroy and the close callback run.
        WeakReference<Activity> rfActivity = activityRef;
        if (rfActivity != null) {
            dismissWindow(rfActivity.get());
        } else {
            WeakReference<ViewGroup> rfViewGroup = containerRef;
            if (rfViewGroup != null) {
                clearContent(rfViewGroup.get());
            }
        }
        // destroy and onAdClose run on every path, including when the weak references have already
        // been cleared.
        expressObject.destroy();
        IInteractionCallback callback = getInteractionListener();
        if (callback != null){
            callback.onAdClose();
        }
    }

    @Override
    public void show(final ViewGroup container, IMaterialInteractionListener listener) {
        setInteractionListener(new BannerInteractionAdapter(this, listener));
        increaseExposedCount();
        expressObject.setSlideIntervalTime(5000);
        containerRef = new WeakReference<>(container);
        expressObject.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Unlike the Activity path, the container is filled without any liveness check.
                replaceContent(container, view);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onShow(View view, int type) {
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    resetNeedShowReported();
                    callback.onAdShow();
                }
            }

            @Override
            public void onClicked(View view, int type) {
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdClick();
                }
            }
        });
        // The dislike callback needs an Activity, so it is registered only when the container's
        // context is one; a container built with any other Context gets no dislike handling.
        if(container.getContext() instanceof Activity) {
            expressObject.setDislikeCallback((Activity) container.getContext(),
                    new TTVfDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            IInteractionCallback callback = getInteractionListener();
                            if (callback != null) {
                                callback.onDislikeSelect();
                            }
                            dismiss();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
        expressObject.render();
    }

}
