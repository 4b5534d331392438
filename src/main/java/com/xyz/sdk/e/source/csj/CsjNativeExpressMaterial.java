/*
 * Adapts a TTNtExpressObject to the draw-video material contract. It reports bid results and price
 * to the SDK object, supplies swapped title and description text, and mounts the SDK's rendered
 * express view into an FJMediaView. bindView installs the interaction listener and calls render,
 * but it returns the container unchanged; the view itself is attached only by bindMediaView, and
 * only for image mode 15. Download progress is wired lazily: the first registerDownloadListener
 * call on a download-type ad creates one CsjDownloadAdapter listener and hands it to the SDK
 * object.
 */
package com.xyz.sdk.e.source.csj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTNtExpressObject;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractDrawVideoMaterial;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.MaterialUtils;

import java.util.List;
import java.util.Map;

public class CsjNativeExpressMaterial extends AbstractDrawVideoMaterial {

    public TTNtExpressObject expressObject;
    /**
     * Cached on the first bindMediaView call and reused afterwards, so repeated binds move the
     * same view between parents.
     */
    public View expressView;
    /**
     * Created at most once by bindDownloadListener; a non-null value means the SDK object already
     * has it.
     */
    public TTAppDownloadListener downloadListener;

    public CsjNativeExpressMaterial(TTNtExpressObject expressObject) {
        super(CsjNativeExpressConverter.convertNativeExpress(expressObject));
        this.expressObject = expressObject;
    }

    @Override
    public String getPlatform() {
        return "toutiaosdk";
    }

    @Override
    public String getSource() {
        return "\u7f51\u76df";
    }

    @Override
    public String getECPMLevel() {
        Map<String, Object> mediaExtraInfo = expressObject.getMediaExtraInfo();
        if (mediaExtraInfo != null) {
            Object o = mediaExtraInfo.get("price");
            // A missing "price" key becomes the string "null"; only a null extra-info map returns
            // null.
            return o + "";
        }
        return null;
    }

    @Override
    public String getLossMessage(int loss, int winEcpm, String winner) {
        String reason = MaterialUtils.toLossCode(loss);
        Double ecpm = MaterialUtils.adjustPrice(loss, winEcpm);
        winner = MaterialUtils.platformTag(loss, winner);
        // MaterialUtils supplies the reason, adjusted price and winner tag reported to the SDK;
        // the returned text is the reason.
        expressObject.loss(ecpm, reason, winner);
        return reason + "";
    }

    @Override
    public void onWinBid(int winEcpm, int secondEcm) {
        setFirstEcpm(winEcpm);
        expressObject.win((double) winEcpm);
    }

    @Override
    public int getMaterialType() {
        // Always 15; CsjDrawLoader keeps any material whose type is not -1.
        return 15;
    }

    @Override
    public String getTitle() {
        // The longer of the two base strings is shown as the title and the shorter as the
        // description. For example, title "Game" and description "Play free now" swap roles.
        String title = super.getTitle();
        String desc = super.getDesc();
        return CM.use(IStringUtils.class).longerString(title, desc);
    }

    @Override
    public String getDesc() {
        String title = super.getTitle();
        String desc = super.getDesc();
        return CM.use(IStringUtils.class).shorterString(title, desc);
    }

    @Override
    public List<Image> getImageList() {
        // Returns null, not an empty list.
        return null;
    }

    @Override
    public void loadLabel(ImageView labelImage, int displayType) {
        if (labelImage != null) {
            labelImage.setVisibility(View.VISIBLE);
            // displayType 1 selects the round label, and any other value selects the plain one; a
            // null ImageView is ignored.
            labelImage.setImageResource(
                    displayType == 1 ? R.drawable.xm_label_csj_plus_round : R.drawable.xm_label_csj_plus);
        }
    }

    @Override
    public boolean isDownload() {
        // Only interaction type 4 counts as a download ad; every other type makes
        // registerDownloadListener do nothing.
        return expressObject.getInteractionType() == 4;
    }

    @Override
    public void registerDownloadListener(DownloadListener downloadListener) {
        if (isDownload()) {
            super.registerDownloadListener(downloadListener);
            // bindDownloadListener runs on each registration but attaches the SDK listener only
            // once. Later listeners are reached through the material's listener set, which the
            // adapter reads on every callback.
            bindDownloadListener();
        }
    }

    private void bindDownloadListener(){
        if (downloadListener == null) {
            downloadListener = CsjDownloadAdapter.createDownloadListener(this);
            expressObject.setDownloadListener(downloadListener);
        }
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> voiceView, List<View> closeViews, View skipView, IMaterialInteractionListener listener) {
        setInteractionListener(new AbstractEmbeddedMaterial.EmbeddedInteractionAdapter(this, listener));
        // render triggers the SDK callbacks, but no rendered view is added here; the container is
        // returned as given.
        increaseExposedCount();
        expressObject.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
            @Override
            public void onShow(View view, int type) {
                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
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

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        expressObject.render();
        return container;
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaBindParams bindParams, MediaViewOptions options) {
        // 仅图片模式为15的模板广告才挂载渲染视图
        if (expressObject.getImageMode() == 15) {
            if (expressView == null) {
                expressView = expressObject.getExpressNtView();
            }
            if (expressView == null) {
                return;
            }
            // An Android View can have only one parent, so the cached view is detached from its
            // previous parent before being added; otherwise addView would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) expressView.getParent();
            if (parent != null) {
                parent.removeView(expressView);
            }
            // Earlier children are cleared; the view fills the width and wraps its height.
            mediaView.removeAllViews();
            mediaView.addView(expressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

}
