/*
 * Loads one Kuaishou splash ad and hands it to the splash listener for display in the given
 * container. The SDK result is wrapped in a KsSplashAd tied to the request context. A nonzero eCPM
 * is applied through onBiddingWin before listener.show is called, and destroy does nothing.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;

public class KsSplashLoader implements ISplashLoader {

	@Override
	public void load(Activity host, final RequestContext rc, final ViewGroup container, final ISplashListener listener) {
		// tagId is not checked here, so an unparsable value reaches the SDK as 0.
		long adGroupId = CM.use(IStringUtils.class).longValue(rc.tagId, 0);

		KsScene scene = new KsScene.Builder(adGroupId)
				.build();
		KsAdSDK.getLoadManager().loadSplashScreenAd(scene,
				new KsLoadManager.SplashScreenAdListener() {

					@Override
					public void onError(int code, String msg) {
						// With a null listener, every result, error or ad, is dropped silently.
						if (listener != null) {
							listener.onAdError(code, msg);
						}
					}

					@Override
					public void onRequestResult(int adNumber) {
					}

					@Override
					public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {
						if (listener != null) {
							// The SDK may pass null here. A null ad is reported as an error, not shown.
							if (splashScreenAd == null) {
								listener.onAdError(-1, "splash ad is null");
								return;
							}
							KsSplashAd ksSplashAd = new KsSplashAd(splashScreenAd,
									KsSplashConverter.convert(splashScreenAd), listener);
							// The request context and bidding price are set before show, so the ad
							// carries both once it is displayed.
							ksSplashAd.setRequestContext(rc);

							// Example: an eCPM of 0 skips onBiddingWin, while any other value is
							// passed as the ad's own bid price.
							if (splashScreenAd != null && splashScreenAd.getECPM() != 0) {
								ksSplashAd.onBiddingWin(splashScreenAd.getECPM());
							}

							listener.show(container, ksSplashAd);
						}
					}
				});
	}

	@MainThread
	@Override
	public void destroy() {
	}
}
