/*
 * Runs a waterfall over the AdPlan tiers of one scene, sending one load request per tier and
 * collecting successful results in a shared material pool. start queues roll, which walks the
 * tiers in order. Before each enabled tier, roll waits on loadState.lock until the previous
 * callbacks have returned or the scene timeout passes. It also compares a cached pool material
 * with the tier's weight to decide whether to answer from the cache, skip the tier or request it.
 * Each request gets a LoadCallback that shares the LoadState, AdLoadState, error log and pool.
 * Callbacks record per-tier status in rollState.priceLevels. The first one to flip
 * rollState.responded sends pool materials or an error to the listener and sets loadState.loading,
 * which stops the roll.
 */
package com.xyz.sdk.mediation.source;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.ICoreShadow;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MaterialLoader<T extends IMaterial> {

    /**
     * Values written into rollState.priceLevels. SUCCESS is written by onLoad and by roll when the
     * cache covers an enabled tier, NOT_REQUESTED right after a tier's request is reported, and
     * FAILED by onError.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_NOT_REQUESTED = -1;
    public static final int STATUS_FAILED = -2;

    public static IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
    public static IStringUtils stringUtils = CM.use(IStringUtils.class);
    public ITaskQueue taskQueue = CM.use(ITaskQueue.class);

    public final boolean parallelEnabled;
    /**
     * Supplies the per-tier timeout and most of the request fields.
     */
    public final SceneInfo sceneInfo;
    public final boolean cacheEnabled;

    /**
     * Shared with every callback of this loader. responded, firstAttempt, failed and priceLevels
     * decide when and how the listener is answered.
     */
    public final AdLoadState rollState;
    /**
     * Successful loads are put here, and cached answers are taken from here.
     */
    public final IMaterialPool<T> materialPool;
    /**
     * Tiers in waterfall order. priceLevels needs a slot for each tier, because roll indexes it
     * without a bound check.
     */
    public List<AdPlan> configs;
    public MediationAdListener listener;
    public String placementTag;
    public String extraInfo;
    public String sourceTag;

    /**
     * Called by the task that start queues.
     */
    public static void runRoll(MaterialLoader materialLoader) {
        materialLoader.roll();
    }

    /**
     * putPlacementTag is kept as placementTag, slotId as extraInfo (sent as coinRange), and
     * videoUrl as sourceTag (sent as useTest).
     */
    public MaterialLoader(boolean parallelEnabled, SceneInfo sceneInfo, boolean cacheEnabled,
                          AdLoadState rollState, IMaterialPool<T> materialPool, List<AdPlan> configs,
                          MediationAdListener listener, String putPlacementTag, String slotId,
                          String videoUrl) {
        this.parallelEnabled = parallelEnabled;
        this.sceneInfo = sceneInfo;
        this.cacheEnabled = cacheEnabled;
        this.rollState = rollState;
        this.materialPool = materialPool;
        this.configs = configs;
        this.listener = listener;
        this.placementTag = putPlacementTag;
        this.extraInfo = slotId;
        this.sourceTag = videoUrl;
    }

    /**
     * Can block for up to overTime ms on each enabled tier, so it runs as a queued task rather
     * than on the caller's thread. loadState is new for each roll and shared with every callback
     * the roll creates.
     */
    private void roll() {
        final LoadState loadState = new LoadState();
        LoadCallback<T> callback;
        long timeout = sceneInfo.getOverTime();
        StringBuilder errorLog = new StringBuilder();
        // Counts every tier, enabled or not, which is the figure onError compares failCount
        // against.
        final int totalCount = configs.size();
        int requestCount = 0;
        // Starts at -1 so the first increment gives 0.
        int index = -1;
        int[] statusArray = rollState.priceLevels;
        for (final AdPlan config : configs) {
            index++;
            // Only enabled tiers wait and advance requestCount. Disabled tiers are still requested
            // below unless the cache covers their price.
            if (config.enabled) {
                try { //等待上一轮请求全部返回或超时
                    // A timeout or an interrupt falls through, and the next request is sent
                    // anyway.
                    loadState.lock.tryAcquire(timeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                }
                requestCount++;
            }
            // Marks this tier as outstanding. The cache-skip branches below undo it, and each
            // callback decrements it when it finishes.
            loadState.loadCount.incrementAndGet();
            // A callback that has already answered the listener sets loading, which ends the roll
            // here.
            if (loadState.loading.get()) {
                return;
            }
            // Stop once the listener has been answered and the pool still holds material.
            if (materialPool.hasAvailable() && rollState.responded.get()) {
                return;
            }
            if (!rollState.responded.get() && listener != null) {
                IInnerMaterial material = null;
                // Takes one cached material to compare with this tier's price; every branch below
                // puts it back into the pool.
                IInnerMaterial cacheMaterial = (IInnerMaterial) materialPool.get();
                if (cacheMaterial != null) {
                    int bidEcpm = 0;
                    if (cacheMaterial.getRequestContext() != null) {
                        bidEcpm = cacheMaterial.getRequestContext().biddingprice;
                    }
                    // Example: a cached material bid at 300 covers a tier with weight 200. Against
                    // a tier with weight 500 it is put back and the tier is requested. A cached
                    // material without a request context counts as 0.
                    if (bidEcpm >= config.weight) {
                        if (config.enabled) {
                            // On the first attempt the cached material answers directly. Otherwise
                            // the tier is skipped and recorded as both failed and SUCCESS.
                            if (rollState.firstAttempt.get()) {
                                material = cacheMaterial; //中标广告
                            } else {
                                ((IMaterialPool) materialPool).recycle(cacheMaterial);
                                // Undoing loadCount and adding to failCount lets the all-failed
                                // check in onError still reach totalCount.
                                loadState.loadCount.decrementAndGet();
                                loadState.failCount.incrementAndGet();
                                statusArray[index] = STATUS_SUCCESS;
                                continue;
                            }
                        } else {
                            ((IMaterialPool) materialPool).recycle(cacheMaterial);
                            loadState.loadCount.decrementAndGet();
                            loadState.failCount.incrementAndGet();
                            continue;
                        }
                    } else {
                        ((IMaterialPool) materialPool).recycle(cacheMaterial);
                    }
                }
                if (material != null) {
                    // Set before delivery so that later callbacks report lateFlag "1" and lose the
                    // compareAndSet that guards delivery.
                    rollState.responded.set(true);
                    ((IMaterialPool) materialPool).recycle(cacheMaterial);
                    // The winning material was just returned to the pool, and loadFromPool
                    // delivers from there.
                    MaterialUtils.loadFromPool(materialPool, sceneInfo, rollState, listener, placementTag);
                    return;
                }
            }
            // One context per request. batch is a fresh id, and requestOrder carries requestCount,
            // the number of enabled tiers reached so far.
            RequestContext requestContext = new RequestContext();
            requestContext.batch = PlatformUtils.generateRequestId();
            requestContext.adSource = config.platform;
            requestContext.planAppId = config.appId;
            requestContext.tagId = config.tagId;
            requestContext.adCount = config.count;
            requestContext.posId = sceneInfo.getPgtype();
            requestContext.requestTime = System.currentTimeMillis();
            requestContext.requestOrder = requestCount;
            requestContext.adType = sceneInfo.getPgtype();
            requestContext.slotType = config.slot;
            requestContext.planAdType = config.adType;
            requestContext.slotWidth = sceneInfo.getSlotWidth();
            requestContext.slotHeight = sceneInfo.getSlotHeight();
            requestContext.gameType = sceneInfo.getExtraParameter("gametype");
            requestContext.resumedFromBackground = CM.use(IActivityLifecycleObservable.class).isMainAppResumeFromBackground() ? "1" : "0";
            requestContext.orientation = sceneInfo.getOrientation();
            requestContext.isVivoStyle = "1".equals(sceneInfo.getExtraParameter("vivostyle"));
            requestContext.did = config.did;
            requestContext.placementId = config.placementId;
            requestContext.levelFlag = config.levelFlag;
            requestContext.group = config.group;
            requestContext.triggerId = placementTag;
            requestContext.reportTag = placementTag;
            requestContext.biddingprice = config.weight;
            requestContext.except = sceneInfo.getExtraParameter("except");
            requestContext.platformCode = config.platformCode;
            requestContext.extra = config.extra;
            requestContext.isScenePreload = sceneInfo.isPreload();
            requestContext.coinRange = extraInfo;
            requestContext.useTest = sourceTag;
            // createViewDownloadType and directViewDownloadType are set after this report, so
            // the request report goes out without them. The loader still receives them.
            ReportDispatcher.reportRequest(requestContext);
            // Stays NOT_REQUESTED until this tier's callback overwrites it.
            statusArray[index] = STATUS_NOT_REQUESTED;
            requestContext.createViewDownloadType = sceneInfo.getExtraParameter("createviewdownloadtype"); //创建视图下载类型
            requestContext.directViewDownloadType = sceneInfo.getExtraParameter("directviewdownloadtype");
            // The loader for the tier is chosen by its computeKey.
            IMaterialLoader loader = MaterialManager.getInstance().getNativeSource(config.computeKey());
            // Each request gets its own callback, which shares loadState, errorLog and the pool
            // with the rest of the roll.
            callback = new LoadCallback<>(requestContext, rollState, loadState, totalCount,
                    errorLog, listener, materialPool, index, sceneInfo);
            loader.load(CoreShadow.getInstance().getContext(), requestContext, callback);
        }
    }

    /**
     * Queues roll as an IMMEDIATE-priority task named Mediation-Roll, so the caller does not block
     * on the tier waits.
     */
    public void start() {
        ITask task = new ITask() {

            @Override
            public Priority priority() {
                return Priority.IMMEDIATE;
            }

            @Override
            public void run() {
                MaterialLoader.runRoll(MaterialLoader.this);
            }

            @Override
            public String name() {
                return "Mediation-Roll";
            }
        };
        taskQueue.enqueue(task);
    }


    public static IStringUtils getStringUtils() {
        return stringUtils;
    }

    public static IHandlerUtils getHandlerUtils() {
        return handlerUtils;
    }

    /**
     * Handles one tier's result. Both paths record the tier's status, report the return and may
     * answer the listener once, guarded by responded. They then decrement loadCount and release
     * loadState.lock at 0, so roll can move on before its timeout.
     */
    public static class LoadCallback<T extends IMaterial> implements IMaterialLoadListener<T> {

        public final RequestContext requestContext;
        public final AdLoadState rollState;
        public final LoadState loadState;
        public final int totalCount;
        public final StringBuilder errorLog;
        public final MediationAdListener<T> listener;
        public final IMaterialPool<T> materialPool;
        public ICoreShadow shadow = CoreShadow.getInstance();
        public int index;
        public int[] statusArray;
        /**
         * Stays -1 when priceLevels is null, which makes setStatus skip every write.
         */
        public int statusLength = -1;
        public SceneInfo sceneInfo;

        public LoadCallback(RequestContext requestContext, AdLoadState rollState,
                            LoadState loadState, int count, StringBuilder errorLog, MediationAdListener<T> listener,
                            IMaterialPool<T> materialPool, int index, SceneInfo sceneInfo) {
            this.requestContext = requestContext;
            this.rollState = rollState;
            this.loadState = loadState;
            this.totalCount = count;
            this.errorLog = errorLog;
            this.listener = listener;
            this.materialPool = materialPool;
            this.index = index;
            this.statusArray = rollState.priceLevels;
            if (statusArray != null) {
                statusLength = statusArray.length;
            }
            this.sceneInfo = sceneInfo;
        }

        @Override
        public void onLoad(List<T> pending) {
            // A null or empty result is handled as error code 6.
            if (null == pending || pending.isEmpty()) {
                onError(new LoadMaterialError(6, "callback empty"));
                return;
            }
            requestContext.loadTime = System.currentTimeMillis();
            // resultCount holds how many materials came back. lateFlag records whether a result had
            // already been delivered, as "1" or "0".
            requestContext.resultCount = pending.size();
            requestContext.lateFlag = rollState.responded.get() ? "1" : "0";
            StringBuilder stringBuilder = new StringBuilder();
            for (T t : pending) {
                IInnerMaterial material = (IInnerMaterial) t;
                stringBuilder.append(material.getECPMLevel()).append(",");
                // Overwritten on each pass, so the last material's playable type is the one
                // reported.
                requestContext.playableType = material.getAdPlayableType();
                material.setRequestContext(requestContext);
                if (material.isDownload()) {
                    // Download materials get a report listener that is both stored on the material
                    // and registered for download events.
                    DownloadReportListener listener = new DownloadReportListener(material);
                    material.setReportDownloadListener(listener);
                    material.registerDownloadListener(listener);
                }
                // recycle is how loaded materials enter the pool for later delivery.
                materialPool.recycle(t);
            }
            String platformVer = stringBuilder.toString();
            // Trims the trailing comma: levels 3 and 5 build "3,5," and leave "3,5".
            if (platformVer.length() > 0 && platformVer.contains(",")) {
                platformVer = platformVer.substring(0, platformVer.lastIndexOf(","));
                requestContext.ecpmLevels = platformVer;
            }
            ReportDispatcher.reportReturn(requestContext, pending);
            setStatus(index, true);
            finish();
        }

        @Override
        public void onError(LoadMaterialError error) {
            // The outstanding count is decremented last, after any delivery below, so the roll
            // sees loading set before it can continue.
            setStatus(index, false);
            requestContext.loadTime = System.currentTimeMillis();
            requestContext.resultCount = 0;
            requestContext.errorCode = error.getCode();
            requestContext.errorMessage = error.getMessage();
            requestContext.lateFlag = rollState.responded.get() ? "1" : "0";
            ReportDispatcher.reportReturn(requestContext, null);
            synchronized (errorLog) {
                errorLog.append(getStringUtils().notNull(requestContext.adSource)).append(":").append(getStringUtils().notNull(error.getMessage())).append(";");
            }
            // Groups as (all tiers failed and firstAttempt) or checkFallback(index). Example with
            // three tiers: the third failure makes fails equal totalCount, and with firstAttempt
            // set the listener is answered.
            int fails = loadState.failCount.incrementAndGet();
            if (fails == totalCount && isCancelled() || checkFallback(index)) {
                // 11 when rollState.failed is set, otherwise 90002.
                int errorCode = rollState.failed.get() ? 11 : 90002;
                String message;
                synchronized (errorLog) {
                    message = errorLog.toString();
                }
                // Only one callback can win this flip, so the listener gets a single answer from
                // the callbacks.
                if (rollState.responded.compareAndSet(false, true)) {
                    if (listener != null) {
                        // Set before delivery so roll stops at its next check.
                        loadState.loading.set(true);
                        // Earlier successful tiers may have filled the pool; if so, their
                        // materials are delivered instead of the error.
                        if (materialPool.hasAvailable()) {
                            reportLoaded(materialPool);
                        } else {
                            postError(errorCode, message);
                        }
                    }
                }
            }
            if (loadState.loadCount.decrementAndGet() == 0) {
                loadState.lock.release();
            }
        }

        /**
         * True exactly when rollState.firstAttempt is set.
         */
        private boolean isCancelled() {
            if (rollState.firstAttempt.get()) {
                return true;
            }
            return false;
        }

        /**
         * Builds the LoadMaterialError inside the runnable and hands the runnable to the handler
         * utility's postAtFrontOfQueue.
         */
        private void postError(final int errorCode, final String errorMessage) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        LoadMaterialError error = new LoadMaterialError(errorCode, errorMessage);
                        listener.onError(error);
                    }
                }
            };
            getHandlerUtils().postAtFrontOfQueue(runnable);
        }

        private void reportLoaded(IMaterialPool pool) {
            MaterialUtils.loadFromPool(pool, sceneInfo, rollState, listener, requestContext.triggerId);
        }

        /**
         * Used after a success. True when MaterialUtils reports the chunk holding index as
         * finished and firstAttempt is set.
         */
        private boolean checkBidding(int index) {
            if (MaterialUtils.isChunkFinished(index, rollState, materialPool)) {
                if (isCancelled()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Used after a failure. True when MaterialUtils reports loading finished from index and
         * firstAttempt is set.
         */
        private boolean checkFallback(int index) {
            if (MaterialUtils.isLoadFinishedFrom(index, rollState, materialPool)) {
                if (isCancelled()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Follows the same order as onError: answer the listener first, decrement loadCount last.
         */
        private void finish() {
            if (checkBidding(index)) {
                if (rollState.responded.compareAndSet(false, true)) {
                    loadState.loading.set(true);
                    reportLoaded(materialPool);
                }
            }
            if (loadState.loadCount.decrementAndGet() == 0) {
                loadState.lock.release();
            }
        }

        /**
         * Writes only within the array's bounds, and under the array's lock because callbacks for
         * several tiers write to the same array.
         */
        private void setStatus(int index, boolean success) {
            if (index < statusLength) {
                synchronized (statusArray) {
                    statusArray[index] = success ? STATUS_SUCCESS : STATUS_FAILED;
                }
            }
        }
    }
}
