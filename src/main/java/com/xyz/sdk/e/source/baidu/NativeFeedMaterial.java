/*
 * Adapts one native feed response from the SDK into an embedded material that the mediation layer
 * can render, track and bid with. getMaterialType maps the response's style type, or its video
 * flag, to a material type. That type decides what bindMediaView places in the host media view (a
 * reused video view or a reused image-text view) and what getImageList returns. bindView wires
 * click handling and SDK interaction callbacks to the base class's interaction listener.
 * updateDownloadState turns the SDK's download status into DownloadStatus values and download
 * listener calls, both at bind time and whenever the SDK reports a status change.
 */
package com.xyz.sdk.e.source.baidu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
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
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class NativeFeedMaterial extends AbstractEmbeddedMaterial {

    /**
     * Set once in the constructor; every rendering, bidding and download method below reads it.
     */
    public NativeResponse response;
    // 图文
    public FeedNativeView feedView;
    // 视频
    public XNativeView nativeView;

    /**
     * One shared listener is attached to every creative and clickable view, and it passes the
     * clicked view and true to handleClick.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            response.handleClick(view,true);
        }
    };

    public NativeFeedMaterial(NativeResponse response) {
        super(NativeResponseParser.toMaterial(response));
        this.response = response;
    }


    @Override
    public void bindMediaView(FJMediaView fjMediaView, MediaBindParams mediaBindParams, MediaViewOptions options) {
        int materialType = getMaterialType();
        // Type 5 comes only from a video response whose style type is not in the listed groups,
        // and it gets an XNativeView. Every other type except -1 gets the FeedNativeView. Type -1
        // leaves the media view untouched.
        if (materialType == 5) {
            Context context = fjMediaView.getContext();
            // The view is created on the first bind and reused on later binds of this material.
            if (nativeView == null) {
                nativeView = new XNativeView(context);
            }
            // The view is detached from any earlier parent before it is added, because Android
            // throws IllegalStateException when a view that already has a parent is added to
            // another ViewGroup.
            ViewGroup parent = (ViewGroup) nativeView.getParent();
            if (parent != null) {
                parent.removeView(nativeView);
            }
            fjMediaView.removeAllViews();
            fjMediaView.addView(nativeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setVideoMute(false);
            // The response is set after the progress and sound settings and before render, which
            // draws it.
            nativeView.setNativeItem(response);
            nativeView.render();
        } else if (materialType != -1) {
            Context context = fjMediaView.getContext();
            if (feedView == null) {
                feedView = new FeedNativeView(context);
            }

            ViewGroup parent = (ViewGroup) feedView.getParent();
            if (parent != null) {
                parent.removeView(feedView);
            }
            fjMediaView.removeAllViews();
            fjMediaView.addView(feedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The cast requires the response to be an XAdNativeResponse; any other implementation
            // throws ClassCastException here.
            feedView.setAdData((XAdNativeResponse) response);
        }
    }

    @Override
    public View bindView(final View view, List<View> creativeViewList, List<View> clickViewList, List<View> clickableViewList, View closeView, IMaterialInteractionListener listener) {
        // The interaction listener is replaced on each bind, so later SDK callbacks reach the most
        // recent caller's listener.
        setInteractionListener(new AbstractEmbeddedMaterial.EmbeddedInteractionAdapter(this, listener));
        increaseExposedCount();
        // The clickable views are appended to the caller's creative list, which changes that list.
        // For example, 2 creative views and 1 clickable view give 3 views that all get
        // clickListener.
        creativeViewList.addAll(clickableViewList);
        for (View view1 : creativeViewList) {
            view1.setOnClickListener(clickListener);
        }
        // The SDK reports exposure and clicks on the root view here, and both are forwarded to the
        // interaction listener when one is set. Exposure failure and union clicks are ignored.
        response.registerViewForInteraction(view, new NativeResponse.AdInteractionListener() {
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
                updateDownloadState();
            }
        });
        // The current status is pushed right away, so download listeners registered before binding
        // see the present state without waiting for a status change.
        updateDownloadState();
        return view;
    }

    @Override
    public int getMaterialType() {
        int styleType = response.getStyleType();
        // Style types are checked before the video flag, so a video response with style type 28
        // still gives 3, and only responses outside all listed style types can give 5.
        if (styleType == 28 || styleType == 29 || styleType == 30) {
            return 3;
        } else if (styleType == 33 || styleType == 34) {
            return 2;
        } else if (styleType == 35 || styleType == 36) {
            return 4;
        } else {
            if (response.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                //视频
                return 5;
            } else {
                return -1;
            }
        }
    }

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
    public void loadLabel(ImageView labelView, int gotoMarketLabelMargin) {
        if (null != labelView) {
            labelView.setVisibility(View.VISIBLE);
            // A gotoMarketLabelMargin of 1 selects the round label; any other value selects the
            // plain one.
            labelView.setImageResource(1 == gotoMarketLabelMargin ? R.drawable.xm_label_bd_plus_round : R.drawable.xm_label_bd_plus);
        }
    }

    @Override
    public String getSource() {
        return "百青藤";
    }

    /**
     * For each download listener that is still reachable, this re-reads the SDK status, records a
     * DownloadStatus through setAdListener, and calls the matching listener method. Cleared weak
     * references are skipped, and a null listener set ends the method.
     */
    private void updateDownloadState() {
        HashSet<HashWeakReference<DownloadListener>> downloadListeners = getDownloadListeners();
        if (downloadListeners == null) {
            return;
        }
        for (HashWeakReference<DownloadListener> weakReference : downloadListeners) {
            DownloadListener landingItem = weakReference.get();
            if (landingItem != null) {
                //下载状态(0-100：下载中 101：下载完成 102：下载暂停 103：下载安装结束)
                int stateCode = response.getDownloadStatus();
                // Negative values and 104 both map to idle, and any value above 104 does nothing.
                // For example, 45 gives DownloadStatus(2, 45) and onDownloadActive(45), while 101
                // gives DownloadStatus(3, 100).
                if (stateCode < 0) {
                    DownloadStatus status = new DownloadStatus(1, 0);
                    setAdListener(status);
                    landingItem.onIdle();
                } else if (stateCode < 101) {
                    DownloadStatus status = new DownloadStatus(2, stateCode);
                    setAdListener(status);
                    landingItem.onDownloadActive(stateCode);
                } else if (stateCode == 101) {
                    DownloadStatus status = new DownloadStatus(3, 100);
                    setAdListener(status);
                    landingItem.onDownloadFinished();
                } else if (stateCode == 102) {
                    DownloadStatus status = new DownloadStatus(6, 0);
                    setAdListener(status);
                    // A paused download reports progress 0, not the last percentage.
                    landingItem.onDownloadPaused(0);
                } else if (stateCode == 103) {
                    DownloadStatus status = new DownloadStatus(4, 0);
                    setAdListener(status);
                    landingItem.onInstalled();
                } else if (stateCode == 104) {
                    DownloadStatus status = new DownloadStatus(1, 0);
                    setAdListener(status);
                    landingItem.onIdle();
                }
            }
        }
    }

    @Override
    public String getLossMessage(int lossReason, int winPrice, String lossAdId) {
        String lossMsg = MaterialUtils.toSdkCode(lossReason);
        // The loss reason is converted once, and the same string is both sent to the response and
        // returned.
        response.biddingFail(lossMsg);
        return lossMsg;
    }

    @Override
    public void onWinBid(int winPrice, int lossReason) {
        // The winning price is reported one lower, as a string: 500 is sent as "499".
        response.biddingSuccess("" + (winPrice - 1));
    }

    @Override
    public List<Image> getImageList() {
        int materialType = getMaterialType();
        List<Image> imageList = new ArrayList<>();
        // Types 3 and 2 give one image with the main picture's width and height. Type 4 gives one
        // image per multi-picture URL, with no sizes. Every other type gives an empty list, not
        // null.
        if (materialType == 3 || materialType == 2) {
            Image image = new Image(response.getImageUrl(), response.getMainPicWidth(), response.getMainPicHeight());
            imageList.add(image);
        } else if (materialType == 4) {
            List<String> multiPicUrls = response.getMultiPicUrls();
            // A null multi-picture list would throw NullPointerException here, so type 4 responses
            // must return a list from getMultiPicUrls.
            for (String path : multiPicUrls) {
                Image image = new Image(path);
                imageList.add(image);
            }
        }
        return imageList;
    }
}
