/*
 * Runs a waterfall of splash-ad requests over a list of ad plans and hands one winning ad to an
 * ISplashDisplay. startRequests walks the configs in order, preferring a cached ad from sortedAds
 * priced at least as high as the config, otherwise posting the platform loader's load call. Every
 * preFetchInterval-th config first waits on batchState.winLock. Each request gets a
 * SplashWaterfallListener that records its result in the shared batchState and caches showable
 * ads. The timedOut flag is claimed by compareAndSet, so only one path destroys the other loaders
 * and shows an ad; subclasses adjust this through isParallel and createCallback.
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
import com.xyz.sdk.e.utils.ConfigPlatformUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.MaterialUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class SplashLoader {
    /**
     * These values match the literals written into batchState.biddingPrices per config slot:
     * startRequests writes -1 when it issues a request and 1 for a skipped parallel slot, and
     * updateStatus writes 1 on success or -2 on error.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_LOST = -2;
    public static final int STATUS_SUCCESS = 1;

    public IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);

    /**
     * Divisor used by markBidSlots; it must be nonzero, because a zero value makes the modulo
     * throw ArithmeticException.
     */
    public int preFetchInterval;

    public ISplashDisplay splashDisplay;

    public Activity activity;

    public List<AdPlan> configs;

    /**
     * Shared by this loader and every listener it creates. It holds the counters, the winLock, the
     * pendingAds list, the status array and the timedOut and canDeliver flags that decide which
     * response is shown.
     */
    public SplashAdManager.LoadState batchState;

    /**
     * Cache of ready ads ordered by the set's comparator. MaterialUtils.pollSynced takes the next
     * ad out and addSynced puts one back, so every path that polls and does not use an ad returns
     * it.
     */
    public TreeSet<NativeSplashMaterial> sortedAds;

    public SplashView splashView;

    public String extraInfo;

    public String placementId;

    public SceneInfo sceneInfo;

    public String tag;

    public long timeout;

    /**
     * Static accessor used by the posted load Runnable to read the activity when the load finally
     * runs.
     */
    public static Activity getActivity(SplashLoader splashLoader) {
        return splashLoader.activity;
    }

    public SplashLoader(final TreeSet<NativeSplashMaterial> ads, final String placementId, final Activity activity, final String tag, final List<AdPlan> configs,
            final SceneInfo sceneInfo, final long timeout, final SplashView splashView, final ISplashDisplay listener,
            final SplashAdManager.LoadState batchState, final int preFecthInterval, final String extraInfo) {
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
        this.preFetchInterval = preFecthInterval;
        this.extraInfo = extraInfo;
    }

    /**
     * Blocks the calling thread for up to timeout ms for each marked config. The loop stops with a
     * return as soon as the batch is found timed out, or once a cached ad is shown.
     */
    public void startRequests() {
        // Marks must be set before the loop because config.enabled decides both the wait and how a
        // better cached ad is handled.
        markBidSlots(this.configs);
        final int size = this.configs.size();
        final int[] statuses = this.batchState.biddingPrices;
        for (int i = 0; i < size; i++) {
            final int index = i;
            AdPlan config = this.configs.get(index);
            // A platform without a loader is skipped without touching any counter or status slot.
            final ISplashLoader splashLoader = MaterialManager.getInstance().getLoader(config.platform);
            if (splashLoader != null) {
                // Marked configs wait until the previous batch has answered or the timeout passes.
                if (config.enabled) {
                    // The tryAcquire result is ignored and an interruption is swallowed, so the
                    // request goes ahead after the timeout whether or not the lock was obtained.
                    try {
                        this.batchState.winLock.tryAcquire(this.timeout, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException unused) {
                    }
                }
                // Counts requests still awaiting an answer. onAdError decrements it and releases
                // winLock at zero, which lets the next marked config proceed; the skip paths below
                // undo this increment.
                this.batchState.responseCount.incrementAndGet();
                // Once timedOut is set, another path has already claimed the batch, so this and
                // all later configs are not requested.
                if (!this.batchState.timedOut.get()) {
                    // Registered before any request so that whichever path wins can destroy this
                    // loader through pendingAds.
                    this.batchState.pendingAds.add(splashLoader);
                    final RequestContext requestContext = new RequestContext();
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLoadState adLoadState = new AdLoadState();
                    adLoadState.startTime = currentTimeMillis;
                    // For example, a start time of 1000 and a timeout of 3000 give an endTime of
                    // 4000. A listener answering at 4000 or later reports lateFlag "1".
                    adLoadState.endTime = this.timeout + currentTimeMillis;
                    requestContext.batch = PlatformUtils.generateRequestId();
                    requestContext.adSource = config.platform;
                    requestContext.planAppId = config.appId;
                    requestContext.tagId = config.tagId;
                    requestContext.adCount = config.count;
                    requestContext.posId = this.sceneInfo.getPgtype();
                    requestContext.requestTime = currentTimeMillis;
                    requestContext.requestOrder = index + 1;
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
                    requestContext.useTest = this.extraInfo;
                    requestContext.reportTag = this.tag;
                    // The layer is chosen by whether ConfigPlatformUtils supports this plan's
                    // platform.
                    final FrameLayout obtainLayer = this.splashView.obtainLayer(isConfigValid(config));
                    final SplashWaterfallListener createCallback = createCallback(requestContext, splashLoader, adLoadState, this.sortedAds, obtainLayer, size, index, this.batchState, this.splashDisplay);
                    NativeSplashMaterial nativeSplashMaterial = null;
                    // A cached ad priced at least as high as this config may be used instead of requesting.
                    NativeSplashMaterial pollSynced = MaterialUtils.pollSynced(this.sortedAds);
                    if (pollSynced != null) {
                        // A cached ad without a RequestContext counts as price 0. For example, a
                        // cached price of 500 against a weight of 300 uses the cached ad, while a
                        // weight of 600 puts it back and requests instead.
                        if ((pollSynced.getRequestContext() != null ? pollSynced.getRequestContext().biddingprice : 0) >= config.weight) {
                            // On an unmarked config, a better cached ad means this config is
                            // skipped. It is counted as a failure so failCount can still reach
                            // size.
                            if (!config.enabled) {
                                MaterialUtils.addSynced(this.sortedAds, pollSynced);
                                this.batchState.responseCount.decrementAndGet();
                                this.batchState.failCount.incrementAndGet();
                                continue;
                            }
                            // In parallel mode, while delivery is not yet allowed, the cached ad
                            // is returned and the slot is marked 1 instead of the ad being shown.
                            if (!this.batchState.canDeliver.get() && isParallel()) {
                                MaterialUtils.addSynced(this.sortedAds, pollSynced);
                                this.batchState.responseCount.decrementAndGet();
                                this.batchState.failCount.incrementAndGet();
                                statuses[index] = 1;
                                continue;
                            }
                            nativeSplashMaterial = pollSynced;
                        } else {
                            MaterialUtils.addSynced(this.sortedAds, pollSynced);
                        }
                    }
                    if (nativeSplashMaterial != null) {
                        // Only the caller that flips timedOut may show. If another path already
                        // claimed it, the ad goes back to the cache and the loop ends.
                        if (!this.batchState.timedOut.compareAndSet(false, true)) {
                            MaterialUtils.addSynced(this.sortedAds, nativeSplashMaterial);
                            return;
                        }
                        // The current loader is already in pendingAds, so it is compared by
                        // identity and spared, along with any entry that is the same instance.
                        for (int i2 = 0; i2 < this.batchState.pendingAds.size(); i2++) {
                            ISplashLoader splashLoader2 = this.batchState.pendingAds.get(i2);
                            if (splashLoader != splashLoader2) {
                                splashLoader2.destroy();
                            }
                        }
                        // The cached ad carries its own earlier RequestContext, so only its
                        // reportTag is replaced with this batch's tag.
                        nativeSplashMaterial.getRequestContext().reportTag = requestContext.triggerId;
                        SplashWaterfallListener.dispatchShow(createCallback, nativeSplashMaterial, obtainLayer);
                        return;
                    }
                    // -1 marks the slot as requested. The listener's updateStatus later overwrites
                    // it with 1 or -2.
                    statuses[index] = -1;
                    ReportDispatcher.reportRequest(requestContext);
                    // The load is posted rather than called, so the loop moves on to the next
                    // config before any answer arrives.
                    this.handlerUtils.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            splashLoader.load(SplashLoader.getActivity(SplashLoader.this), requestContext, obtainLayer, createCallback);
                        }
                    });
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Hook for subclasses. i is the full config count and i2 is this config's index in the list.
     */
    public SplashWaterfallListener createCallback(RequestContext requestContext, ISplashLoader splashLoader, AdLoadState adLoadState,
            TreeSet<NativeSplashMaterial> treeSet, FrameLayout frameLayout, int i, int i2, SplashAdManager.LoadState loadState, ISplashDisplay display) {
        return new SplashWaterfallListener(requestContext, splashLoader, adLoadState, treeSet, frameLayout, i, i2, loadState, display);
    }

    /**
     * Read by startRequests only, to handle a better cached ad when canDeliver is false.
     */
    public boolean isParallel() {
        return false;
    }

    /**
     * Per-request listener that reports the result, updates the shared status slot and counters,
     * caches showable ads, and decides through isSlotAvailable and isSlotLocked when this request
     * ends the waterfall.
     */
    public static class SplashWaterfallListener implements ISplashListener {
        public ISplashLoader loader;
        public ISplashDisplay callback;
        public SplashAdManager.LoadState state;
        public TreeSet<NativeSplashMaterial> adSet;
        public AdLoadState timing;
        public RequestContext requestContext;
        public int[] statusArray;
        public int slotCount;
        public FrameLayout layout;
        public int index;
        public int size;

        public SplashWaterfallListener(RequestContext requestContext, ISplashLoader splashLoader, AdLoadState adLoadState, TreeSet<NativeSplashMaterial> treeSet,
                FrameLayout frameLayout, int i, int i2, SplashAdManager.LoadState loadState, ISplashDisplay display) {
            // slotCount stays -1 when there is no status array, so updateStatus then never writes.
            this.slotCount = -1;
            this.requestContext = requestContext;
            this.loader = splashLoader;
            this.timing = adLoadState;
            this.adSet = treeSet;
            this.layout = frameLayout;
            this.size = i;
            this.index = i2;
            this.state = loadState;
            int[] statuses = loadState.biddingPrices;
            this.statusArray = statuses;
            this.callback = display;
            if (statuses != null) {
                this.slotCount = statuses.length;
            }
        }

        /**
         * Static entry used by startRequests to show a cached ad through the listener built for
         * the current config.
         */
        public static void dispatchShow(SplashWaterfallListener splashWaterfallListener, NativeSplashMaterial nativeSplashMaterial, ViewGroup viewGroup) {
            splashWaterfallListener.showAd(nativeSplashMaterial, viewGroup);
        }

        /**
         * Reports the ad, marks the slot 1 and caches the ad if it can show. It then ends the
         * waterfall unless the slot is not yet available or timedOut was already claimed.
         */
        @Override
        public void show(ViewGroup viewGroup, NativeSplashMaterial nativeSplashMaterial) {
            this.callback.onSplashReady();
            this.requestContext.loadTime = System.currentTimeMillis();
            RequestContext requestContext = this.requestContext;
            requestContext.resultCount = 1;
            // "0" when the answer came before the request's endTime, else "1".
            requestContext.lateFlag = this.timing.endTime - requestContext.loadTime > 0 ? "0" : "1";
            this.requestContext.ecpmLevels = nativeSplashMaterial != null ? nativeSplashMaterial.getECPMLevel() : "";
            ArrayList arrayList = new ArrayList(1);
            arrayList.add(nativeSplashMaterial);
            ReportDispatcher.reportReturn(this.requestContext, arrayList);
            nativeSplashMaterial.setRequestContext(this.requestContext);
            updateStatus(this.index, true);
            if (nativeSplashMaterial.canShow()) {
                MaterialUtils.addSynced(this.adSet, nativeSplashMaterial);
            }
            // A non-showable ad skips the availability check but still has to win the timedOut
            // claim before it is passed on.
            if ((nativeSplashMaterial.canShow() && !isSlotAvailable(this.index)) || !this.state.timedOut.compareAndSet(false, true)) {
                return;
            }
            cancelOtherLoaders();
            // The polled ad may be a higher-priced one cached earlier rather than the ad that just
            // arrived.
            if (nativeSplashMaterial.canShow()) {
                nativeSplashMaterial = MaterialUtils.pollSynced(this.adSet);
            }
            nativeSplashMaterial.getRequestContext().reportTag = this.requestContext.triggerId;
            showAd(nativeSplashMaterial, viewGroup);
        }

        @Override
        public void onAdClicked() {
            this.callback.onAdClick();
        }

        @Override
        public void onAdDismiss() {
            this.callback.onAdDismiss();
        }

        @Override
        public void onAdSkip() {
            this.callback.onAdSkip();
        }

        @Override
        public void onAdTimeOver() {
            this.callback.onAdDismiss();
        }

        @Override
        public void onAdTick(long millis) {
        }

        /**
         * Records the failure and, when it is decisive, shows the best cached ad.
         */
        @Override
        public void onAdError(int i, String str) {
            // The last outstanding answer releases winLock, unblocking a marked config waiting in
            // startRequests.
            if (this.state.responseCount.decrementAndGet() == 0) {
                this.state.winLock.release();
            }
            updateStatus(this.index, false);
            this.requestContext.loadTime = System.currentTimeMillis();
            RequestContext requestContext = this.requestContext;
            requestContext.resultCount = 0;
            requestContext.errorCode = i;
            requestContext.errorMessage = str;
            requestContext.lateFlag = this.timing.endTime - requestContext.loadTime > 0 ? "0" : "1";
            ReportDispatcher.reportReturn(this.requestContext, null);
            // failCount also includes configs skipped in startRequests. With size 3, two errors
            // plus one skipped config reach 3, and the batch ends here only if canDeliver is set
            // or the slot is locked.
            if ((this.state.failCount.incrementAndGet() == this.size && this.state.canDeliver.get()) || isSlotLocked(this.index)) {
                if (!this.state.timedOut.compareAndSet(false, true)) {
                    return;
                }
                cancelOtherLoaders();
                // The cache may be empty, in which case null is passed on to showAd.
                NativeSplashMaterial pollSynced = MaterialUtils.pollSynced(this.adSet);
                if (pollSynced != null) {
                    pollSynced.getRequestContext().reportTag = this.requestContext.triggerId;
                }
                showAd(pollSynced, this.layout);
            }
        }

        /**
         * Default never ends the waterfall on an early failure; PriceSplashLoader overrides this.
         */
        public boolean isSlotLocked(int i) {
            return false;
        }

        /**
         * Default lets the first showable ad win at once.
         */
        public boolean isSlotAvailable(int i) {
            return true;
        }

        @Override
        public boolean canShow(ViewGroup viewGroup, NativeSplashMaterial nativeSplashMaterial) {
            return this.callback.canShow(viewGroup, nativeSplashMaterial);
        }

        /**
         * Forwards to the display with no ad and no view.
         */
        @Override
        public void onAdReady() {
            showAd(null, null);
        }

        /**
         * Writes 1 for success or -2 for failure under the array's lock, because listeners and
         * startRequests share it. Indexes at or past slotCount are ignored.
         */
        private void updateStatus(int i, boolean success) {
            if (i < this.slotCount) {
                synchronized (this.statusArray) {
                    int i2 = -2;
                    if (success) {
                        i2 = 1;
                    }
                    this.statusArray[i] = i2;
                }
            }
        }

        /**
         * Destroys every pending loader except the one this listener belongs to, compared by
         * identity.
         */
        private void cancelOtherLoaders() {
            for (int i = 0; i < this.state.pendingAds.size(); i++) {
                ISplashLoader other = this.state.pendingAds.get(i);
                if (this.loader != other) {
                    other.destroy();
                }
            }
        }

        private void showAd(NativeSplashMaterial nativeSplashMaterial, ViewGroup viewGroup) {
            this.callback.show(nativeSplashMaterial, viewGroup);
        }
    }

    // Every preFetchInterval-th config is marked to wait for the previous ones.
    private void markBidSlots(List<AdPlan> list) {
        int size = list.size();
        if (size > 0) {
            int i = this.preFetchInterval;
            for (int i2 = 0; i2 < size; i2++) {
                // For example, an interval of 3 over 7 configs marks indices 0, 3 and 6, so index
                // 0 is always marked. The marks are set on the shared AdPlan objects and never
                // cleared here.
                if (i2 % i == 0) {
                    list.get(i2).enabled = true;
                }
            }
        }
    }

    /**
     * Delegates to ConfigPlatformUtils; used only to pick the layer.
     */
    private boolean isConfigValid(AdPlan config) {
        return ConfigPlatformUtils.isSupportedPlatform(config);
    }
}
