/*
 * Adapts one Sigmob NativeADData to the SDK's embedded material, handing text, media, clicks and
 * exposure to that object. bindView wraps the caller's view in a WindNativeAdContainer at the same
 * position in its parent and registers the click and creative views. It also installs an
 * EmbeddedInteractionAdapter, so exposure and click events from the ad reach the caller's
 * listener. bindMediaView defers its binding by 50 ms. getMaterialType maps the ad's pattern type
 * to the SDK's type codes, and SigmobNativeAdLoader drops ads that map to -1.
 */
package com.xyz.sdk.sigmob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

public class BiddingNativeAdapter extends AbstractEmbeddedMaterial {

    public NativeADData nativeAd;

    public BiddingNativeAdapter(NativeADData ad) {
        super(SigmobNativeInfoFactory.toMaterialInfo(ad));
        nativeAd = ad;
    }

    @Override
    public String getTitle() {
        // Title and description are ranked by length: the longer one becomes the title, and
        // getDesc returns the shorter one.
        String title = nativeAd.getTitle();
        String desc = nativeAd.getDesc();
        return CM.use(IStringUtils.class).longerString(title, desc);
    }

    @Override
    public String getDesc() {
        String title = nativeAd.getTitle();
        String desc = nativeAd.getDesc();
        return CM.use(IStringUtils.class).shorterString(title, desc);
    }

    @Override
    public String getSource() {
        return "sigmob";
    }

    @Override
    public String getPlatform() {
        return "sigmobsdk";
    }

    @Override
    public List<Image> getImageList() {
        // Always a single placeholder image with an empty URL and zero size; the real image is
        // bound through bindImageViews in bindView.
        ArrayList<Image> imageList = new ArrayList<Image>(1);
        Image img = new Image("", 0, 0);
        imageList.add(img);
        return imageList;
    }

    @Override
    public int getMaterialType() {
        // Pattern types 1, 2 and 3 map to material type 3, and type 4 maps to type 5. Type 0 and
        // any other value give -1, which the loader uses to leave the ad out.
        int m = nativeAd.getAdPatternType();
        if (m == 0) {
            return -1;
        } else if (m == 1 ||
                m == 2 ||
                m == 3) {
            return 3;
        } else if (m == 4) {
            return 5;
        }
        return -1;
    }

    @Override
    public void bindMediaView(final FJMediaView v, MediaBindParams p, MediaViewOptions o) {
        // The binding is posted to run 50 ms later instead of at once, and exceptions from it are
        // printed and not passed on.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    BiddingNativeAdapter.getNativeAd(BiddingNativeAdapter.this).bindMediaView(v.getContext(), v, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50L);
    }

    @Override
    public View bindView(View convertView,
                         List<View> clickViews,
                         List<View> creativeViews,
                         List<View> declaredViews,
                         View openAppBtn,
                         final IMaterialInteractionListener l) {
        final Context context = convertView.getContext();
        WindNativeAdContainer cv = new WindNativeAdContainer(context);
        ViewGroup.LayoutParams lp = convertView.getLayoutParams();
        // The layout params are copied before the view is moved, so the container takes the view's
        // place with the same params.
        ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(lp);
        ViewGroup parent = (ViewGroup) convertView.getParent();
        // Stays -1 when the view has no parent. In that case the container is returned without
        // being attached.
        int index = -1;
        if (parent != null) {
            // The index is read before the view is removed, so the container goes into the same
            // slot.
            index = parent.indexOfChild(convertView);
            parent.removeView(convertView);
        }
        // convertView now lives inside the container, and the container, not convertView, is what
        // this method returns.
        cv.addView(convertView);
        if (parent != null) {
            parent.addView(cv, index, lp2);
        }

        ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
        ImageView image = (ImageView) convertView.findViewById(R.id.adv_iv_image_media_cell_large);
        // The large image exists only once bindMediaView has run; a missing one is skipped.
        if (image != null) {
            imageViews.add(image);
            clickViews.add(image);
        }
        // Every declared view is registered as both a click view and a creative view.
        clickViews.addAll(declaredViews);
        creativeViews.addAll(declaredViews);
        // Installed before binding so that SDK callbacks find the caller's listener.
        setInteractionListener(new EmbeddedInteractionAdapter(this, l));
        nativeAd.bindViewForInteraction(context, convertView, clickViews, creativeViews, null, new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Each exposure from the ad raises the exposure count and is forwarded as
                // onAdShow.
                increaseExposedCount();
                IInteractionCallback interactionCallback = getInteractionListener();
                if (interactionCallback != null) {
                    interactionCallback.onAdShow();
                }
            }

            @Override
            public void onADError(WindAdError adError) {

            }

            @Override
            public void onADStatusChanged(String s) {

            }

            @Override
            public void onADClicked() {
                IInteractionCallback interactionCallback = getInteractionListener();
                if (interactionCallback != null) {
                    interactionCallback.onAdClick();
                }
            }
        });
        nativeAd.bindImageViews(context, imageViews, 0);
        convertView.setTag(nativeAd);
        return cv;
    }

    /**
     * Static accessor used by the delayed runnable in bindMediaView.
     */
    public static NativeADData getNativeAd(BiddingNativeAdapter nativeAdATNative) {
        return nativeAdATNative.nativeAd;
    }

    @Override
    public void loadLabel(ImageView lv, int adx) {
        if (lv != null) {
            lv.setVisibility(View.VISIBLE);
            // Makes the label visible and shows the Sigmob logo drawable in it.
            lv.setImageResource(R.drawable.ad_sig_logo);
        }
    }

    @Override
    public void pauseVideo() {
        nativeAd.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        nativeAd.resumeVideo();
    }
}
