/*
 * Presents a loaded Beizi native ad, whose view the SDK has already rendered, as an embedded
 * material. bindView moves that view into the caller's root, sets an interaction adapter built
 * from the caller's listener and counts an exposure. The notify methods, called from the loader's
 * SDK listener, pass show, close and click events to that adapter when one is set. The image list,
 * label and media-view hooks supply nothing here.
 */
package com.xyz.sdk.e.source.beizi.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beizi.fusion.NativeAd;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;

import java.util.List;

public class BeiziNativeMaterial extends AbstractEmbeddedMaterial {

    public NativeAd nativeAd;
    public View adView;

    public BeiziNativeMaterial(NativeAd nativeAd, View adView) {
        super(BeiziNativeHelper.createAdapter(nativeAd));
        this.nativeAd = nativeAd;
        this.adView = adView;
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public String getPlatform() {
        return "beizisdk";
    }

    @Override
    public String getSource() {
        return "beizi";
    }

    @Override
    public boolean isDownload() {
        return false;
    }


    @Override
    public void loadLabel(ImageView imageView, int loadedIconRes) {

    }

    @Override
    public View bindView(View root, List<View> clickable, List<View> creative, List<View> regionContainers, View eventTrackView, IMaterialInteractionListener listener) {
        // root must be a ViewGroup, otherwise this cast throws ClassCastException.
        ViewGroup container = (ViewGroup) root;
        // A view can have only one parent, so it is detached first. Without this, binding again
        // into another root would make addView throw IllegalStateException.
        ViewGroup adViewParent = (ViewGroup) adView.getParent();
        if (adViewParent != null) {
            adViewParent.removeView(adView);
        }
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Until this runs, the notify methods find no callback, so SDK events before the first
        // bind are dropped.
        setInteractionListener(new EmbeddedInteractionAdapter(this, listener));
        increaseExposedCount();
        return root;
    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public void bindMediaView(FJMediaView container, MediaBindParams bindParams, MediaViewOptions options) {
    }

    public void notifyShow() {
        final IInteractionCallback interactionCallback = this.getInteractionListener();
        if (interactionCallback != null) {
            interactionCallback.onAdShow();
        }
    }

    public void notifyClose() {
        final IInteractionCallback interactionCallback = this.getInteractionListener();
        if (interactionCallback != null) {
            interactionCallback.onAdClose();
        }
    }

    public void notifyClick() {
        final IInteractionCallback interactionCallback = this.getInteractionListener();
        if (interactionCallback != null) {
            interactionCallback.onAdClick();
        }
    }

}
