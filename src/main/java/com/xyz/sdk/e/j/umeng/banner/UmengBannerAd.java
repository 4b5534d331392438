/*
 * Wraps one loaded Umeng native ad as a banner shown either in a window over an Activity or inside
 * a caller's ViewGroup. Both show paths wrap the caller's listener, install Umeng event and close
 * listeners that forward to it, inflate and fill the banner layout, attach it, then bind it to the
 * ad for click tracking. The weak reference each path sets decides how dismiss tears the view
 * down.
 */
package com.xyz.sdk.e.j.umeng.banner;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.union.UMNativeAD;
import com.umeng.union.api.UMUnionApi;
import com.umeng.union.widget.UMNativeLayout;
import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.AbstractBannerMaterial;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UmengBannerAd extends AbstractBannerMaterial {

	/**
	 * 30 minutes (1,800,000 ms); isExpired compares this against the time since createTime.
	 */
	public final long bannerExpireMillis = 1800000L;
	/**
	 * Click and exposure callbacks are posted through this rather than invoked directly.
	 */
	public IHandlerUtils handler = CM.use(IHandlerUtils.class);
	public UMNativeAD nativeAd;
	/**
	 * Set only by the Activity show path; weak so the ad does not keep the Activity alive.
	 */
	public WeakReference<Activity> activityRef;
	/**
	 * Set only by the ViewGroup show path.
	 */
	public WeakReference<ViewGroup> containerRef;

	public UmengBannerAd(UMNativeAD ad) {
		// The material is built from the ad through UmengBannerFactory; reflection failures are
		// swallowed there, so it may be only partly filled.
		super(UmengBannerFactory.createMaterial(ad));
		this.nativeAd = ad;
	}

	@Override
	public void dismiss() {
		// The Activity path wins when both references exist; a reference that has been cleared
		// passes null on.
		if (activityRef != null) {
			dismissWindow(activityRef.get());
		} else if (containerRef != null) {
			clearContent(containerRef.get());
		}

		if (nativeAd != null) {
			nativeAd.destroy();
		}
		// The listener is told only after the ad is destroyed.
		IInteractionCallback interactionListener = getInteractionListener();
		if (interactionListener != null) {
			interactionListener.onAdClose();
		}
	}

	@Override
	public String getECPMLevel() {
		return String.valueOf(nativeAd.getPrice());
	}

	@Override
	public boolean isExpired() {
		long now = SystemClock.elapsedRealtime();
		// Strictly greater: exactly 1,800,000 ms after createTime is not yet expired, 1,800,001 ms
		// is.
		return now - createTime > bannerExpireMillis;
	}

	@Override
	public void show(Activity activity, int animation, int duration, int gravity, boolean cancelOnClickOutside, IMaterialInteractionListener listener) {
		// The adapter is installed first because every Umeng callback below reads it back through
		// getInteractionListener.
		setInteractionListener(new BannerInteractionAdapter(this, listener));
		increaseExposedCount();
		nativeAd.setAdEventListener(new UMUnionApi.AdEventListener() {
			@Override
			public void onClicked(View view) {
				final IInteractionCallback callback = getInteractionListener();
				if (callback != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onAdClick();
						}
					});
				}
			}

			@Override
			public void onError(int code, String message) {

			}

			@Override
			public void onExposed() {
				final IInteractionCallback callback = getInteractionListener();
				if (callback != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onAdShow();
						}
					});
				}
			}
		});
		// Unlike click and exposure, close is forwarded directly without posting.
		nativeAd.setAdCloseListener(new UMUnionApi.AdCloseListener() {
			@Override
			public void onClosed(UMUnionApi.AdType adType) {
				IInteractionCallback callback = getInteractionListener();
				if (callback != null) {
					callback.onAdClose();
				}
			}
		});
		this.activityRef = new WeakReference<>(activity);
		ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflated with the content view as parent only for layout params; showWindow attaches it.
		UMNativeLayout bannerView = (UMNativeLayout) inflater.inflate(R.layout.um_native_banner_container, decorView, false);
		fillViews(activity, bannerView);
		showWindow(activity, bannerView, animation, duration, gravity, cancelOnClickOutside);
		List<View> clickViews = new ArrayList<>();
		clickViews.add(bannerView);
		// Bound after the view is shown; the whole banner is the only click view registered.
		nativeAd.bindView(activity, bannerView, clickViews);
	}

	@Override
	public void show(ViewGroup container, IMaterialInteractionListener listener) {
		setInteractionListener(new BannerInteractionAdapter(this, listener));
		increaseExposedCount();
		nativeAd.setAdEventListener(new UMUnionApi.AdEventListener() {
			@Override
			public void onClicked(View view) {
				final IInteractionCallback callback = getInteractionListener();
				if (callback != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onAdClick();
						}
					});
				}
			}

			@Override
			public void onError(int code, String message) {

			}

			@Override
			public void onExposed() {
				final IInteractionCallback callback = getInteractionListener();
				if (callback != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onAdShow();
						}
					});
				}
			}
		});
		nativeAd.setAdCloseListener(new UMUnionApi.AdCloseListener() {
			@Override
			public void onClosed(UMUnionApi.AdType adType) {
				IInteractionCallback callback = getInteractionListener();
				if (callback != null) {
					callback.onAdClose();
				}
			}
		});
		// Records the container so dismiss clears it instead of a window.
		this.containerRef = new WeakReference<>(container);
		Context context = container.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		UMNativeLayout bannerView = (UMNativeLayout) inflater.inflate(R.layout.um_native_banner_container, container, false);
		fillViews(context, bannerView);
		// Replaces whatever the container held with the banner.
		replaceContent(container, bannerView);
		List<View> clickViews = new ArrayList<>();
		clickViews.add(bannerView);
		nativeAd.bindView(context, bannerView, clickViews);
	}

	/**
	 * Sets title and content text every time, but loads the icon only when its URL is non-empty,
	 * so otherwise the logo view keeps its layout default.
	 */
	private void fillViews(Context context, UMNativeLayout bannerView) {
		((TextView) bannerView.findViewById(R.id.title)).setText(nativeAd.getTitle());
		((TextView) bannerView.findViewById(R.id.content)).setText(nativeAd.getContent());
		String iconUrl = nativeAd.getIconUrl();
		if (!TextUtils.isEmpty(iconUrl)) {
			ImageView imageView = (ImageView) bannerView.findViewById(R.id.logo);
			CM.use(IImageLoader.class).loadImage(context, imageView, iconUrl, 0, 0, 0);
		}
	}
}
