/*
 * Wraps one Kuaishou feed ad as an embedded material whose view the SDK renders itself. bindView
 * puts the SDK-built feed view into the caller's container. It also routes the SDK's click, show
 * and dislike callbacks to the interaction listener installed in the same call. The other members
 * report fixed values (type 7, no images, an empty media binding) or read the ad's interaction
 * type and eCPM.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwad.sdk.api.KsFeedAd;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;

import java.util.List;

public class KsFeedMaterial extends AbstractEmbeddedMaterial {

	public KsFeedAd ksFeedAd;

	public KsFeedMaterial(KsFeedAd ksFeedAd) {
		super(KsSplashConverter.convert(ksFeedAd));
		this.ksFeedAd = ksFeedAd;
	}

	@Override
	public void bindMediaView(FJMediaView mv, MediaBindParams br, MediaViewOptions mo) {
	}

	@Override
	public String getSource() {
		return "快手";
	}

	@Override
	public List<Image> getImageList() {
		return null;
	}

	@Override
	public int getMaterialType() {
		return 7;
	}

	@Override
	public String getPlatform() {
		return "kuaishousdk";
	}

	@Override
	public View bindView(View creativeContainerView,
						 List<View> clickableView,
						 List<View> clickableViewNotNavigate,
						 List<View> nonClickableView,
						 View logoViewContainer,
						 final IMaterialInteractionListener interactionListener) {
		// creativeContainerView must be a ViewGroup, or this cast throws ClassCastException.
		ViewGroup creativeView = (ViewGroup) creativeContainerView;
		setInteractionListener(new EmbeddedInteractionAdapter(this, interactionListener));
		final View innerView = ksFeedAd.getFeedView(creativeContainerView.getContext());
		// The interaction listener is read back when each callback fires, and a null one skips the
		// forward. Each of the three forwarding callbacks also raises the exposed count.
		ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
			@Override
			public void onAdClicked() {
				increaseExposedCount();
				IInteractionCallback callback = getInteractionListener();
				if (callback != null) {
					callback.onAdClick();
				}
			}

			@Override
			public void onAdShow() {
				increaseExposedCount();
				IInteractionCallback callback = getInteractionListener();
				if (callback != null) {
					callback.onAdShow();
				}
			}

			@Override
			public void onDislikeClicked() {
				increaseExposedCount();
				IInteractionCallback callback = getInteractionListener();
				if (callback != null) {
					callback.onAdClose();
				}
			}

			@Override
			public void onDownloadTipsDialogShow() {
			}

			@Override
			public void onDownloadTipsDialogDismiss() {
			}
		});

		if (innerView != null) {
			// A View can have only one parent, so the feed view is detached from any earlier
			// container before it is added here. -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
			ViewGroup vvParent = (ViewGroup) innerView.getParent();
			if (vvParent != null) {
				vvParent.removeView(innerView);
			}
			creativeView.removeAllViews();
			creativeView.addView(innerView, new ViewGroup.LayoutParams(-1, -2));
		}
		// The exposed count rises once on every bind, even when the SDK returns no feed view.
		increaseExposedCount();
		return creativeContainerView;
	}

	@Override
	public boolean isDownload() {
		return ksFeedAd.getInteractionType() == 1;
	}

	@Override
	public void loadLabel(ImageView view, int label) {

	}

	@Override
	public String getECPMLevel() {
		return "" + ksFeedAd.getECPM();
	}
}
