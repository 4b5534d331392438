/*
 * Adapts one library draw ad to the mediation's draw-video material. Ad details come from
 * KsSplashConverter at construction, the ad's own view is placed into an FJMediaView, and show and
 * click events reach the interaction listener installed in bindView. isDownload is false, so
 * download listeners are never registered, and a bidding win sets the bid price on the ad and
 * records it as the first eCPM.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.kwad.sdk.api.KsDrawAd;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractDrawVideoMaterial;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;

import java.util.List;

public class KsDrawMaterial extends AbstractDrawVideoMaterial {

    public KsDrawAd drawAd;

    /**
     * Created on the first bindMediaView that gets a view and reused after that, so the same view
     * moves between media views.
     */
    public View drawView;

    public KsDrawMaterial(KsDrawAd ksDrawAd) {
        super(KsSplashConverter.convert(ksDrawAd));

        this.drawAd = ksDrawAd;
    }

    @Override
    public List<Image> getImageList() {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public int getMaterialType() {
        // Type 15 is never -1, so KsDrawAdLoader.convertAds always keeps these materials.
        return 15;
    }

    @Override
    public String getPlatform() {
        return "kuaishousdk";
    }

    @Override
    public String getECPMLevel() {
        // Joined to an empty string, so an eCPM of 500 becomes "500".
        return "" + drawAd.getECPM();
    }

    @Override
    public void loadLabel(ImageView label, int defaultLogo) {
        if (null != label) {

            label.setVisibility(View.VISIBLE);

            // defaultLogo is ignored; the label always shows the bundled drawable.
            label.setImageResource(R.drawable.xm_label_ks_plus);
        }
    }

    @Override
    public boolean isDownload() {
        return false;
    }


    @Override
    public void onBiddingWin(int price) {
        drawAd.setBidEcpm(price);

        setFirstEcpm(price);
    }

    @Override
    public void registerDownloadListener(final DownloadListener downloadListener) {

        // isDownload always returns false here, so neither the listener nor a state refresh is
        // ever applied.
        if (isDownload()) {
            super.registerDownloadListener(downloadListener);
            refreshDownloadState();
        }

    }

    private void refreshDownloadState() {

    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaBindParams mediaBindParams, MediaViewOptions mediaViewOptions) {

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Context context = mediaView.getContext();

        if (null == drawView) {

            // getDrawView may give null; the check below then returns and leaves the media view as
            // it was.
            drawView = drawAd.getDrawView(context);
        }

        if (null == drawView) return;

        // A view can have only one parent, so it is detached from any earlier container first;
        // without this addView would throw IllegalStateException.
        ViewParent parent = drawView.getParent();

        if (null != parent) {
            ((ViewGroup) parent).removeView(drawView);
        }

        // Whatever the media view held is cleared so the ad view alone fills it at full width and
        // height.
        mediaView.removeAllViews();
        mediaView.addView(drawView, layoutParams);
    }

    @Override
    public View bindView(View rootView, List<View> clickViews, List<View> creativeViews, List<View> closeViews, View downloadView, IMaterialInteractionListener interactionListener) {
        // The adapter is installed before the ad's listener, so ad callbacks find it through
        // getInteractionListener.
        setInteractionListener(new AbstractEmbeddedMaterial.EmbeddedInteractionAdapter(this, interactionListener));

        // Counted when views are bound, not when the ad reports onAdShow.
        increaseExposedCount();
        drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdShow() {

                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdShow();
                }


            }

            @Override
            public void onAdClicked() {

                IInteractionCallback callback = getInteractionListener();
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError() {

            }
        });

        return rootView;
    }


}
