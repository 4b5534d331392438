/*
 * Wraps a loaded NativeExpressADView as an embedded material whose content is the SDK's own
 * rendered view. Metadata comes from GdtNativeExpressReader at construction, while bidding, eCPM
 * and download state are read from the view. bindView moves the view into the host container and
 * installs the interaction listener. Only after that do notifyShow, notifyClick and notifyClose
 * reach the host; the loader's SDK listener calls these three methods. Image lists, labels and
 * media views are not used because the SDK draws the whole ad.
 */
package com.xyz.sdk.ads.source.gdt;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.MaterialUtils;

import java.util.List;

public class GdtNativeExpressMaterial extends AbstractEmbeddedMaterial {

    public NativeExpressADView nativeExpressADView;

    public GdtNativeExpressMaterial(NativeExpressADView materialData) {
        // The reader extracts ad info from the view before the base class is built; the view is
        // kept for later SDK calls.
        super(GdtNativeExpressReader.loadNativeExpressMaterial(materialData));
        this.nativeExpressADView = materialData;
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public boolean isDownload() {
        // Treated as an app download ad whenever the view reports a non-empty APK info URL.
        return !TextUtils.isEmpty(nativeExpressADView.getApkInfoUrl());
    }

    @Override
    public String getPlatform() {
        return "gdtsdk";
    }

    @Override
    public String getSource() {
        return "广点通";
    }

    @Override
    public void onWinBid(int bidPrice, int targetThreshold) {
        nativeExpressADView.sendWinNotification(bidPrice);
    }

    @Override
    public String getECPMLevel() {
        // A positive numeric eCPM wins, e.g. 150 gives "150"; otherwise the SDK's eCPM level
        // string is returned.
        return nativeExpressADView.getECPM() > 0 ? (nativeExpressADView.getECPM() + "") :
                nativeExpressADView.getECPMLevel();
    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public void loadLabel(ImageView labelImg, int defaultWord) {
        if (labelImg != null) {
            labelImg.setVisibility(View.GONE);
        }
    }

    public void notifyClick() {
        // Each notify method does nothing until bindView has set an interaction listener.
        IInteractionCallback safeInteractionListener = getInteractionListener();
        if (safeInteractionListener != null) {
            safeInteractionListener.onAdClick();
        }
    }

    public void notifyShow() {
        IInteractionCallback safeInteractionListener = getInteractionListener();
        if (safeInteractionListener != null) {
            safeInteractionListener.onAdShow();
        }
    }

    public void notifyClose() {
        IInteractionCallback safeInteractionListener = getInteractionListener();
        if (safeInteractionListener != null) {
            safeInteractionListener.onAdClose();
        }
    }

    @Override
    public String getLossMessage(int lossType, int adnWin, String adnWinName) {
        // Sends the loss with this material's eCPM string parsed to an int, with 0 as the fallback
        // argument ("150" gives 150), plus the normalized loss type and an empty string. The
        // returned message is just the loss type, e.g. 3 becomes "3".
        nativeExpressADView
                .sendLossNotification(CM.use(IStringUtils.class).intValue(getECPMLevel(), 0)
                        , MaterialUtils.normalizeType(lossType), "");
        return lossType + "";
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaBindParams params, MediaViewOptions options) {

    }

    @Override
    public View bindView(View container, List<View> clickViewList, List<View> creativeViewList, List<View> closeViewList,
                         View mediaViewId, IMaterialInteractionListener interactionListener) {
        ViewGroup adContainer = (ViewGroup) container;

        // An Android view can have only one parent, so the ad view is detached from any earlier
        // container first; binding again moves the view rather than failing.
        final ViewGroup parent = (ViewGroup) nativeExpressADView.getParent();
        if (parent != null) {
            parent.removeView(nativeExpressADView);
        }

        // Previous content is cleared so the container holds only the ad view, at full width with
        // wrapped height.
        adContainer.removeAllViews();
        adContainer.addView(nativeExpressADView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The adapter routes the notify calls to interactionListener; increaseExposedCount counts
        // this binding as one exposure.
        setInteractionListener(new AbstractEmbeddedMaterial.EmbeddedInteractionAdapter(this, interactionListener));
        increaseExposedCount();
        return container;
    }
}
