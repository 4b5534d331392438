/*
 * Requests every supported splash plan at once, without a waterfall, and keeps responses priced
 * above each plan's floor in sortedAds. start drops unsupported configs, clears
 * batchState.canDeliver and queues loadAll as an immediate task. loadAll posts every platform load
 * and, unless waitForAll is set, schedules a timer that allows delivery. Each request's
 * SplashBiddingListener reports its result, caches or rejects the ad, and counts responses in
 * batchState.lossCount. The final response shows the best cached ad or allows delivery, and
 * finishRunnable runs once MaterialUtils reports the batch load finished.
 */
package com.xyz.sdk.e.mediation.source.request;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.ISplashDisplay;
import com.xyz.sdk.e.mediation.api.ISplashListener;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.core.mediation.config.AdPlan;
import com.xyz.sdk.e.mediation.impl.MaterialManager;
import com.xyz.sdk.e.mediation.impl.SplashAdManager;
import com.xyz.sdk.core.mediation.report.ReportDispatcher;
import com.xyz.sdk.mediation.source.AdLoadState;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.view.SplashView;
import com.xyz.sdk.e.thread.ITask;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.thread.Priority;
import com.xyz.sdk.e.utils.ConfigPlatformUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.MaterialUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class SplashUnpriceLoader {

    /**
     * Used both to post loads and for the delayed delivery timer.
     */
    public IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);

    public SplashAdManager.LoadState batchState;

    /**
     * When true, listeners report no readiness and the last response shows the best ad; when
     * false, each ad signals onSplashReady and delivery also opens after the timeout.
     */
    public boolean waitForAll;

    /**
     * Run by finishIfReady after its pending posts are removed.
     */
    public Runnable finishRunnable;

    public ISplashDisplay splashDisplay;

    public Activity activity;

    public List<AdPlan> configs;

    public TreeSet<NativeSplashMaterial> sortedAds;

    public SplashView splashView;

    public String extraInfo;

    public String placementId;

    public SceneInfo sceneInfo;

    public String tag;

    public long timeout;

    /**
     * Static accessors let the anonymous Runnable and task classes reach this loader's state.
     */
    public static void startLoadingAds(SplashUnpriceLoader splashUnpriceLoader) {
        splashUnpriceLoader.loadAll();
    }

    public static Activity getActivity(SplashUnpriceLoader splashUnpriceLoader) {
        return splashUnpriceLoader.activity;
    }

    public static SplashAdManager.LoadState getState(SplashUnpriceLoader splashUnpriceLoader) {
        return splashUnpriceLoader.batchState;
    }

    public static void tryFinish(SplashUnpriceLoader splashUnpriceLoader) {
        splashUnpriceLoader.finishIfReady();
    }

    /**
     * The configs list is mutated in place by start.
     */
    public SplashUnpriceLoader(final TreeSet<NativeSplashMaterial> ads, final String placementId, final Activity activity, final String tag, final List<AdPlan> configs,
            final SceneInfo sceneInfo, final long timeout, final SplashView splashView, final ISplashDisplay listener,
            final SplashAdManager.LoadState batchState, boolean waitForAll, Runnable finishRunnable, final String extraInfo) {
        this.sortedAds = ads;
        this.placementId = placementId;
        this.activity = activity;
        this.tag = tag;
        this.configs = configs;
        this.sceneInfo = sceneInfo;
        this.timeout = timeout;
        this.splashView = splashView;
        this.splashDisplay = listener;
        this.batchState = batchState;
        this.waitForAll = waitForAll;
        this.finishRunnable = finishRunnable;
        this.extraInfo = extraInfo;
    }

    /**
     * Each request is built the way SplashLoader builds one, but with isPreload set and with no
     * waiting, cache lookup or timedOut check.
     */
    private void loadAll() {
        final int size = this.configs.size();
        for (int i = 0; i < size; i++) {
            AdPlan config = this.configs.get(i);
            final ISplashLoader splashLoader = MaterialManager.getInstance().getLoader(config.platform);
            // Configs without a loader are skipped, while size stays the full config count that
            // every listener expects as its number of responses.
            if (splashLoader != null) {
                final RequestContext requestContext = new RequestContext();
                long currentTimeMillis = System.currentTimeMillis();
                AdLoadState adLoadState = new AdLoadState();
                adLoadState.startTime = currentTimeMillis;
                adLoadState.endTime = this.timeout + currentTimeMillis;
                requestContext.batch = PlatformUtils.generateRequestId();
                requestContext.adSource = config.platform;
                requestContext.planAppId = config.appId;
                requestContext.tagId = config.tagId;
                requestContext.adCount = config.count;
                requestContext.posId = this.sceneInfo.getPgtype();
                requestContext.requestTime = currentTimeMillis;
                requestContext.requestOrder = i + 1;
                requestContext.adType = this.placementId;
                requestContext.slotType = config.slot;
                requestContext.planAdType = config.adType;
                requestContext.did = config.did;
                requestContext.placementId = config.placementId;
                requestContext.gameType = this.sceneInfo.getExtraParameter("gametype");
                requestContext.except = this.sceneInfo.getExtraParameter("except");
                requestContext.slotWidth = this.sceneInfo.getSlotWidth();
                requestContext.slotHeight = this.sceneInfo.getSlotHeight();
                requestContext.resumedFromBackground = CM.use(IActivityLifecycleObservable.class).isMainAppResumeFromBackground() ? "1" : "0";
                requestContext.levelFlag = config.levelFlag;
                requestContext.group = config.group;
                requestContext.triggerId = this.tag;
                requestContext.biddingprice = config.weight;
                requestContext.platformCode = config.platformCode;
                requestContext.extra = config.extra;
                requestContext.splashTitle = this.sceneInfo.getExtraParameter("splashtitle");
                requestContext.splashDesc = this.sceneInfo.getExtraParameter("splashdesc");
                requestContext.isPreload = true;
                requestContext.useTest = this.extraInfo;
                requestContext.reportTag = this.tag;
                ReportDispatcher.reportRequest(requestContext);
                final FrameLayout obtainLayer = this.splashView.obtainLayer(true);
                // The plan's lowPrice is the floor an ad's price must exceed to be kept.
                final SplashBiddingListener splashBiddingListener = new SplashBiddingListener(requestContext, adLoadState, this.sortedAds, size, this.waitForAll,
                        this.batchState, this.splashDisplay, config.lowPrice, obtainLayer);
                // Loads are posted, so all requests are issued before any answer is handled.
                this.handlerUtils.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        splashLoader.load(SplashUnpriceLoader.getActivity(SplashUnpriceLoader.this), requestContext, obtainLayer, splashBiddingListener);
                    }
                });
            }
        }
        // Without waiting for every response, delivery is allowed once the timeout passes.
        if (!this.waitForAll) {
            // After timeout ms the runnable also tries to finish, since responses that arrived
            // earlier may already satisfy MaterialUtils.isSplashLoadFinished.
            this.handlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashUnpriceLoader.getState(SplashUnpriceLoader.this).canDeliver.set(true);
                    SplashUnpriceLoader.tryFinish(SplashUnpriceLoader.this);
                }
            }, this.timeout);
        }
    }

    /**
     * Checks the shared state and the cached ads, and runs finishRunnable as soon as the load
     * counts as finished.
     */
    private void finishIfReady() {
        if (MaterialUtils.isSplashLoadFinished(this.batchState, this.sortedAds)) {
            // Removing pending posts of the same Runnable keeps it from running again later from
            // the handler.
            this.handlerUtils.removeCallbacks(this.finishRunnable);
            this.finishRunnable.run();
        }
    }

    /**
     * With no supported configs it returns before clearing canDeliver or queueing anything.
     */
    public void start() {
        removeInvalidConfigs(this.configs);
        List<AdPlan> list = this.configs;
        if (list == null || list.isEmpty()) {
            return;
        }
        // Cleared first, so nothing can deliver until the timer or the last response sets it
        // again.
        this.batchState.canDeliver.set(false);
        CM.use(ITaskQueue.class).enqueue(new ITask() {
            @Override
            public Priority priority() {
                return Priority.IMMEDIATE;
            }

            @Override
            public void run() {
                SplashUnpriceLoader.startLoadingAds(SplashUnpriceLoader.this);
            }

            @Override
            public String name() {
                return "Mediation-Roll-UnPrice";
            }
        });
    }

    /**
     * Iterates from the end so removing an item does not shift the indexes still to be visited.
     */
    private void removeInvalidConfigs(List<AdPlan> list) {
        for (int size = list.size() - 1; size >= 0; size--) {
            if (!ConfigPlatformUtils.isSupportedPlatform(list.get(size))) {
                list.remove(size);
            }
        }
    }

    /**
     * Per-request listener that reports the result, keeps ads above the floor and counts responses
     * toward the batch's final decision.
     */
    public static class SplashBiddingListener implements ISplashListener {

        public RequestContext requestContext;

        public AdLoadState timing;

        public TreeSet<NativeSplashMaterial> adSet;

        public boolean waitForAll;

        public SplashAdManager.LoadState state;

        public ISplashDisplay display;

        /**
         * Strict floor: an ad priced exactly at lowPrice is rejected.
         */
        public int lowPrice;

        public FrameLayout layout;

        /**
         * Number of responses onResponded waits for before acting.
         */
        public int size;

        public SplashBiddingListener(RequestContext requestContext, AdLoadState adLoadState, TreeSet<NativeSplashMaterial> treeSet, int size, boolean waitForAll, SplashAdManager.LoadState loadState, ISplashDisplay display, int lowPrice, FrameLayout frameLayout) {
            this.requestContext = requestContext;
            this.timing = adLoadState;
            this.adSet = treeSet;
            this.size = size;
            this.waitForAll = waitForAll;
            this.state = loadState;
            this.display = display;
            this.lowPrice = lowPrice;
            this.layout = frameLayout;
        }

        @Override
        public void onAdTick(long millis) {
        }

        /**
         * A failure is reported with no ad and still counts as one response.
         */
        @Override
        public void onAdError(int i, String str) {
            this.requestContext.loadTime = System.currentTimeMillis();
            RequestContext requestContext = this.requestContext;
            requestContext.resultCount = 0;
            requestContext.errorCode = i;
            requestContext.errorMessage = str;
            requestContext.lateFlag = this.timing.endTime - requestContext.loadTime > 0 ? "0" : "1";
            ReportDispatcher.reportReturn(this.requestContext, null);
            onResponded();
        }

        @Override
        public void show(ViewGroup viewGroup, NativeSplashMaterial nativeSplashMaterial) {
            if (!this.waitForAll) {
                this.display.onSplashReady();
            }
            // The price comes from the ad's ECPM level string, so it overwrites the plan weight
            // set when the request was built.
            this.requestContext.biddingprice = parsePrice(nativeSplashMaterial.getECPMLevel());
            this.requestContext.loadTime = System.currentTimeMillis();
            RequestContext requestContext = this.requestContext;
            requestContext.resultCount = 1;
            requestContext.lateFlag = this.timing.endTime - requestContext.loadTime > 0 ? "0" : "1";
            this.requestContext.ecpmLevels = nativeSplashMaterial.getECPMLevel();
            ArrayList arrayList = new ArrayList(1);
            arrayList.add(nativeSplashMaterial);
            ReportDispatcher.reportReturn(this.requestContext, arrayList);
            nativeSplashMaterial.setRequestContext(this.requestContext);
            // A late ad after the batch was claimed is rejected and returns without calling
            // onResponded, so lossCount does not count this response.
            if (this.state.timedOut.get()) {
                nativeSplashMaterial.sendLossNotification(2, 0, "null");
                return;
            }
            // Only ads priced above the configured floor are kept.
            if (this.requestContext.biddingprice > this.lowPrice) {
                // For example, with lowPrice 100, a price of 150 is cached, while 100 is rejected
                // with a loss notification that carries 100.
                MaterialUtils.addSynced(this.adSet, nativeSplashMaterial);
            } else {
                nativeSplashMaterial.sendLossNotification(4, this.lowPrice, "null");
            }
            onResponded();
        }

        @Override
        public void onAdClicked() {
            this.display.onAdClick();
        }

        @Override
        public void onAdDismiss() {
            this.display.onAdDismiss();
        }

        @Override
        public void onAdSkip() {
            this.display.onAdSkip();
        }

        @Override
        public void onAdTimeOver() {
            this.display.onAdDismiss();
        }

        @Override
        public boolean canShow(ViewGroup viewGroup, NativeSplashMaterial nativeSplashMaterial) {
            return this.display.canShow(viewGroup, nativeSplashMaterial);
        }

        /**
         * Forwards to the display with no ad and no view.
         */
        @Override
        public void onAdReady() {
            showAd(null, null);
        }

        private void showAd(NativeSplashMaterial nativeSplashMaterial, ViewGroup viewGroup) {
            this.display.show(nativeSplashMaterial, viewGroup);
        }

        /**
         * Any parsed value of 0 or below becomes 1, so "0" gives 1 and "350" gives 350; a kept ad
         * therefore never reports a price below 1.
         */
        private int parsePrice(String str) {
            int intValue = CM.use(IStringUtils.class).intValue(str, 0);
            return intValue <= 0 ? 1 : intValue;
        }

        // Once every request has answered, shows the best cached ad if delivery is allowed.
        private void onResponded() {
            // Only the response that brings lossCount to size goes on; with a size of 3 that is
            // the third one.
            if (this.state.lossCount.incrementAndGet() != this.size) {
                return;
            }
            // The caller that flips timedOut shows the best cached ad, which may be null if none
            // passed the floor.
            if (this.waitForAll) {
                if (!this.state.timedOut.compareAndSet(false, true)) {
                    return;
                }
                showAd(MaterialUtils.pollSynced(this.adSet), this.layout);
                return;
            }
            // Delivery is allowed first, so the finish check and any later timer see it; the ad is
            // shown only if the load is finished and this caller claims timedOut.
            this.state.canDeliver.set(true);
            if (!MaterialUtils.isSplashLoadFinished(this.state, this.adSet) || !this.state.timedOut.compareAndSet(false, true)) {
                return;
            }
            showAd(MaterialUtils.pollSynced(this.adSet), this.layout);
        }
    }
}
