/*
 * Presents a Mintegral native campaign as an embedded material. setCampaign must run before
 * getImageList, getMaterialType or view binding, since each of these reads the campaign;
 * setCampaign also builds materialInfo through CampaignMapper. Video campaigns get a reused
 * MBMediaView placed into the media container, and bindView registers the host view and clickable
 * views with the native handler.
 */
package com.xyz.sdk.bidding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.core.core.R;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial.EmbeddedInteractionAdapter;
import com.xyz.sdk.mediation.source.Image;

import java.util.ArrayList;
import java.util.List;

public class NativeMaterial extends AbstractEmbeddedMaterial {

    public com.mbridge.msdk.out.Campaign campaign;

    public com.mbridge.msdk.nativex.view.MBMediaView mediaView;

    public com.mbridge.msdk.out.MBNativeHandler nativeHandler;

    public void setCampaign(com.mbridge.msdk.out.Campaign campaign) {
        this.campaign = campaign;
        this.materialInfo = CampaignMapper.convert(campaign);
    }

    public NativeMaterial(com.mbridge.msdk.out.MBNativeHandler nativeHandler) {
        super(null);
        this.nativeHandler = nativeHandler;
    }

    @Override
    public boolean isDownload() {
        return true;
    }

    @Override
    public void bindMediaView(FJMediaView container, MediaBindParams bindParams, MediaViewOptions options) {
        // material type 5 is a video creative
        if (getMaterialType() != 5) return;
        // One media view is created lazily and reused across binds; it is detached from any
        // earlier parent because Android rejects adding a view that already has one.
        if (mediaView == null) {
            mediaView = new com.mbridge.msdk.nativex.view.MBMediaView(container.getContext());
        }
        mediaView.setNativeAd(this.campaign);

        ViewGroup pMediaView = (ViewGroup) mediaView.getParent();
        if (pMediaView != null) {
            pMediaView.removeView(mediaView);
        }

        container.removeAllViews();
        container.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View bindView(View container, List<View> clickableViews, List<View> intractionViews, List<View> creativeView, View extraClick, IMaterialInteractionListener interactionListener) {
        this.setInteractionListener(new EmbeddedInteractionAdapter(this, interactionListener));
        // Creative views join the caller's clickable list, which must therefore be mutable.
        clickableViews.addAll(creativeView);
        nativeHandler.registerView(container, clickableViews, this.campaign);
        return container;
    }

    @Override
    public List<Image> getImageList() {
        ArrayList<Image> images = new ArrayList<>(1);
        // Width and height are given as 0.
        images.add(new Image(campaign.getImageUrl(), 0, 0));
        return images;
    }

    @Override
    public int getMaterialType() {
        // Any video length above zero makes the campaign video (5); zero or less gives 3.
        return campaign.getVideoLength() > 0 ? 5 : 3;
    }

    @Override
    public void loadLabel(ImageView labelContainer, int marginDP) {
        // marginDP is not used, and a null view leaves nothing to do.
        if (labelContainer != null) {
            labelContainer.setVisibility(View.VISIBLE);
            labelContainer.setImageResource(R.drawable.adv_label);
        }
    }

    @Override
    public String getPlatform() {
        return "mtgsdk";
    }

    @Override
    public String getSource() {
        return "Mintegral";
    }
}
