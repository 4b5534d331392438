/*
 * Wraps a JadFeed whose SDK-rendered view is handed over as an embedded material. Ad info is read
 * from the feed by JdFeedInfoReader, and images, label and media binding are left empty because
 * the rendered view already holds the content. bindView moves that view into the caller's
 * container and installs the interaction listener. The notify methods, driven by JdFeedLoader's
 * SDK listener, then report show, click and close to that listener.
 */
package com.xyz.sdk.e.source.jd.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.ad.sdk.imp.feed.JadFeed;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;

import java.util.List;

public class JdFeedSource extends AbstractEmbeddedMaterial {

    public JadFeed feed;
    public View view;

    public JdFeedSource(JadFeed feed, View view) {
        super(JdFeedInfoReader.toAdInfo(feed));
        this.feed = feed;
        this.view = view;
    }

    @Override
    public List<Image> getImageList() {
        // 由render view接管
        return null;
    }

    @Override
    public void loadLabel(ImageView icon, int adFrom) {
    }

    @Override
    public String getPlatform() {
        return "jingdongsdk";
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public String getECPMLevel() {
        // The price from the SDK extra is returned as a string; otherwise the base class value is
        // used.
        if (feed != null && feed.getJadExtra() != null) {
            return feed.getJadExtra().getPrice() + "";
        }
        return super.getECPMLevel();
    }

    @Override
    public void bindMediaView(FJMediaView mediaView, MediaBindParams params, MediaViewOptions options) {
        // 由render view内部接管
    }

    @Override
    public View bindView(View container, List<View> clickViews, List<View> creativeViews, List<View> strategy, View closeView, IMaterialInteractionListener callback) {
        // The container must be a ViewGroup, since the cast throws otherwise.
        ViewGroup headerView = (ViewGroup) container;
        // A View can have only one parent, so the rendered view is detached from any earlier
        // container first, which lets the same material be bound again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // All existing children are removed, so the container holds only the ad view, at full
        // width and wrap-content height.
        headerView.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.addView(view, params);

        setInteractionListener(new EmbeddedInteractionAdapter(this, callback));
        // The exposure is counted at bind time, while the SDK's exposure callback separately
        // reports onAdShow through notifyShow.
        increaseExposedCount();
        return container;
    }

    public void notifyShow() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdShow();
        }
    }

    public void notifyClick() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdClick();
        }
    }

    public void notifyClose() {
        IInteractionCallback callback = getInteractionListener();
        if (callback != null) {
            callback.onAdClose();
        }
    }
}
