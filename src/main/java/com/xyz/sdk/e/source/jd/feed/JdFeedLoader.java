/*
 * Loads one SDK-rendered feed ad through JadFeed and reports it to the mediation listener. Unlike
 * the banner loader, load runs on the calling thread: it sizes the slot, builds placement params,
 * creates the JadFeed with a listener and calls loadAd. On render success, toFeeds wraps the
 * rendered view in a JdFeedSource stored in the shared FeedHolder, so that later click, exposure
 * and dismiss callbacks can reach it. Load and render failures become JdLoadMaterialError.
 */
package com.xyz.sdk.e.source.jd.feed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.source.jd.JdLoadMaterialError;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class JdFeedLoader implements IMaterialLoader<JdFeedSource> {

    public static class FeedHolder {
        public JdFeedSource source;
        public JadFeed feedAd;
    }

    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<JdFeedSource> listener) {
        IDensityUtils densityUtils = CM.use(IDensityUtils.class);
        int width = requestContext.slotWidth;
        int height = requestContext.slotHeight;
        // A missing size falls back to the full screen width with a 16:9 height; for example,
        // 1080px gives (int)(1080*0.5625), which is 607px.
        if (width <= 0 || height <= 0) { // 16:9
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = (int) (width * (9f / 16));
        }
        // Pixel sizes are converted to dp for the placement params.
        final JadPlacementParams adSlot = new JadPlacementParams.Builder()
                .setPlacementId(requestContext.tagId)
                .setSize(densityUtils.px2dp(context, width), densityUtils.px2dp(context, height))
                .setCloseHide(false)
                .build();
        final FeedHolder feedHolder = new FeedHolder();
        // feedAd is assigned only after the listener is built, so the callbacks read it through
        // the holder rather than from a local variable.
        feedHolder.feedAd = new JadFeed(context, adSlot, new JadListener() {
            @Override
            public void onAdLoadSuccess() {
            }

            @Override
            public void onAdRenderSuccess(View view) {
                // Whatever toFeeds returns, including null when feedAd is null, is passed to
                // onLoad as it is.
                List<JdFeedSource> list = toFeeds(requestContext, feedHolder, feedHolder.feedAd, view);
                listener.onLoad(list);
            }

            @Override
            public void onAdRenderFailed(int i, String s) {
                JdLoadMaterialError e = new JdLoadMaterialError(i, s);
                listener.onError(e);
            }

            @Override
            public void onAdClicked() {
                if (feedHolder.source != null) {
                    feedHolder.source.notifyClick();
                }
            }

            @Override
            public void onAdExposure() {
                if (feedHolder.source != null) {
                    feedHolder.source.notifyShow();
                }
            }

            @Override
            public void onAdDismissed() {
                // For feeds, dismissal only forwards onAdClose; JdFeedSource removes no view
                // itself.
                if (feedHolder.source != null) {
                    feedHolder.source.notifyClose();
                }
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                JdLoadMaterialError e = new JdLoadMaterialError(errorCode, errorMsg);
                listener.onError(e);
            }
        });
        feedHolder.feedAd.loadAd();
    }

    private List<JdFeedSource> toFeeds(RequestContext requestContext, FeedHolder holder, JadFeed jadFeed, View view) {
        if (jadFeed == null) {
            return null;
        }
        List<JdFeedSource> list = new ArrayList<>(1);
        // holder.source is set before the list is returned, so the click, exposure and dismiss
        // callbacks can find the source.
        holder.source = new JdFeedSource(jadFeed, view);
        list.add(holder.source);
        return list;
    }
}
