/*
 * Builds one RequestContext per AdPlan, reports each request and starts the matching loader with a
 * BatchCallback. All callbacks share the roller's AdLoadState gate, material pool and cache stack.
 * The listener can be answered from two paths: the last BatchCallback to finish, or a timeout
 * posted after the requests go out. Both paths set gate.firstAttempt and race on gate.responded
 * with compareAndSet, so loadFromPool is reached at most once per gate. Construct first, then
 * start the pass with enqueueUnPriceRoll or dispatchRequests.
 */
package com.xyz.sdk.mediation.source;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.mediation.api.IMaterialPool;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.core.mediation.config.AdPlan;
import com.xyz.sdk.e.mediation.impl.MaterialManager;
import com.xyz.sdk.core.mediation.report.DownloadReportListener;
import com.xyz.sdk.core.mediation.report.ReportDispatcher;
import com.xyz.sdk.e.thread.ITask;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.thread.Priority;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.MaterialUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests all configured sources at once and hands the pooled materials to the listener
 * once every source has answered or the scene's timeout has elapsed.
 */
public class MaterialRoller<T extends IMaterial> {


    /**
     * Soft references to materials that arrived before the listener was answered. The constructor
     * registers this stack with the pool under placementId, and BatchCallback pushes onto it.
     */
    public Stack<SoftReference<T>> cache = new Stack<>();

    public final IMaterialPool<T> loader;

    public MediationAdListener listener;
    public String placementId;
    public List<AdPlan> configs;
    public final AdLoadState gate;

    /**
     * Shared by every roller and filled once in the static block below when the class loads.
     */
    public static IStringUtils stringUtils;
    public static IHandlerUtils handlerUtils;
    public String tag;
    public final SceneInfo sceneInfo;
    /**
     * True when the platforms argument is null or empty, judged apart from configs. It skips the
     * timeout and lets the last callback answer without asking isLoadFinished.
     */
    public boolean noConfigs;
    public String sessionId;

    static {
        stringUtils = CM.use(IStringUtils.class);
        handlerUtils = CM.use(IHandlerUtils.class);
    }

    /**
     * Registers the cache stack with the pool and clears gate.firstAttempt, which only the timeout
     * or the last completed batch sets again. No request starts here.
     */
    public MaterialRoller(SceneInfo sceneInfo, AdLoadState gate, IMaterialPool<T> loader,
                   List<AdPlan> configs, String placementId, List<AdPlan> platforms, MediationAdListener listener,
                   String tag, String sessionId) {
        this.sceneInfo = sceneInfo;
        this.loader = loader;
        this.configs = configs;
        this.placementId = placementId;
        this.gate = gate;
        this.listener = listener;
        this.tag = tag;
        this.noConfigs = platforms == null || platforms.isEmpty();
        this.sessionId = sessionId;

        loader.putStack(placementId, cache);
        gate.firstAttempt.set(false);
    }


    /**
     * Defers requestAll to the component task queue at IMMEDIATE priority instead of running it in
     * the caller.
     */
    public void enqueueUnPriceRoll() {
        ITaskQueue queue = CM.use(ITaskQueue.class);
        queue.enqueue(new ITask() {
            @Override
            public Priority priority() {
                return Priority.IMMEDIATE;
            }

            @Override
            public String name() {
                return "Mediation-Roll-UnPrice";
            }

            @Override
            public void run() {
                dispatchRequests(MaterialRoller.this);
            }
        });
    }

    /**
     * Runs the same request pass directly on the calling thread.
     */
    public static void dispatchRequests(MaterialRoller moll) {
        moll.requestAll();
    }


