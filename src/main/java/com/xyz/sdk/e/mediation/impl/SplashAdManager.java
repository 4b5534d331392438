/*
 * Runs a splash ad load for one slot. It reports the request, checks the slot config, adds a
 * SplashView and, on its own worker thread, starts priced and unpriced loaders that share the
 * candidates set, a LoadState and one display listener. A timeout on the main thread shows the
 * highest bid so far, or reports a timeout when there is none, and it is cancelled once a material
 * is handed to show. canShow settles the auction with win and loss notices. loadSplash must run
 * first, because it sets the listener, view and thread used later, and terminal callbacks quit the
 * worker looper.
 */
package com.xyz.sdk.e.mediation.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.ViewGroup;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.engine.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.e.mediation.api.ISplashDisplay;
import com.xyz.sdk.e.mediation.api.ISplashLoader;
import com.xyz.sdk.core.mediation.config.AdPlan;
import com.xyz.sdk.core.mediation.config.ConfigHelper;
import com.xyz.sdk.core.mediation.config.ISlotConfig;
import com.xyz.sdk.core.mediation.report.DownloadReportListener;
import com.xyz.sdk.core.mediation.report.ReportDispatcher;
import com.xyz.sdk.mediation.source.BaseMaterial;
import com.xyz.sdk.mediation.source.ISplashMaterial;
import com.xyz.sdk.mediation.source.NativeSplashMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.source.request.DefaultSplashLoader;
import com.xyz.sdk.e.mediation.source.request.PriceSplashLoader;
import com.xyz.sdk.e.mediation.source.request.SplashUnpriceLoader;
import com.xyz.sdk.e.mediation.view.SplashView;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.ILogUtils;
import com.xyz.sdk.e.utils.MaterialUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashAdManager implements ISplashManager, Handler.Callback {
    /**
     * The only message handleMessage acts on; it starts loading on the worker thread.
     */
    public static final int MSG_LOAD = 1;

    public Handler handler; // worker thread, 自带Looper
    public IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);// main thread
    public ILogUtils logUtils = CM.use(ILogUtils.class);

    public Activity activity;
    public SceneInfo sceneInfo;
    /**
     * Read from the slot config in loadSplash. computeTimeout multiplies it by the priced plan
     * count, and every loader receives it.
     */
    public long overtime;
    /**
     * 参与竞价的所有素材，按出价从高到低排序，出价相同的素材也都保留.
     */
    public final TreeSet<NativeSplashMaterial> candidates = new TreeSet<>(new Comparator<NativeSplashMaterial>() {

        @Override public int compare(NativeSplashMaterial o1, NativeSplashMaterial o2) {
            // A missing request context counts as a bid of 0. Equal bids compare as 1, so the set
            // never treats two materials as the same. Higher bids sort first: 500 against 300
            // gives -200, so 500 is polled before 300.
            int bp1 = (o1.getRequestContext() != null) ? o1.getRequestContext().biddingprice : 0;
            int bp2 = (o2.getRequestContext() != null) ? o2.getRequestContext().biddingprice : 0;
            return bp2 == bp1 ? 1 : bp2 - bp1;
        }
    });
    public SplashView splashView;
    public ISplashDisplay listener;
    public String slotId;
    public ISlotConfig slotConfig;
    public List<AdPlan> plans;
    public String requestId;
    public LoadState loadState;

    public SplashAdManager(String slotId) {
        this.slotId = slotId;
        this.slotConfig = ConfigHelper.get(slotId, "splash", null);
        SdkInitRegistry.initFromConfig(slotConfig);
    }

    /**
     * State for one load, created anew in each startLoading and shared by the loaders, the
     * listener and timeoutTask. The atomic fields and winLock coordinate the threads that use it.
     */
    public static class LoadState {
        public int requestCount;
        public int roundIndex;
        public boolean finished = false;
        public AtomicInteger responseCount = new AtomicInteger(0);
        /**
         * Holds one permit, which canShow releases after a material is shown.
         */
        public Semaphore winLock = new Semaphore(1);
        public List<ISplashLoader> pendingAds = new ArrayList<>(3);
        /**
         * Flipped once by timeoutTask with compareAndSet, so the timeout path runs at most once
         * per load.
         */
        public final AtomicBoolean timedOut = new AtomicBoolean(false);
        public AtomicInteger failCount = new AtomicInteger(0);
        public AtomicInteger lossCount = new AtomicInteger(0);
        public final AtomicBoolean canDeliver = new AtomicBoolean(true);
        /**
         * One slot per priced plan, sized in startLoading.
         */
        public int[] biddingPrices;
    }

    /**
     * 最终的广告展示，相当于开机广告.
     */
    private ISplashDisplay createListener(final ISplashCallback splashCallback) {
        return new ISplashDisplay() {
            // The shown material, kept so that a later click is reported against it.
            public BaseMaterial currentMaterial;

            // Marks the material as shown and reports it, then settles the auction. The highest
            // bid still in candidates is polled as the second price, and it and every remaining
            // candidate get a loss notice with the winner's price and source.
            @Override public boolean canShow(ViewGroup container, NativeSplashMaterial material) {
                // Locking on the listener keeps two canShow calls from settling the auction at the
                // same time.
                synchronized (this) {

                    splashView.hideOthers(container);
                    currentMaterial = material;
                    RequestContext requestContext = material.getRequestContext();
                    // The request context gets its playable type, show time and this load's
                    // requestId before the show report, so that report carries them.
                    requestContext.playableType = material.getAdPlayableType();
                    requestContext.showTime = System.currentTimeMillis();
                    requestContext.reportTag = requestId;
                    currentMaterial.setRequestContext(requestContext);
                    ReportDispatcher.reportShow(currentMaterial);

                    if (material.isDownload()) {
                        DownloadReportListener downloadListener = new DownloadReportListener(material);
                        material.setReportDownloadListener(downloadListener);
                        material.registerDownloadListener(downloadListener);
                    }

                    // The polled candidate leaves the set, so it gets its loss notice here rather
                    // than in the loop below.
                    BaseMaterial maxBiddingPriceMaterial = (NativeSplashMaterial) MaterialUtils.pollSynced(candidates);
                    // Stays 0 when no other candidate is left, so a sole bidder is told that the
                    // second price was 0.
                    int secondBiddingPrice = 0;
                    if (maxBiddingPriceMaterial != null && maxBiddingPriceMaterial.getRequestContext() != null) {
                        secondBiddingPrice = maxBiddingPriceMaterial.getRequestContext().biddingprice;
                    }
                    material.sendWinNotification(requestContext.biddingprice, secondBiddingPrice);
                    if (maxBiddingPriceMaterial != null) {
                        ((NativeSplashMaterial) maxBiddingPriceMaterial).sendLossNotification(1, material.getBiddingPrice(), material.getRequestContext().adSource);
                    }

                    for (NativeSplashMaterial candidate: candidates) {
                        candidate.sendLossNotification(1, material.getBiddingPrice(), material.getRequestContext().adSource);
                    }

                    onAdPresent(material);
                    // winLock is released only after the present callback has run.
                    loadState.winLock.release();
                    return true;
                }
            }

            @Override public void show(final NativeSplashMaterial material, final ViewGroup container) {
                // Cancels the pending timeoutTask first, so the timeout cannot pick another
                // material once one is chosen.
                onSplashReady();
                handlerUtils.post(new Runnable() {
                    @Override public void run() {
                        if (material != null) {
                            // Runs on the main thread. A material whose canShow() is true is bound
                            // into the container. Otherwise this listener's canShow settles the
                            // auction and reports the material directly.
                            if (material.canShow()) {
                                material.bindContainer(activity, container);
                            } else {
                                canShow(container, material);
                            }
                        } else {
                            // With no material the load fails, and every candidate still in the
                            // set gets a loss notice with price 0 and source "NULL".
                            listener.onError();
                            for (NativeSplashMaterial candidate: candidates) {
                                candidate.sendLossNotification(1, 0, "NULL");
                            }
                        }
                    }
                });
            }

            // Click, dismiss, skip, error and timeout all end the load, so each of them quits the
            // worker looper.
            @Override public void onAdClick() {
                ReportDispatcher.reportClick(currentMaterial);
                if (splashCallback != null) {
                    splashCallback.onAdClick();
                }
                quitLooper();
            }

            @Override public void onAdDismiss() {
                if (splashCallback != null) {
                    splashCallback.onAdDismiss();
                }
                quitLooper();
            }

            @Override public void onAdPresent(ISplashMaterial material) {
                // The load result is reported only when a callback was given, both here and in
                // onError.
                if (splashCallback != null) {
                    splashCallback.onAdPresent(material);
                    ReportDispatcher.reportLoad(true, requestId);
                }
            }

            @Override public void onAdSkip() {
                if (splashCallback != null) {
                    splashCallback.onAdSkip();
                }
                quitLooper();
            }

            @Override public void onCoinRange(String range) {
                if (splashCallback != null) {
                    splashCallback.onCoinRange(range);
                }
            }

            @Override public void onError() {
                if (splashCallback != null) {
                    splashCallback.onError();
                    ReportDispatcher.reportLoad(false, requestId);
                }
                quitLooper();
            }

            @Override public void onTimeout() {
                if (splashCallback != null) {
                    splashCallback.onTimeout();
                }
                quitLooper();
            }

            @Override public void onSplashReady() {
                handlerUtils.removeCallbacks(timeoutTask);
            }
        };
    }

    /**
     * Any exception is ignored, which also covers a handler that was never created because
     * loadSplash returned early.
     */
    private void quitLooper() {
        try {
            handler.getLooper().quit();
        } catch (Exception e) {
            // ignored
        }
    }

    @Override public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD:
                startLoading(sceneInfo, plans);
                break;
            default: break;
        }
        return false;
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup root, SceneInfo sceneInfo, ISplashCallback callback) {
        // The id is created before any check, so the trigger, polling and load reports of this
        // call all share it.
        requestId = PlatformUtils.generateRequestId();
        reportRequest(sceneInfo, requestId);
        if (!slotConfig.isConfigOn()) {
            ReportDispatcher.reportPollingConfig("3", requestId); //polling配置不可用
            dispatchError(callback);
            return;
        } else {
            ReportDispatcher.reportPollingConfig("4", requestId); //成功polling配置可用
        }
        // shuffle sorts the config's own priced list by weight and returns it, so plans is that
        // same list.
        this.plans = slotConfig.shuffle();
        List<AdPlan> upPlans = slotConfig.takeUPPlan();
        // Loading goes ahead when either list has entries, so a slot with only unpriced plans
        // still loads.
        if (plans.isEmpty() && upPlans.isEmpty()) {
            ReportDispatcher.reportPollingConfig("2", requestId); //polling配置为空
            dispatchError(callback);
            return;
        }
        this.activity = activity;
        this.sceneInfo = sceneInfo;

        this.listener = createListener(callback);
        // The view is sized by the count of priced plans only.
        this.splashView = new SplashView(activity, plans.size());
        root.addView(this.splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overtime = slotConfig.overtime();
        // The thread starts last because startLoading, which runs on it, reads the activity,
        // scene, listener, view and overtime set above.
        startLoadThread();
    }
    private void reportRequest(SceneInfo sceneInfo, String tId) {
        RequestContext requestContext = new RequestContext();
        // The request id is carried in triggerId for the trigger report.
        requestContext.triggerId = tId;
        requestContext.posId = sceneInfo.getPgtype();
        requestContext.slotType = sceneInfo.getSlotType();
        ReportDispatcher.reportTrigger(requestContext);
    }
    private void dispatchError(final ISplashCallback callback) {
        // With no callback nothing is posted. The worker thread has not started on these paths, so
        // there is no looper to quit.
        if (callback != null) {
            handlerUtils.post(new Runnable() {
                @Override public void run() {
                    callback.onError();
                    ReportDispatcher.reportLoad(false, requestId);
                }
            });
        }
    }

    private void startLoadThread() {
        HandlerThread splashLoadingTread = new HandlerThread("splash-load-ad", -20);
        splashLoadingTread.start();
        // Passing this as the callback routes MSG_LOAD to handleMessage on the new thread.
        this.handler = new Handler(splashLoadingTread.getLooper(), this);
        this.handler.sendEmptyMessage(MSG_LOAD);
    }

    private void startLoading(SceneInfo sceneInfo, List<AdPlan> plans) {
        listener.onCoinRange(slotConfig.getCoinRange());
        LoadState loadState = new LoadState();
        // The new state is stored on the manager before the timeout is posted, because timeoutTask
        // and the listener read loadState from this field.
        SplashAdManager.this.loadState = loadState;

        List<AdPlan> upAds = slotConfig.takeUPPlan();
        final long toTimeout = computeTimeout(plans, upAds);

        // The timeout runs on the main thread through handlerUtils, and onSplashReady removes it.
        handlerUtils.postDelayed(timeoutTask, toTimeout);
        final int reqNum = slotConfig.getNumOfReq();
        final String useTest = slotConfig.getUseTest();
        loadState.requestCount = reqNum;
        loadState.biddingPrices = new int[plans.size()];

        if (!upAds.isEmpty()) {
            new SplashUnpriceLoader(candidates, slotId, activity, requestId, upAds, sceneInfo, overtime, splashView, listener, loadState, plans.isEmpty(), timeoutTask, useTest)
                    .start();
        }

        if (!plans.isEmpty()) {
            // Scenes that wait for the splash use PriceSplashLoader and others use
            // DefaultSplashLoader; both get the same shared state and request count.
            if (!this.sceneInfo.isSplashWait()) {
                new DefaultSplashLoader(candidates, slotId, activity, requestId, plans, sceneInfo, overtime, splashView, listener, loadState, reqNum, useTest).startRequests();
            } else {
                new PriceSplashLoader(candidates, slotId, activity, requestId, plans, sceneInfo, overtime, splashView, listener, loadState, reqNum, useTest).startRequests();
            }
        }
    }


    public Runnable timeoutTask = new Runnable() {
        @Override public void run() {
            // 超时后展示当前出价最高的素材，没有素材则回调超时
            if (loadState.timedOut.compareAndSet(false, true)) {
                // All slots of the view are hidden, then the top bid is taken out of the set. show
                // may then hand it to canShow, which polls again for the second price.
                splashView.hideOthers(null);
                NativeSplashMaterial topBid = (NativeSplashMaterial) MaterialUtils.pollSynced(candidates);
                if (topBid != null) {
                    listener.show(topBid, splashView);
                } else {
                    listener.onTimeout();
                }
            }
        }
    };

    private long computeTimeout(List<AdPlan> plans, List<AdPlan> upAds) {
        long toTimeout = sceneInfo.getSplashTimeOut();
        // A positive scene timeout is used as given. Otherwise the limit is 6000 ms, capped by
        // plans.size() times overtime when there are priced plans and overtime is positive. For
        // example, 3 plans at 1000 ms give 3000 ms, and 8 plans give 6000 ms.
        if (toTimeout <= 0) {
            toTimeout = 6000L;
            if (!plans.isEmpty()) {
                if (overtime > 0) {
                    toTimeout = Math.min(toTimeout, plans.size() * overtime);
                }
            }
        }
        return toTimeout;
    }

    public static String joinBiddingPrices(TreeSet<NativeSplashMaterial> candidates) {
        // Walks the set in order, highest bid first, putting a comma after each price: bids 500
        // and 300 give "500,300,", and an empty set gives an empty string.
        String prices = "";
        for (NativeSplashMaterial material : candidates) {
            prices += material.getRequestContext().biddingprice + ",";
        }
        return prices;
    }
}
