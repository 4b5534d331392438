/*
 * Wraps one portrait video response from the SDK as a draw video material. bindMediaView places a
 * single reused FeedPortraitVideoView in the host media view, gives it the response and starts
 * playback. bindView attaches a click handler and SDK interaction callbacks to the passed view,
 * forwards them to the base class's interaction listener, and turns SDK download status changes
 * into DownloadStatus values and listener calls. The material type is fixed at 15, bid results go
 * back to the response, and no image list is offered.
 */
package com.xyz.sdk.e.source.baidu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.utils.MaterialUtils;
import com.xyz.sdk.mediation.source.AbstractDrawVideoMaterial;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;

import java.util.HashSet;
import java.util.List;

public class PortraitVideoMaterial extends AbstractDrawVideoMaterial {

    /**
     * Created on the first bindMediaView and reused on every later bind of this material.
     */
    public FeedPortraitVideoView videoView;

    public NativeResponse response;

    public PortraitVideoMaterial(NativeResponse response) {
        super(NativeResponseConverter.toMaterial(response));
        this.response = response;
    }

    @Override
    public void onWinBid(int winPrice, int lossReason) {
        response.biddingSuccess("" + (winPrice - 1));
    }

    @Override
    public void bindMediaView(FJMediaView fjMediaView, MediaBindParams mediaBindParams, MediaViewOptions mediaViewOptions) {
        Context context = fjMediaView.getContext();
        if (videoView == null) {
            videoView = new FeedPortraitVideoView(context);
        }
        // The view is detached from any earlier parent first, because Android throws
        // IllegalStateException when a view that already has a parent is added to another
        // ViewGroup.
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }
        fjMediaView.removeAllViews();
        fjMediaView.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        videoView.setShowProgress(true);
        videoView.setProgressBarColor(Color.GRAY);
        videoView.setProgressBackgroundColor(Color.BLACK);
        videoView.setProgressHeightInDp(1);
        // The cast requires the response to be an XAdNativeResponse, otherwise ClassCastException
        // is thrown. The data must be set before play is called below.
        videoView.setAdData((XAdNativeResponse) response);

        // Playback starts again on every bind, right after the data is set.
        videoView.play();

    }

    @Override
    public View bindView(final View clickView, List<View> creativeViewList, List<View> clickViewList, List<View> clickableViewList, View closeView, IMaterialInteractionListener listener) {
        // The interaction listener is replaced on each bind, so SDK callbacks reach the most
        // recent caller's listener.
        setInteractionListener(new AbstractEmbeddedMaterial.EmbeddedInteractionAdapter(this, listener));
        increaseExposedCount();
        // Only clickView gets a click handler here; it replaces any click listener already on that
        // view and calls handleClick with the view alone.
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                response.handleClick(clickView);
            }
        });
        // The same view is registered for SDK exposure and click tracking. Exposure failure and
        // union clicks are ignored.
        response.registerViewForInteraction(clickView, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                IInteractionCallback interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onADExposureFailed(int i) {

            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onADExposed() {
                IInteractionCallback interactionListener = getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onADStatusChanged() {
                // Unlike the feed material, no status is pushed at bind time; download listeners
                // hear only after the SDK reports a change.
                HashSet<HashWeakReference<DownloadListener>> downloadListeners = getDownloadListeners();
                if (downloadListeners == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> weakReference : downloadListeners) {
                    DownloadListener landingItem = weakReference.get();
                    if (landingItem != null) {
                        int downloadStatus = response.getDownloadStatus();
                        // 0 to 100 inclusive is progress, 101 is finished with 100, and 103 is
                        // installed with 100. Every other value, including negatives and 102,
                        // records DownloadStatus(1, 0) without calling any listener method. For
                        // example, 102 records (1, 0) and no callback runs.
                        if (downloadStatus >= 0 && downloadStatus <= 100) {
                            DownloadStatus status = new DownloadStatus(2, downloadStatus);
                            setAdListener(status);
                            landingItem.onDownloadActive(downloadStatus);
                        } else if (downloadStatus == 101) {
                            DownloadStatus status = new DownloadStatus(3, 100);
                            setAdListener(status);
                            landingItem.onDownloadFinished();
                        } else if (downloadStatus == 103) {
                            DownloadStatus status = new DownloadStatus(4, 100);
                            setAdListener(status);
                            landingItem.onInstalled();
                        } else {
                            DownloadStatus status = new DownloadStatus(1, 0);
                            setAdListener(status);
                        }
                    }
                }
            }
        });
        return clickView;
    }

    @Override
    public int getMaterialType() {
        // Fixed at 15 for every response, so the loader's -1 filter never drops one of these.
        return 15;
    }

    /**
     * The eCPM level is read from the response on each call, not stored.
     */
    @Override
    public String getECPMLevel() {
        return response.getECPMLevel();
    }

    @Override
    public String getPlatform() {
        return "baidusdk";
    }

    @Override
    public boolean isDownload() {
        return response.isNeedDownloadApp();
    }

    @Override
    public void loadLabel(ImageView labelView, int position) {
        if (null != labelView) {
            labelView.setVisibility(View.VISIBLE);
            // A position of 1 selects the round label; any other value selects the plain one.
            labelView.setImageResource(1 == position ? R.drawable.xm_label_bd_plus_round : R.drawable.xm_label_bd_plus);
        }
    }

    @Override
    public String getLossMessage(int lossReason, int winPrice, String lossAdId) {
        String msg = MaterialUtils.toSdkCode(lossReason);
        // The loss reason is converted once, and the same string is sent to the response and
        // returned.
        response.biddingFail(msg);
        return msg;
    }

    @Override
    public List<Image> getImageList() {
        // Returns null, not an empty list, so callers must check for null before iterating.
        return null;
    }
}
