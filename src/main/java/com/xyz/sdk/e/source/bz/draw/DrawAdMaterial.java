/*
 * Adapts a loaded BeiZi draw ad, which arrives as a ready-made View, to the draw-video material
 * contract. bindMediaView puts that view into the media container. bindView only installs the
 * interaction adapter and counts an exposure, without registering any click views. Click and show
 * events reach the callback through notifyClick and notifyShow, which DrawLoader calls from the
 * SDK listener.
 */
package com.xyz.sdk.e.source.bz.draw;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beizi.fusion.DrawAd;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractDrawVideoMaterial;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;

import java.util.List;

public class DrawAdMaterial extends AbstractDrawVideoMaterial {
    public View view;

    /**
     * The splashAd argument is used only to build the ad info; the material keeps the view, not
     * the ad.
     */
    public DrawAdMaterial(DrawAd splashAd, View view) {
        super(DrawUtils.createAdapter(splashAd));
        this.view = view;
    }

    @Override
    public void bindMediaView(FJMediaView fjMediaView, MediaBindParams mediaBindParams, MediaViewOptions mediaViewOptions) {
        // Existing children are removed first, so binding again leaves a single ad view. -1 and -2
        // are MATCH_PARENT width and WRAP_CONTENT height.
        fjMediaView.removeAllViews();
        fjMediaView.addView(view, new ViewGroup.LayoutParams(-1, -2));
    }

    @Override
    public void loadLabel(ImageView iconView, int labelStyle) {

    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> adImgs, View adLogo, IMaterialInteractionListener listener) {
        setInteractionListener(new AbstractEmbeddedMaterial.EmbeddedInteractionAdapter(this, listener));
        increaseExposedCount();
        // The container is returned unchanged, and no listener is attached to clickViews,
        // creativeViews or adImgs.
        return container;
    }

    public void notifyShow() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdShow();
        }
    }

    public void notifyClick() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdClick();
        }
    }

    @Override
    public List<Image> getImageList() {
        // This returns null rather than an empty list, so callers must handle null.
        return null;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public int getMaterialType() {
        return 15;
    }

    @Override
    public String getSource() {
        return "beizi";
    }

    @Override
    public String getPlatform() {
        return "beizisdk";
    }
}
