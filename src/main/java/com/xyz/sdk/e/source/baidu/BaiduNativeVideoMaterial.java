/*
 * Presents a Baidu patch video native ad as an embedded material whose media area is a view
 * supplied with the ad. Material info comes from PatchVideoParser; bindMediaView moves that view
 * into the given container, and bindView installs an EmbeddedInteractionAdapter as the interaction
 * callback so the notify methods, called from outside, reach the customer listener. The ad label
 * is hidden and the image list is built from the app info string.
 */
package com.xyz.sdk.e.source.baidu;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.PatchVideoNative;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class BaiduNativeVideoMaterial extends AbstractEmbeddedMaterial {

    private View view;

    public BaiduNativeVideoMaterial(PatchVideoNative video, View view) {
        super(PatchVideoParser.parseVideoAd(video));
        this.view = view;
    }

    public void notifyAdClick() {
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public void notifyAdClose() {
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    public void notifyAdShow() {
        IInteractionCallback interactionListener = getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    @Override
    public void bindMediaView(FJMediaView mediaContainer, MediaBindParams mediaBindParams, MediaViewOptions mediaViewOptions) {
        // Without a view there is nothing to place, so the container is left as it is.
        if (view == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view can have only one parent, so it is detached from any earlier container first;
        // addView would throw otherwise.
        if (parent != null) {
            parent.removeView(view);
        }
        // Earlier content is cleared so the container holds only the ad view, filling the width
        // with its height set by content.
        mediaContainer.removeAllViews();
        mediaContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View bindView(View native2ExpressView, List<View> clickViews, List<View> creativeViews, List<View> closeViews, View mediaView, IMaterialInteractionListener customerListener) {
        // The adapter must be set before the notify methods fire; until then they find no callback
        // and do nothing.
        setInteractionListener(new EmbeddedInteractionAdapter(this, customerListener));
        increaseExposedCount();
        // Returns the given view unchanged; the click, creative and close view lists are not
        // registered here.
        return native2ExpressView;
    }

    @Override
    public String getSource() {
        return "百青藤";
    }

    @Override
    public String getPlatform() {
        return "baidusdk";
    }

    @Override
    public List<Image> getImageList() {
        // Returns null, not an empty list, when app info is empty; otherwise a one-item list whose
        // image is built from that string.
        if (TextUtils.isEmpty(materialInfo.getAppInfo())) {
            return null;
        }
        Image image = new Image(materialInfo.getAppInfo());
        List<Image> imageList = new ArrayList<>();
        imageList.add(image);
        return imageList;
    }

    @Override
    public void loadLabel(ImageView imageView, int labelType) {
        // The label is hidden instead of loaded, and a null image view is tolerated.
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getMaterialType() {
        return 5;
    }
}
