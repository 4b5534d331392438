/*
 * Requests a single Kuaishou reward video ad per load and delivers the result as reward video
 * materials. load turns tagId into an ad group id, asks the SDK for one ad, and on success
 * toMaterials wraps every returned ad in a KsRewardVideoMaterial with no filtering. SDK failures
 * reach the listener as a LoadMaterialError carrying a KsLoadException cause.
 */
package com.xyz.sdk.e.source.kuaishou;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.List;

public class KsRewardVideoLoader implements IMaterialLoader<IRewardVideoMaterial> {

	@Override
	public void load(Context context, final RequestContext RequestContext,
			final IMaterialLoadListener<IRewardVideoMaterial> listener) {
		// tagId is parsed as a long with default 0. A missing, unparsable or non-positive id
		// fails with 90001 and the SDK is never called.
		long adGroupId = CM.use(IStringUtils.class).longValue(RequestContext.tagId, 0);
		if (adGroupId <= 0) {
			// The 90001 error is posted to the front of the main handler's queue, so it arrives
			// after load has returned.
			CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
				@Override
				public void run() {
					LoadMaterialError error = new LoadMaterialError(90001, "广告位配置错误");
					listener.onError(error);
				}
			});
			return;
		}
		KsScene scene = new KsScene.Builder(adGroupId)
				.adNum(1)
				.build();

		KsAdSDK.getLoadManager().loadRewardVideoAd(scene,
				new KsLoadManager.RewardVideoAdListener() {
					@Override
					public void onError(int code, String msg) {
						KsLoadException e = new KsLoadException(code, msg);
						LoadMaterialError error = new LoadMaterialError(code, msg, e);
						listener.onError(error);
					}

					// onRequestResult is left empty; only onError and onRewardVideoAdLoad reach
					// the listener.
					@Override
					public void onRequestResult(int adNumber) {
					}

					@Override
					public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> ads) {
						List<IRewardVideoMaterial> l = convertAds(KsRewardVideoLoader.this, RequestContext, ads);
						listener.onLoad(l);
					}
				});
	}

	private static List<IRewardVideoMaterial> convertAds(KsRewardVideoLoader that, RequestContext RequestContext, List<KsRewardVideoAd> ks) {
		return that.toMaterials(RequestContext, ks);
	}

	private List<IRewardVideoMaterial> toMaterials(RequestContext rc, List<KsRewardVideoAd> from) {
		// A null or empty list becomes null, and that null is passed to onLoad as is.
		if (from == null || from.isEmpty()) {
			return null;
		}
		List<IRewardVideoMaterial> result = new ArrayList<>(from.size());
		for (KsRewardVideoAd rv : from) {
			IRewardVideoMaterial rewardVideoMaterial = new KsRewardVideoMaterial(rv);
			result.add(rewardVideoMaterial);
		}
		return result;
	}
}
