/*
 * Adapts one Kuaishou native ad to the self-render interstitial material used by the mediation
 * layer. Text, images, source, eCPM and material type are read from the ad on each call.
 * bindMediaView supplies the SDK video view for video ads, and bindView registers the caller's
 * views for clicks and exposure. registerDownloadListener attaches a single SDK download listener,
 * and only to download-type ads. videoView and downloadListener are created lazily and then reused
 * across calls.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.mediation.source.WrappedSRInterstitialMaterial;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KsSelfRenderInterstitialMaterial extends WrappedSRInterstitialMaterial {

	public KsNativeAd ksNativeAd;
	public KsAppDownloadListener downloadListener;
	public View videoView;

	public KsSelfRenderInterstitialMaterial(KsNativeAd ksNativeAd) {
		super(KsSplashConverter.convert(ksNativeAd));
		this.ksNativeAd = ksNativeAd;
	}


	@Override
	public void registerDownloadListener(DownloadListener downloadListener) {
		// Ads whose interaction type is not 1 ignore the registration entirely, including the
		// superclass call.
		if (isDownload()) {
			super.registerDownloadListener(downloadListener);
			initDownloadListener();
		}
	}

	private void initDownloadListener() {
		// The SDK listener is created once: later registrations still reach the superclass but
		// keep the first SDK listener.
		if (downloadListener == null) {
			downloadListener = KsDownloadListenerFactory.createDownloadListener(this);
			ksNativeAd.setDownloadListener(downloadListener);
		}
	}

	@Override
	public int getMaterialType() {
		// SDK type 2 gives 3, 3 gives 4 and 1 gives 5; 0 and any other value give -1.
		int materialType = ksNativeAd.getMaterialType();
		if (materialType == 0) {
			return -1;
		} else if (materialType == 2) {
			return 3;
		} else if (materialType == 3) {
			return 4;
		} else if (materialType == 1) {
			return 5;
		}
		return -1;
	}

	@Override
	public void bindMediaView(FJMediaView mv, MediaBindParams paras, MediaViewOptions options) {
		// only video materials get a media view
		if (ksNativeAd.getMaterialType() != 1) {
            return;
        }
		Context context = mv.getContext();
		// The video view is created once and cached. Later binds move that same view into the new
		// media view, detaching it from its old parent first.
		if (videoView == null) {
			videoView = ksNativeAd.getVideoView(context, null);
		}
		View video = videoView;
		if (video == null) {
			return;
		}
		ViewGroup vvParent = (ViewGroup) video.getParent();
		if (vvParent != null) {
			vvParent.removeView(videoView);
		}
		mv.removeAllViews();
		mv.addView(video, new ViewGroup.LayoutParams(-1, -2));
	}

	@Override
	public String getTitle() {
		String str1 = ksNativeAd.getAdDescription();
		String str2 = ksNativeAd.getAppName();
		// With an empty app name, both arguments are the description, so the title comes from that
		// one text.
		if (TextUtils.isEmpty(str2)) {
			str2 = str1;
		}
		return CM.use(IStringUtils.class).longerString(str2, str1);
	}

	@Override
	public String getDesc() {
		String str1 = ksNativeAd.getAdDescription();
		String str2 = ksNativeAd.getAppName();
		if (TextUtils.isEmpty(str2)) {
			str2 = str1;
		}
		// Takes the same inputs as getTitle but passes them to shorterString instead of
		// longerString.
		return CM.use(IStringUtils.class).shorterString(str2, str1);
	}

	@Override
	public View bindView(View creativeContainer, List<View> clickable,
			List<View> clickableNotNavigated, List<View> nonClickable, View logoContainerBg,
			final IMaterialInteractionListener interactionListener) {
		setInteractionListener(new ListenerAdapter(this, interactionListener));
		// The nonClickable views are appended to the caller's clickable list, which is changed in
		// place, and all of them are registered with the SDK as clickable. clickableNotNavigated
		// and the logo view are not passed to the SDK.
		clickable.addAll(nonClickable);
		ksNativeAd.registerViewForInteraction((ViewGroup) creativeContainer, clickable,
				new KsNativeAd.AdInteractionListener() {

					@Override
					public void onAdClicked(View view, KsNativeAd ksNativeAd) {
						IInteractionCallback callback = getInteractionListener();
						if (callback != null) {
							callback.onAdClick();
						}
					}

					@Override
					public void onAdShow(KsNativeAd ksNativeAd) {
						// Exposure is counted only when the SDK reports the ad shown, not on bind
						// or click.
						increaseExposedCount();
						IInteractionCallback callback = getInteractionListener();
						if (callback != null) {
							callback.onAdShow();
						}
					}

					@Override
					public void onDownloadTipsDialogShow() {
					}

					@Override
					public void onDownloadTipsDialogDismiss() {
					}

					@Override
					public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
						return false;
					}
				});
		return creativeContainer;
	}

	@Override
	public boolean isDownload() {
		return ksNativeAd.getInteractionType() == 1;
	}

	@Override
	public List<Image> getImageList() {
		List<KsImage> ksImages = ksNativeAd.getImageList();
		if (ksImages == null || ksImages.isEmpty()) {
			// An ad without images gives an empty list, never null.
			return Collections.emptyList();
		}
		List<Image> images = new ArrayList<>(ksImages.size());
		for (KsImage ksImage : ksImages) {
			images.add(new Image(ksImage.getImageUrl(), ksImage.getWidth(), ksImage.getHeight()));
		}
		return images;
	}

	@Override
	public String getSource() {
		String source = ksNativeAd.getAdSource();
		if (TextUtils.isEmpty(source)) {
			source = "快手";
		}
		return source;
	}

	@Override
	public String getPlatform() {
		return "kuaishousdk";
	}

	@Override
	public void loadLabel(ImageView view, int label) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			// The label argument is not read; any non-null view is shown with the same drawable.
			view.setImageResource(com.xyz.sdk.e.core.R.drawable.xm_label_ks_plus);
		}
	}

	@Override
	public void onBiddingWin(int secondPrice) {
		ksNativeAd.setBidEcpm(secondPrice);
		setFirstEcpm(secondPrice);
	}

	@Override
	public String getECPMLevel() {
		return "" + ksNativeAd.getECPM();
	}

}
