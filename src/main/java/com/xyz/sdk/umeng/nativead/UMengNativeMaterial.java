/*
 * Adapts one feed ad to the mediation layer's embedded material. The constructor builds the shared
 * ad info through UMengNativeFactory. bindView wraps the caller's container in a UMNativeLayout
 * placed where the container was. bindInteraction then registers exposure and click handlers and
 * hands the layout and clickable views to the ad. Text, image, price, material type and a
 * 30-minute expiry are read from the ad, and bindMediaView attaches a muted video view for video
 * ads.
 */
package com.xyz.sdk.umeng.nativead;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.union.UMNativeAD;
import com.umeng.union.api.UMUnionApi;
import com.umeng.union.widget.UMNativeLayout;
import com.umeng.union.widget.UMVideoView;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMengNativeMaterial extends AbstractEmbeddedMaterial {

    public final long expireMillis3 = 30 * 60 * 1000;

    public IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);

    public UMNativeAD nativeAd;

    public UMengNativeMaterial(UMNativeAD nativeAd) {
        super(UMengNativeFactory.toMaterial(nativeAd));
        // nativeAd is set only after super returns, so it is still null during the superclass
        // constructor; getECPMLevel and getImageList check for null.
        this.nativeAd = nativeAd;
    }

    @Override
    public void loadLabel(ImageView imageView, int labelStyle) {
        // A null image view is ignored; labelStyle 1 selects the round label drawable, and any
        // other value selects the default one.
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(1 == labelStyle ? R.drawable.xm_adv_label_round : R.drawable.xyz_adv_label);
        }
    }

    @Override
    public View bindView(View container, List<View> clickFeasibleComponents, List<View> startNavigateComponents, List<View> closeFeasibleComponents, View ignored, final IMaterialInteractionListener interactionListener) {
        if (!(container instanceof ViewGroup)) {
            throw new IllegalArgumentException("view must be instance of ViewGroup, plz check");
        }
        final Context context = container.getContext();
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // The container's layout params are copied so the wrapper takes its place with the same
        // size rules.
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(lp);

        // 用 UMNativeLayout 包裹原 view，并放回原父布局
        ViewGroup parent = (ViewGroup) container.getParent();
        // index stays -1 for a detached container; in that case the wrapper is attached nowhere
        // and the caller must add the returned layout itself.
        int index = -1;
        if (parent != null) {
            index = parent.indexOfChild(container);
            // The container must leave its old parent before addView below, because Android
            // rejects adding a view that already has a parent.
            parent.removeView(container);
        }
        UMNativeLayout nativeLayout = new UMNativeLayout(context);

        nativeLayout.addView(container);

        if (parent != null) {
            parent.addView(nativeLayout, index, layoutParam);
        }
        // Close views are merged into the caller's click list, so they are bound as click targets
        // and the list passed in is modified.
        clickFeasibleComponents.addAll(closeFeasibleComponents);
        bindInteraction(nativeLayout, clickFeasibleComponents, interactionListener);
        return nativeLayout;
    }


    private void bindInteraction(final ViewGroup container, final List<View> clickableViews, IMaterialInteractionListener listener) {

        // The wrapped listener is stored as the interaction listener, which the exposure and click
        // handlers below read when each event arrives.
        setInteractionListener(new EmbeddedInteractionAdapter(this, listener));
        final Context context = container.getContext();
        UMNativeLayout nativeLayout = (UMNativeLayout) container;
        nativeAd.setAdEventListener(new UMUnionApi.AdEventListener() {
            @Override
            public void onExposed() {
                // The count rises here on each reported exposure. The callback is fetched now and
                // invoked later in a Runnable posted through handlerUtils.
                increaseExposedCount();
                final IInteractionCallback callback = getInteractionListener();
                if (null != callback)
                    setAdListener(UMengNativeMaterial.this).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAdShow();
                        }
                    });
            }

            @Override
            public void onClicked(View view) {
                final IInteractionCallback callback = getInteractionListener();
                if (null != callback)
                    setAdListener(UMengNativeMaterial.this).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAdClick();
                        }
                    });
            }

            @Override
            public void onError(int code, String msg) {

            }
        });

        // The layout and clickable views go to the ad only after the event listener is in place.
        nativeAd.bindView(context, nativeLayout, clickableViews);
    }

    public static IHandlerUtils setAdListener(UMengNativeMaterial inst) {
        return inst.handlerUtils;
    }

    /**
     * 创建媒体详情 view，图片类广告不做处理
     *
     * @param targetContainer containing media view.
     * @see MediaBindParams
     */
    @Override
    public void bindMediaView(FJMediaView targetContainer, MediaBindParams bindParams, MediaViewOptions mediaOptions) {
        // getMaterialType returns 5 only when the ad reports isVideo.
        if (getMaterialType() == 5) {
            UMVideoView videoView = new UMVideoView(targetContainer.getContext());
            nativeAd.bindVideoView(videoView);
            nativeAd.getVideoPlayer().setMute(true);
            // Any parent the new view has is detached, and the target's old children are cleared,
            // so the video view ends up as the target's only child, full width and content height.
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                parent.removeView(videoView);
            }
            targetContainer.removeAllViews();
            targetContainer.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }


    @Override
    public String getTitle() {
        // Title and content are both passed on, so the title is whichever of the two longerString
        // returns, while getDesc uses shorterString on the same pair.
        String title = nativeAd.getTitle();
        String desc = nativeAd.getContent();

        IStringUtils stringUtils = CM.use(IStringUtils.class);
        return stringUtils.longerString(title, desc);
    }

    @Override
    public String getDesc() {
        String title = nativeAd.getTitle();
        String desc = nativeAd.getContent();
        IStringUtils stringUtils = CM.use(IStringUtils.class);
        return stringUtils.shorterString(title, desc);
    }

    /**
     * 素材类别
     *
     * @return 视频广告为 5，否则为 3
     */
    @Override
    public int getMaterialType() {
        return nativeAd.isVideo() ? 5 : 3;
    }

    @Override
    public String getSource() {
        return "友盟";
    }

    @Override
    public String getECPMLevel() {
        // Falls back to the superclass value only when nativeAd is null; otherwise the price is
        // turned into text by string concatenation.
        if (nativeAd != null) {
            return nativeAd.getPrice() + "";
        }
        return super.getECPMLevel();
    }

    @Override
    public List<Image> getImageList() {

        // A null ad or an empty image URL gives an immutable empty list; otherwise the list holds
        // exactly one Image for that URL.
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.getImageUrl())) {
            return Collections.emptyList();
        }

        String imgUrl = nativeAd.getImageUrl();
        List<Image> imgList = new ArrayList<>(1);
        imgList.add(new Image(imgUrl));

        return imgList;
    }

    @Override
    public boolean isExpired() {
        // True once elapsedRealtime exceeds createTime by more than 30 × 60 × 1000 = 1,800,000 ms;
        // at exactly 1,800,000 ms the ad is not yet expired.
        long elapsedRealtime = SystemClock.elapsedRealtime();

        return elapsedRealtime - createTime > expireMillis3;
    }

    @Override
    public String getPlatform() {
        return "umengsdk";
    }
}