    /**
     * Loaders start one after another in configs order, and the timeout is scheduled only after
     * the loop. With an empty configs list no loader runs, so only the timeout can answer the
     * listener.
     */
    private void requestAll() {

        AtomicInteger completedAdSource = new AtomicInteger(0);
        for (int i = 0, len = configs.size(); i < len; i++) {
            AdPlan config = configs.get(i);
            final RequestContext requestContext = new RequestContext();
            requestContext.batch = PlatformUtils.generateRequestId();
            requestContext.adSource = config.platform;
            requestContext.planAppId = config.appId;
            requestContext.tagId = config.tagId;
            requestContext.adCount = config.count;

            requestContext.posId = sceneInfo.getPgtype(); //场景标签
            requestContext.requestTime = System.currentTimeMillis();
            requestContext.requestOrder = 0;
            // adType repeats the scene's pgtype, the same value given to posId.
            requestContext.adType = sceneInfo.getPgtype();
            requestContext.slotType = config.slot;
            requestContext.planAdType = config.adType;

            //after code id
            requestContext.slotWidth = sceneInfo.getSlotWidth();
            requestContext.slotHeight = sceneInfo.getSlotHeight();

            //after retry count
            requestContext.gameType = sceneInfo.getExtraParameter("gametype");
            requestContext.except = sceneInfo.getExtraParameter("except");
            IActivityLifecycleObservable observable = CM.use(IActivityLifecycleObservable.class);
            requestContext.resumedFromBackground = observable.isMainAppResumeFromBackground() ? "1" : "0";
            requestContext.orientation = sceneInfo.getOrientation();
            // True only when the extra parameter is exactly "1"; a missing parameter gives false.
            requestContext.isVivoStyle = "1".equals(sceneInfo.getExtraParameter("vivostyle"));
            //did
            requestContext.did = config.did;

            requestContext.placementId = config.placementId;

            requestContext.levelFlag = config.levelFlag;
            requestContext.group = config.group;
            requestContext.reportTag = placementId;
            requestContext.triggerId = placementId;

            // Starts as the plan weight; BatchCallback.onLoad overwrites it with each returned
            // material's parsed price.
            requestContext.biddingprice = config.weight;
            requestContext.platformCode = config.platformCode;
            requestContext.extra = config.extra;
            requestContext.isScenePreload = sceneInfo.isPreload();

            requestContext.coinRange = tag;
            // Every request from this roller is marked as a preload, whatever sceneInfo.isPreload
            // reports; that value goes to isScenePreload instead.
            requestContext.isPreload = true;
            requestContext.useTest = sessionId;
            // loaderKey and the loader lookup below use the same computeKey, which keeps
            // SecondRequestLoader's follow-up on the same source.
            requestContext.loaderKey = config.computeKey();

            requestContext.createViewDownloadType = sceneInfo.getExtraParameter("createviewdownloadtype");
            requestContext.directViewDownloadType = sceneInfo.getExtraParameter("directviewdownloadtype");

            // Reported before the loader runs, so the request is logged even if the load later
            // fails.
            ReportDispatcher.reportRequest(requestContext);

            IMaterialLoader loader = MaterialManager.getInstance().getNativeSource(config.computeKey());
            // Every callback shares the same gate, pool, cache and listener. The plan's lowPrice
            // travels as the index argument and becomes the floor price. configs.size() is the
            // count that marks the last batch.
            BatchCallback<T> cb = new BatchCallback<>(requestContext, gate, this.loader, sceneInfo, noConfigs, listener,
                    completedAdSource, configs.size(), config.lowPrice, cache);
            loader.load(CoreShadow.getInstance().getContext(), requestContext, cb);
        }

        scheduleTimeout(listener, placementId);
    }

