/*
 * Wraps one native platform object as an embedded material for the mediation layer. The
 * constructor converts the object into ad info through CsjVfObjectConverter, and the getters then
 * read from the same object on each call. bindView registers the caller's views with the object
 * and relays show and click events to the interaction listener set on this material. bindMediaView
 * embeds the object's own view only for material type 5. Bid results go back to the object, and a
 * download listener is attached lazily for download ads.
 */
package com.xyz.sdk.e.source.csj;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTImage;
import com.bykv.vk.openvk.TTNtObject;
import com.bykv.vk.openvk.TTVfObject;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.MaterialUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CsjNativeAd extends AbstractEmbeddedMaterial {

    /**
     * Most methods dereference this without a null check.
     */
    public TTVfObject nativeObject;
    public TTAppDownloadListener downloadListener;
    /**
     * Cached result of getAdView, so repeated bindMediaView calls move the same view instead of
     * fetching it again.
     */
    public View adView;

    public CsjNativeAd(TTVfObject nativeObject) {
        super(CsjVfObjectConverter.convert(nativeObject));
        this.nativeObject = nativeObject;
    }

    /**
     * The listener is created and set on the object only on the first call, so later registrations
     * do not replace it.
     */
    private void bindDownloadListener() {
        if (downloadListener == null) {
            downloadListener = CsjDownloadAdapter.createDownloadListener(this);
            nativeObject.setDownloadListener(downloadListener);
        }
    }

    @Override
    public String getLossMessage(int lossReason, int winEcpm, String adnId) {
        // The reason code, adjusted price and winner tag are all derived from lossReason and
        // reported to the object. The returned text is the reason code, and it becomes "null" if
        // toLossCode returns null.
        String reasonStr = MaterialUtils.toLossCode(lossReason);
        Double ecpm = MaterialUtils.adjustPrice(lossReason, winEcpm);
        String adn = MaterialUtils.platformTag(lossReason, adnId);
        nativeObject.loss(ecpm, reasonStr, adn);
        return "" + reasonStr;
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaBindParams bindParams, MediaViewOptions viewOptions) {
        // Only type 5, which comes from image modes 5 and 15 in getMaterialType, has a view to
        // embed. Other types leave mediaView untouched.
        if (getMaterialType() != 5) {
            return;
        }
        if (adView == null) {
            adView = nativeObject.getAdView();
        }
        if (adView == null) {
            return;
        }
        // A view can have only one parent, so the view is detached from any earlier container
        // first. Without this, addView throws IllegalStateException.
        ViewParent parent = adView.getParent();

        if (parent != null) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(adView);
        }

        // Clearing mediaView first stops a rebind from stacking views.
        mediaView.removeAllViews();
        mediaView.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public String getSource() {
        String source = nativeObject.getSource();
        return TextUtils.isEmpty(source) ? "" : source;
    }

    @Override
    public View bindView(View renderedView, List<View> clickViews, List<View> creativeViews, List<View> closeViews,
                         View adLogoView, final IMaterialInteractionListener interactionWrapper) {

        // This must be set before registration, because the callbacks below fetch it through
        // getInteractionListener.
        setInteractionListener(new EmbeddedInteractionAdapter(this, interactionWrapper));

        // This local shadows the adView field and is not cached. When present, it is appended to
        // the caller's clickViews list, which is changed in place.
        View adView = nativeObject.getAdView();
        if (adView != null) {
            clickViews.add(adView);
        }

        // renderedView must be a ViewGroup or the cast throws. onShow counts the exposure before
        // notifying, and both kinds of click map to onAdClick.
        nativeObject.registerViewForInteraction((ViewGroup) renderedView, clickViews, creativeViews,
                closeViews, null, new TTNtObject.AdInteractionListener() {
                    @Override
                    public void onShow(TTNtObject ad) {
                        increaseExposedCount();
                        IInteractionCallback listener = getInteractionListener();
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onClicked(View view, TTNtObject ad) {
                        IInteractionCallback listener = getInteractionListener();
                        if (listener != null) {
                            listener.onAdClick();
                        }

                    }

                    @Override
                    public void onCreativeClick(View view, TTNtObject ad) {
                        IInteractionCallback listener = getInteractionListener();
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });

        return renderedView;
    }

    @Override
    public String getDesc() {
        String title = nativeObject.getTitle();
        String description = nativeObject.getDescription();
        // getTitle uses longerString on the same pair, while this method takes the shorter string.
        return CM.use(IStringUtils.class).shorterString(title, description);
    }

    @Override
    public String getECPMLevel() {
        String price = null;
        // Returns null when there is no extra info map. Otherwise, concatenation turns a missing
        // "price" entry into the text "null" rather than null.
        Map mediaExtraInfo = nativeObject.getMediaExtraInfo();
        if (mediaExtraInfo != null) {
            price = mediaExtraInfo.get("price") + "";
        }
        return price;
    }

    @Override
    public List<Image> getImageList() {
        List<TTImage> imageList = nativeObject.getImageList();

        List<Image> list;
        // A null or empty source list gives an immutable empty list, so this method never returns
        // null.
        if (imageList == null || imageList.isEmpty()) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<>(imageList.size());
            for (TTImage image : imageList) {
                list.add(new Image(image.getImageUrl(), image.getWidth(), image.getHeight()));
            }
        }
        return list;
    }

    @Override
    public int getMaterialType() {
        // Image modes 2, 3, 4 and 16 pass through unchanged. Modes 5 and 15 both become 5. Mode -1
        // and any unlisted mode become -1.
        switch (nativeObject.getImageMode()) {
            case -1:
                return -1;
            case 2:
                return 2;
            case 4:
                return 4;
            case 5:
            case 15:
                return 5;
            case 3:
                return 3;
            case 16:
                return 16;
            default:
                return -1;
        }
    }

    @Override
    public String getTitle() {
        String title = nativeObject.getTitle();
        String description = nativeObject.getDescription();
        return CM.use(IStringUtils.class).longerString(title, description);
    }

    @Override
    public boolean isDownload() {
        // Interaction type 4 counts as a download ad, and registerDownloadListener depends on this
        // check.
        return nativeObject.getInteractionType() == 4;
    }

    @Override
    public void loadLabel(ImageView labelView, int labelType) {
        // labelType 1 selects the round label, and any other value selects the plain one.
        if (labelView != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setImageResource(1 == labelType
                    ? R.drawable.xm_label_csj_plus_round
                    : R.drawable.xm_label_csj_plus);
        }
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {
        // For a non-download ad the listener is dropped: it is neither stored by the base class
        // nor bridged to the platform.
        if (isDownload()) {
            super.registerDownloadListener(listener);
            bindDownloadListener();
        }
    }

    @Override
    public void onWinBid(int winEcpm, int secondEcpm) {
        // The win is recorded on the material and reported to the object as a double. secondEcpm
        // is not used.
        setFirstEcpm(winEcpm);
        nativeObject.win((double) winEcpm);
    }

    @Override
    public String getPlatform() {
        return "toutiaosdk";
    }

}
