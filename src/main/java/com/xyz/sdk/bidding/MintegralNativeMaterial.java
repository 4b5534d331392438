/*
 * Wraps a Mintegral native ad view group as an embedded material whose ad info comes from
 * `CampaignReflector.extractMaterial` on that group. `bindView` moves the group into the host's
 * container and installs the interaction listener. The loader's SDK listener calls the `notify`
 * methods, which forward to that listener only once it is set. `onResume` and `onPause` pass
 * straight to the handler given through `setNativeHandler`.
 */
package com.xyz.sdk.bidding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;

import java.util.List;

public class MintegralNativeMaterial extends AbstractEmbeddedMaterial {
    public MBNativeAdvancedHandler nativeHandler;
    public ViewGroup container;

    public MintegralNativeMaterial(ViewGroup container) {
        // Ad info is extracted from the container before the field is assigned.
        super(CampaignReflector.extractMaterial(container));
        this.container = container;
    }

    @Override
    public boolean isDownload() {
        return true;
    }

    @Override
    public View bindView(
            View adContainer,
            List<View> clickViews,
            List<View> creativeViews,
            List<View> otherViews,
            View closeView,
            IMaterialInteractionListener listener) {

        // fjad container is  ViewGroup
        ViewGroup vp = (ViewGroup) adContainer;
        // A view may have only one parent, so `addView` would throw `IllegalStateException` if the
        // group were still attached elsewhere, for example after an earlier bind.
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            parent.removeView(container);
        }

        // Set before the group is added, so the impression its attach brings finds the listener.
        setInteractionListener(new EmbeddedInteractionAdapter(this, listener));
        // Clears the host container so the ad group becomes its only child.
        vp.removeAllViews();
        // -1 is `MATCH_PARENT` for the width and -2 is `WRAP_CONTENT` for the height.
        vp.addView(container, new ViewGroup.LayoutParams(-1, -2));
        // Every bind counts as an exposure, so binding the same material twice counts twice.
        increaseExposedCount();
        // Returns the host container that was passed in, not the ad group.
        return adContainer;
    }


    @Override
    public void loadLabel(ImageView labelImage, int dimensionKey) {
        //not support
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaBindParams params, MediaViewOptions options) {
        //not support
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public String getPlatform() {
        return "mtgsdk";
    }

    @Override
    public List<Image> getImageList() {
        // No image list is offered, so callers must handle null.
        return null;
    }

    @Override
    public String getSource() {
        return "Mintegral";
    }

    @Override
    public void onResume() {
        // Throws if `setNativeHandler` was never called.
        nativeHandler.onResume();
    }

    @Override
    public void onPause() {
        nativeHandler.onPause();
    }

    public void setNativeHandler(MBNativeAdvancedHandler nativeHandler) {
        this.nativeHandler = nativeHandler;
    }

    public void notifyAdClose() {
        // Before `bindView` installs a listener, this and the other `notify` methods do nothing.
        IInteractionCallback ic = getInteractionListener();
        if (ic != null) {
            ic.onAdClose();
        }
    }

    public void notifyAdShow() {
        IInteractionCallback ic = getInteractionListener();
        if (ic != null) {
            ic.onAdShow();
        }
    }

    public void notifyAdClick() {
        IInteractionCallback ic = getInteractionListener();
        if (ic != null) {
            ic.onAdClick();
        }
    }
}
