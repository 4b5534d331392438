/*
 * Wraps one native ad from the ad SDK as an embedded material: it maps the creative type to a
 * material type, exposes title, description and images, and binds the ad to the caller's layout.
 * bindView wraps the target view in a PPSNativeView, registers the ad and the caller's views with
 * it, and routes impression, click and close events through an InteractionListenerHolder.
 * bindMediaView supplies the NativeVideoView that bindView registers for type-5 ads, so it must
 * run first for the video view to be registered.
 */
package com.xyz.sdk.e.source.huawei.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.ads.source.huawei.XMAppDownloadButtonStyle;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeMaterial extends AbstractEmbeddedMaterial {

    public INativeAd nativeAd;
    public NativeVideoView videoView;
    public boolean clicked = false;

    public NativeMaterial(INativeAd nativeAd) {
        super(NativeMaterialParser.parseMaterial(nativeAd));
        this.nativeAd = nativeAd;
    }

    @Override
    public int getMaterialType() {
        // map the creative type of the ad to a material type
        int type = nativeAd.getCreativeType();
        if (type == 106
                || type == 6) {
            return 5;
        } else if (type == 103
                || type == 102
                || type == 3
                || type == 2) {
            return 3;
        } else if (type == 107
                || type == 110
                || type == 7
                || type == 10) {
            return 2;
        } else if (type == 108
                || type == 8) {
            return 4;
        }
        return -1;
    }

    @Override
    public String getPlatform() {
        return "";
    }

    @Override
    public void loadLabel(ImageView imageView, int style) {
        if (imageView == null) {
            return;
        }

        // Style 1 selects the round label; any other style gets the default label.
        int resId = 1 == style ? R.drawable.xm_adv_label_round : R.drawable.adv_label;
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getTitle() {
        // IStringUtils decides which text is longer: the longer of title and description serves as
        // the title, and getDesc returns the shorter.
        String title = nativeAd.getTitle();
        String desc = nativeAd.getDescription();
        return CM.use(IStringUtils.class).longerString(title, desc);
    }

    @Override
    public String getDesc() {
        String title = nativeAd.getTitle();
        String desc = nativeAd.getDescription();
        return CM.use(IStringUtils.class).shorterString(title, desc);
    }

    @Override
    public List<Image> getImageList() {
        List<ImageInfo> data = nativeAd.getImageInfos();
        // Each ImageInfo becomes an Image with its URL and size. With no images, an empty list is
        // returned rather than null.
        if (data != null && !data.isEmpty()) {
            List<Image> images = new ArrayList<>(data.size());
            for (ImageInfo i : data) {
                images.add(new Image(i.getUrl(), i.getWidth(), i.getHeight()));
            }
            return images;
        }

        return Collections.emptyList();
    }

    @Override
    public boolean isDownload() {
        int type = nativeAd.getCreativeType();
        if (type == 106
                || type == 103
                || type == 102
                || type == 107
                || type == 108
                || type == 110
        ) {
            return true;
        }
        return false;
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaBindParams params, MediaViewOptions options) {
        if (mediaView == null) {
            return;
        }

        Context context = mediaView.getContext();
        // One video view is created per material and reused across binds. It is detached from its
        // old parent first because an Android view can have only one parent, and addView throws if
        // it already has one.
        if (videoView == null) {
            videoView = new NativeVideoView(context);
        }
        ViewParent viewParent = videoView.getParent();
        if (viewParent != null) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            viewGroup.removeView(videoView);
        }

        mediaView.removeAllViews();
        mediaView.addView(videoView);
    }

    @Override
    public View bindView(View target,
                         List<View> off,
                         List<View> on,
                         List<View> vis,
                         View closeView,
                         IMaterialInteractionListener listener) {
        // A non-ViewGroup target is rejected with an exception before any view is changed.
        if (!(target instanceof ViewGroup)) {
            throw new IllegalArgumentException("view must be instance of ViewGroup, plz check");
        }
        Context context = target.getContext();

        PPSNativeView view = new PPSNativeView(context);

        ViewGroup viewGroup = (ViewGroup) target;

        // put the target view inside the PPSNativeView, at the target's old place
        ViewGroup.LayoutParams p0 = viewGroup.getLayoutParams();
        ViewGroup.LayoutParams p1 = p0 == null ? null : new ViewGroup.LayoutParams(p0);
        ViewGroup parent = (ViewGroup) viewGroup.getParent();
        int targetIndex = -1;
        if (parent != null) {
            targetIndex = parent.indexOfChild(target);
            parent.removeView(target);
        }

        view.addView(target);
        if (parent != null) {
            parent.addView(view, targetIndex, p1);
        }

        final InteractionListenerHolder holder = new InteractionListenerHolder();
        // The holder captures the caller's listener and the interaction callback current at bind
        // time; a callback set later does not reach this holder.
        IInteractionCallback interactionListener = getInteractionListener();
        holder.setListener(listener);
        holder.setInteractionListener(interactionListener);

        increaseExposedCount();

        view.setOnNativeAdImpressionListener(new PPSNativeView.a() {
            @Override
            public void Code() {
                // The clicked flag is set on the first impression, so show is dispatched only once
                // per material, even across several binds.
                if (!isClicked(NativeMaterial.this)) {
                    setClicked(NativeMaterial.this, true);
                    holder.dispatchShow();
                }
            }
        });

        view.setOnNativeAdClickListener(new PPSNativeView.OnNativeAdClickListener() {
            @Override
            public void onClick(View v) {
                holder.dispatchClick();
            }
        });

        if (closeView != null) {
            // Closing tells the native view first and then notifies both listeners.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.onClose();
                    holder.dispatchClose();
                }
            });
        }

        view.register(nativeAd);
        // The vis views are appended to the caller's off list, which changes that list, and the
        // combined list is then registered with the ad.
        off.addAll(vis);

        // Type 5 comes from creative types 6 and 106. The video view is registered only if
        // bindMediaView ran before this call.
        if (5 == getMaterialType() && videoView != null) {
            view.register(nativeAd, off, videoView);
        } else {
            view.register(nativeAd, off);
        }

        // replace the action view with Huawei's download button when it can be registered
        View actionView = target.findViewById(R.id.adv_action_view);
        if (actionView != null) {
            AppDownloadButton button = new AppDownloadButton(context);
            ViewGroup.LayoutParams p = actionView.getLayoutParams();
            // The button uses the action view's layout width as both its minimum and maximum width
            // and its layout height as its minimum height. It takes its text size and color from
            // the action view when that is a TextView, otherwise 16 and the black color resource.
            button.setMinWidth(p.width);
            button.setMaxWidth(p.width);
            button.setMinimumHeight(p.height);

            float fontSize = 16f;
            int color = ContextCompat.getColor(context, R.color.black);
            if (actionView instanceof TextView) {
                TextView textView = (TextView) actionView;
                fontSize = textView.getTextSize();
                color = textView.getCurrentTextColor();
            }
            button.setTextSize(fontSize);

            XMAppDownloadButtonStyle style = new XMAppDownloadButtonStyle(context);
            style.applyColor(actionView.getBackground(), color);
            button.setAppDownloadButtonStyle(style);

            //adv_action_view的预留白边
            button.setPadding(actionView.getPaddingLeft(),
                    actionView.getPaddingTop(),
                    actionView.getPaddingRight(),
                    actionView.getPaddingBottom());

            ViewGroup group2 = (ViewGroup) actionView.getParent();
            // register is only tried when the action view has a parent. On success the button
            // takes the action view's index and layout params; otherwise the original action view
            // stays visible.
            if (group2 != null && view.register(button)) {
                int index = group2.indexOfChild(actionView);
                group2.removeView(actionView);
                group2.addView(button, index, p);

                button.setVisibility(View.VISIBLE);
                button.refreshStatus();
                actionView.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.GONE);
                //adv_action_view只沿用
                actionView.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * Static accessors for the clicked flag; setClicked returns the value it stores.
     */
    public static boolean isClicked(NativeMaterial material) {
        return material.clicked;
    }

    public static boolean setClicked(NativeMaterial material, boolean clicked) {
        material.clicked = clicked;
        return clicked;
    }

}