    /**
     * Posts only when there is a listener and platforms were configured. After
     * sceneInfo.getOverTime() elapses, it ends the first attempt and tries to dispatch, even if
     * some sources never answered.
     */
    private void scheduleTimeout(final MediationAdListener listener, final String tag) {
        if (listener != null && !noConfigs) {
            handlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gate.firstAttempt.set(true);
                    tryDispatch(gate, listener, tag);
                }
            }, sceneInfo.getOverTime());
        }
    }


    /**
     * Dispatches only when MaterialUtils.isLoadFinished accepts the gate and pool, and only if no
     * other path has answered. The compareAndSet keeps the timeout and the last callback from both
     * answering.
     */
    private void tryDispatch(AdLoadState gate, MediationAdListener listener, String tag) {
        if (MaterialUtils.isLoadFinished(gate, loader)) {
            if (gate.responded.compareAndSet(false, true)) {
                MaterialUtils.loadFromPool(loader, sceneInfo, gate, listener, tag);
            }
        }
    }

    /**
     * One instance per plan request. Every result, empty or not, ends in onBatchComplete, which
     * counts it toward total.
     */
    public static class BatchCallback<T extends IMaterial> implements IMaterialLoadListener<T> {

        public int index;
        public final RequestContext requestContext;
        public final IMaterialPool<T> loader;
        public final AdLoadState gate;
        public SceneInfo sceneInfo;
        public boolean noConfigs;
        public MediationAdListener listener;
        public AtomicInteger counter;
        public int total;
        public Stack<SoftReference<T>> stack;

        public BatchCallback(RequestContext requestContext, AdLoadState gate, IMaterialPool<T> loader, SceneInfo sceneInfo,
                      boolean noConfigs, MediationAdListener listener, AtomicInteger counter, int total, int index,
                      Stack<SoftReference<T>> stack) {
            this.requestContext = requestContext;
            this.loader = loader;
            this.gate = gate;
            this.sceneInfo = sceneInfo;
            this.noConfigs = noConfigs;
            this.listener = listener;
            this.counter = counter;
            this.total = total;
            this.index = index;
            this.stack = stack;
        }

        @Override
        public void onLoad(List<T> list) {
            // A null or empty result becomes error code 6, so it still counts toward completion.
            if (list == null || list.isEmpty()) {
                onError(new LoadMaterialError(6, "callback empty"));
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            requestContext.loadTime = currentTimeMillis;
            requestContext.resultCount = list.size();
            // "0" while the listener has not been answered, and "1" for results that arrive after
            // it.
            requestContext.lateFlag = !gate.responded.get() ? "0" : "1";
            StringBuilder ecpmBuilder = new StringBuilder();

            // Each material's level is joined, e.g. "10" and "25" give "10,25". playableType and
            // biddingprice end up holding the last material's values.
            for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); ) {
                T t = iterator.next();
                IInnerMaterial material = (IInnerMaterial) t;

                String ecpmLevel = material.getECPMLevel();
                ecpmBuilder.append(ecpmLevel);
                ecpmBuilder.append(",");

                requestContext.playableType = material.getAdPlayableType();
                int price = parsePrice(ecpmLevel);
                requestContext.biddingprice = price;
                material.setRequestContext(requestContext);

                boolean shouldReg = material.isDownload();
                if (shouldReg) {
                    DownloadReportListener reporter = new DownloadReportListener(material);
                    material.setReportDownloadListener(reporter);
                    material.registerDownloadListener(reporter);
                }

                // materials below the floor price are reported as lost and not pooled
                if (price >= index) {
                    if (gate.responded.get()) {
                        material.sendLossNotification(2, price, "null");
                    } else {
                        stack.add(new SoftReference<>(t));
                    }
                    boolean allowAdd2Pool = !material.isAllowRemove() || !gate.responded.get();
                    if (allowAdd2Pool) {
                        loader.recycle(t);
                    }
                } else {
                    gate.failed.set(true);
                    material.sendLossNotification(4, index, "null");
                }
            }

            String temp = ecpmBuilder.toString();

            // Every material adds a trailing comma and the list is non-empty here, so both checks
            // hold and only the last comma is cut, e.g. "10,25," becomes "10,25". A null level is
            // appended as the text "null".
            if (temp.length() > 0) {
                if (temp.contains(",")) {
                    temp = temp.substring(0, temp.lastIndexOf(","));
                    requestContext.ecpmLevels = temp;
                }
            }

            ReportDispatcher.reportReturn(requestContext, list);
            onBatchComplete();
        }

        /**
         * Parses with the shared string utility, defaulting to 0, and lifts any result of zero or
         * below to 1. For example, 0 or -3 both give price 1 and pass a floor of 1.
         */
        private int parsePrice(String ecpmLevel) {
            int price = stringUtils.intValue(ecpmLevel, 0);
            return price <= 0 ? 1 : price;
        }

        /**
         * Records a zero-result return with the error's code and message, reports it, then counts
         * the batch as complete just like a success.
         */
        @Override
        public void onError(LoadMaterialError error) {
            long currentTimeMillis = System.currentTimeMillis();
            requestContext.loadTime = currentTimeMillis;
            requestContext.resultCount = 0;
            requestContext.errorCode = error.getCode();
            requestContext.errorMessage = error.getMessage();
            requestContext.lateFlag = !gate.responded.get() ? "0" : "1";

            ReportDispatcher.reportReturn(requestContext, null);
            onBatchComplete();
        }

        /**
         * gate.retryCount counts finished batches, and only the call that brings it to total acts;
         * with three plans, that is the third return, from whichever source. With no platforms it
         * answers directly. Otherwise it ends the first attempt and answers only if isLoadFinished
         * agrees, leaving later dispatch to the timeout. Without a listener nothing happens.
         */
        private void onBatchComplete() {
            int adCount = gate.retryCount.incrementAndGet();
            if (adCount == total) {
                if (listener != null) {
                    if (noConfigs) {
                        if (gate.responded.compareAndSet(false, true)) {
                            notifyListener(listener);
                        }
                    } else {
                        gate.firstAttempt.set(true);
                        if (MaterialUtils.isLoadFinished(gate, loader)) {
                            if (gate.responded.compareAndSet(false, true)) {
                                notifyListener(listener);
                            }
                        }
                    }
                    gate.firstAttempt.set(true);
                }
            }
        }

        private void notifyListener(MediationAdListener listener) {
            // triggerId holds the placementId, so this matches the tag the timeout path passes.
            MaterialUtils.loadFromPool(loader, sceneInfo, gate, listener, requestContext.triggerId);
        }

    }


}
