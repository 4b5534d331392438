/*
 * Wraps an express object and its already rendered view as an embedded material. bindView places
 * that view in the caller's container and counts an exposure immediately. It then relays show,
 * click and dislike events to the interaction listener, but attaches the dislike callback only
 * when a live top activity exists. Bid results and download listening go straight to the express
 * object. The image, label and media view members stay empty because the platform draws the ad
 * itself.
 */
package com.xyz.sdk.e.source.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfDislike;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.e.utils.MaterialUtils;

import java.util.List;
import java.util.Map;

public class CsjNativeExpressAd extends AbstractEmbeddedMaterial {

    public TTNtExpressObject nativeExpressObject;
    public TTAppDownloadListener downloadListener;
    /**
     * The rendered view supplied by the loader, which bindView moves into each new container.
     */
    public View expressView;

    public CsjNativeExpressAd(TTNtExpressObject nativeExpressObject, View expressView) {
        super(CsjNativeExpressConverter.convertNativeExpress(nativeExpressObject));
        this.nativeExpressObject = nativeExpressObject;
        this.expressView = expressView;
    }

    /**
     * The download listener is attached to the object only on the first call.
     */
    private void bindDownloadListener() {
        if (downloadListener == null) {
            downloadListener = CsjDownloadAdapter.createDownloadListener(this);
            nativeExpressObject.setDownloadListener(downloadListener);
        }
    }

    @Override
    public String getLossMessage(int lossReason, int winEcpm, String adnId) {
        // The reason code, adjusted price and winner tag come from lossReason and are reported to
        // the object. The reason code is returned as text.
        String reasonStr = MaterialUtils.toLossCode(lossReason);
        Double ecpm = MaterialUtils.adjustPrice(lossReason, winEcpm);
        String adn = MaterialUtils.platformTag(lossReason, adnId);
        nativeExpressObject.loss(ecpm, reasonStr, adn);
        return "" + reasonStr;
    }

    /**
     * 该方法实质上不需要做实际的渲染工作。
     */
    @Override
    public View bindView(View renderedView, List<View> clickViews, List<View> creativeViews, List<View> closeViews,
                         View adLogoView, final IMaterialInteractionListener interactionWrapper) {
        ViewGroup container = (ViewGroup) renderedView;
        // The view is detached from any earlier parent first, because Android allows only one
        // parent per view.
        ViewParent parent = expressView.getParent();

        if (parent != null) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(expressView);
        }

        // Unlike CsjNativeAd, the container is not cleared, so any other children it holds are
        // kept.
        container.addView(expressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setInteractionListener(new EmbeddedInteractionAdapter(this, interactionWrapper));
        // The exposure is counted here at bind time, not in the onShow callback below.
        increaseExposedCount();

        // During loading, ExpressRenderListener was installed through this same setter. Here the
        // render callbacks do nothing, and only show and click are relayed.
        nativeExpressObject.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
            @Override
            public void onShow(View view, int i) {
                IInteractionCallback listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onClicked(View view, int i) {
                IInteractionCallback listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });

        // The dislike callback needs an activity. It is skipped when there is no top activity or
        // the activity is no longer alive, and dislike selections then go unreported.
        Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
        if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
            nativeExpressObject.setDislikeCallback(activity, new TTVfDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String s, boolean b) {
                    IInteractionCallback listener = getInteractionListener();
                    if (listener != null) {
                        listener.onDislikeSelect();
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }
            });
        }

        return renderedView;
    }

    @Override
    public String getECPMLevel() {
        // Returns null without an extra info map, and the text "null" when the map has no "price"
        // entry.
        String price = null;
        Map mediaExtraInfo = nativeExpressObject.getMediaExtraInfo();
        if (mediaExtraInfo != null) {
            price = mediaExtraInfo.get("price") + "";
        }
        return price;
    }

    @Override
    public boolean isDownload() {
        return nativeExpressObject.getInteractionType() == 4;
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {
        // Only download ads store the listener and attach a platform listener.
        if (isDownload()) {
            super.registerDownloadListener(listener);
            bindDownloadListener();
        }
    }

    @Override
    public void onWinBid(int winEcpm, int secondEcpm) {
        // The win is recorded on the material and on the object. secondEcpm is not used.
        setFirstEcpm(winEcpm);
        nativeExpressObject.win((double) winEcpm);
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaBindParams bindParams, MediaViewOptions viewOptions) {
    }


    @Override
    public List<Image> getImageList() {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    public int getMaterialType() {
        // Because this is a fixed 7, the -1 filter in CsjNativeExpressLoader never drops these
        // ads.
        return 7;
    }

    @Override
    public void loadLabel(ImageView labelView, int labelType) {
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getPlatform() {
        return "toutiaosdk";
    }
}
