/*
 * Runs one ad load for a single ad plan and turns its outcome into at most one listener callback.
 * loadAsync queues an IMMEDIATE task that builds a RequestContext from the plan, the scene and the
 * constructor values, reports it, and passes it with a RequestCallback to the loader
 * MaterialManager returns for the plan's key. When a listener exists, a main-thread timeout is
 * also scheduled. The callback and the timeout race on the shared loadState.responded flag. Later
 * results are still reported, with lateFlag "1".
 */
package com.xyz.sdk.mediation.source;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.core.mediation.config.AdPlan;
import com.xyz.sdk.e.mediation.impl.MaterialManager;
import com.xyz.sdk.core.mediation.report.DownloadReportListener;
import com.xyz.sdk.core.mediation.report.ReportDispatcher;
import com.xyz.sdk.e.thread.ITask;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.thread.Priority;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.util.List;

/**
 * 单个广告位的 oCPA 广告请求
 *
 * @param <T> 素材类型
 */
public class MaterialRequest<T extends IMaterial> {

    /**
     * Static, so it is resolved once through CM and shared by all requests for the timeout post
     * and its error delivery.
     */
    public static IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
    public ITaskQueue taskQueue = CM.use(ITaskQueue.class);

    /**
     * 广告回调监听
     */
    public MediationAdListener listener;

    /**
     * 请求广告
     */
    private void requestMaterial() {
        // A fresh context per call; onLoad later attaches this same object to every returned
        // material, so these fields travel with them into reporting and pool ordering.
        RequestContext rc = new RequestContext();
        // 请求场景信息
        rc.batch = PlatformUtils.generateRequestId();
        rc.adSource = config.platform;
        // BaseMaterial reads several fields by these slots: planAppId as app ID, tagId as
        // position ID, coinRange as coin range.
        rc.planAppId = config.appId;
        rc.tagId = config.tagId;
        rc.adCount = config.count;
        // posId and adType both come from the scene's page type, not from the plan.
        rc.posId = sceneInfo.getPgtype();
        rc.requestTime = System.currentTimeMillis();
        rc.adType = sceneInfo.getPgtype();
        rc.adType = sceneInfo.getPgtype();
        rc.slotType = config.slot;
        rc.planAdType = config.adType;
        rc.slotWidth = sceneInfo.getSlotWidth();
        rc.slotHeight = sceneInfo.getSlotHeight();
        rc.gameType = sceneInfo.getExtraParameter("gametype");
        rc.except = sceneInfo.getExtraParameter("except");
        // 主应用是否从后台恢复（1:是 0:否）
        rc.resumedFromBackground = CM.use(IActivityLifecycleObservable.class).isMainAppResumeFromBackground() ? "1" : "0";
        rc.orientation = sceneInfo.getOrientation();
        // Only the exact string "1" sets isVivoStyle; any other or missing value gives false.
        rc.isVivoStyle = "1".equals(sceneInfo.getExtraParameter("vivostyle"));

        rc.did = config.did;
        rc.placementId = config.placementId;
        rc.levelFlag = config.levelFlag;
        rc.group = config.group;
        rc.triggerId = slotId;
        // The plan's weight becomes the bidding price that MaterialPool sorts and compares on.
        rc.biddingprice = config.weight;
        rc.platformCode = config.platformCode;
        rc.extra = config.extra;
        rc.isScenePreload = sceneInfo.isPreload();
        rc.coinRange = coinRange;
        rc.useTest = extraInfo;

        ReportDispatcher.reportRequest(rc);

        // The callback shares loadState with this request, so it and the timeout can see which one
        // answered first.
        IMaterialLoader<T> loader = MaterialManager.getInstance().getNativeSource(config.computeKey());
        IMaterialLoadListener<T> loadListener = new RequestCallback<>(rc, loadState, listener, biddingRequest);
        loader.load(CoreShadow.getInstance().getContext(), rc, loadListener);

        // Without a listener no timeout is scheduled, because there is no one to notify.
        if (listener != null) {
            long loadTimeout;
            // The scene's slot type decides: "reward_video" waits 30000 ms, every other type 15000
            // ms.
            if ("reward_video".equals(sceneInfo.getSlotType())) {
                // 激励视频的超时时间更长
                loadTimeout = 30 * 1000;
            } else {
                loadTimeout = 15 * 1000;
            }

            // The timer starts only after loader.load returns and fires on the main handler.
            handlerUtils.mainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runTimeout(MaterialRequest.this);
                }
            }, loadTimeout);
        }
    }

    /**
     * 执行请求任务
     *
     * @param request 请求对象
     */
    static void runLoad(MaterialRequest<?> request) {
        request.requestMaterial();
    }

    /**
     * 处理超时
     *
     * @param request 请求对象
     */
    static void runTimeout(MaterialRequest<?> request) {
        request.handleTimeout();
    }

    /**
     * 异步处理
     */
    public void loadAsync() {
        // Results arrive only through the listener; this method returns nothing.
        taskQueue.enqueue(new ITask() {
            @Override
            public Priority priority() {
                return Priority.IMMEDIATE;
            }

            @Override
            public void run() {
                runLoad(MaterialRequest.this);
            }

            @Override
            public String name() {
                return "Mediation-Roll-UnPrice";
            }
        });
    }

    /**
     * 代表本次请求场景信息
     */
    public final SceneInfo sceneInfo;

    /**
     * 广告位信息
     */
    public AdPlan config;

    public String slotId;

    /**
     * 状态信息，用于共享阶段信息
     */
    public final AdLoadState loadState;

    /**
     * 本次请求的加载回调
     */
    public static class RequestCallback<T extends IMaterial> implements IMaterialLoadListener<T> {

        /**
         * 请求上下文与追踪信息
         */
        public final RequestContext context;

        /**
         * 状态信息，用于共享阶段信息
         */
        public final AdLoadState loadState;

        /**
         * 广告回调监听
         */
        public MediationAdListener listener;

        /**
         * 决定失败回调使用的错误码
         */
        public boolean biddingRequest;

        public RequestCallback(RequestContext context, AdLoadState loadState, MediationAdListener listener, boolean biddingRequest) {
            this.context = context;
            this.loadState = loadState;
            this.listener = listener;
            this.biddingRequest = biddingRequest;
        }

        /**
         * 得到广告素材
         *
         * @param materialList 物料列表
         */
        @Override
        public void onLoad(List<T> materialList) {
            // A null or empty list becomes error 12 and goes through onError, so it is reported
            // and may reach the listener as code 11 or 12.
            if (materialList == null || materialList.isEmpty()) {
                onError(new LoadMaterialError(12, "oCpa callback empty"));
                return;
            }

            context.loadTime = System.currentTimeMillis();

            context.resultCount = materialList.size();
            // "1" means the listener was already answered, by an earlier result or the timeout;
            // such results are still reported below.
            context.lateFlag = !loadState.responded.get() ? "0" : "1";

            StringBuilder builder = new StringBuilder();
            for (T material : materialList) {
                IInnerMaterial wrapper = (IInnerMaterial) material;

                // Collects each material's eCPM level followed by a comma for the ecpmLevels
                // field.
                builder.append(wrapper.getECPMLevel());
                builder.append(",");

                context.playableType = wrapper.getAdPlayableType();
                // All materials share this one context, so playableType ends up holding the last
                // material's value.
                wrapper.setRequestContext(context);

                // The same listener object is stored as the report listener and registered for
                // download status.
                if (wrapper.isDownload()) {
                    // 如果是需要下载的广告类型，就需要提前注册一个下载上报的监听
                    DownloadReportListener reportListener = new DownloadReportListener(wrapper);
                    wrapper.setReportDownloadListener(reportListener);
                    wrapper.registerDownloadListener(reportListener);
                }
            }

            String adsources = builder.toString();
            // Strips the trailing comma: levels 3 and 5 build "3,5," and store "3,5"; for a
            // non-empty list the comma check always passes.
            if (adsources.length() > 0) {
                if (adsources.contains(",")) {
                    String tmp = adsources.substring(0, adsources.lastIndexOf(","));
                    context.ecpmLevels = tmp;
                }
            }

            // Reporting happens for every result, late or not, before the responded check.
            ReportDispatcher.reportReturn(context, materialList);

            // Only the first material goes to the listener; the others received the context above
            // but are not passed on.
            if (loadState.responded.compareAndSet(false, true) && listener != null) {
                listener.onLoad(materialList.get(0));
            }
        }

        /**
         * 得到错误回执
         */
        @Override
        public void onError(LoadMaterialError error) {
            context.loadTime = System.currentTimeMillis();
            context.resultCount = 0;

            // The error code and message are stored in errorCode and errorMessage for reporting.
            context.errorCode = error.getCode();
            context.errorMessage = error.getMessage();
            context.lateFlag = !loadState.responded.get() ? "0" : "1";

            ReportDispatcher.reportReturn(context, null);

            if (loadState.responded.compareAndSet(false, true)) {
                if (listener != null) {
                    // The loader's code is replaced: 11 for bidding requests and 12 otherwise, and
                    // the message gains a suffix, e.g. "no fill" becomes "no fill, oCPA ad request
                    // failed".
                    int code = biddingRequest ? 11 : 12;
                    LoadMaterialError error2 = new LoadMaterialError(code, error.getMessage() + ", oCPA ad request failed");
                    listener.onError(error2);
                }
            }
        }
    }

    /**
     * 处理超时，如果超时，并且在超时时间内没有通知到请求方，需要通知请求方处理
     */
    private void handleTimeout() {
        // Succeeds only if no result has answered yet; a result arriving afterwards sees responded
        // true, sets lateFlag "1" and is reported without a listener call. The error is posted at
        // the front of the main queue.
        if (loadState.responded.compareAndSet(false, true) && listener != null) {
            handlerUtils.mainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    // Timeouts always use code 11, whatever biddingRequest is.
                    LoadMaterialError error = new LoadMaterialError(11, "oCPA ad request timeout");
                    listener.onError(error);
                }
            });
        }
    }

    /**
     * 金币比例
     */
    public String coinRange;

    /**
     * 决定失败回调使用的错误码
     */
    public boolean biddingRequest;

    /**
     * 附加信息
     */
    public String extraInfo;

    /**
     * 构造方法
     *
     * @param sceneInfo      本次请求场景信息
     * @param loadState      共享状态信息
     * @param config         广告位信息
     * @param slotId         广告位ID
     * @param listener       广告回调监听
     * @param coinRange      金币比例
     * @param biddingRequest 决定失败回调使用的错误码
     * @param extraInfo      附加信息
     */
    public MaterialRequest(SceneInfo sceneInfo, AdLoadState loadState, AdPlan config, String slotId,
                    MediationAdListener listener, String coinRange, boolean biddingRequest, String extraInfo) {
        // Only stores its arguments; nothing loads until loadAsync.
        this.sceneInfo = sceneInfo;

        this.config = config;
        this.slotId = slotId;
        this.loadState = loadState;
        this.listener = listener;
        this.coinRange = coinRange;
        this.biddingRequest = biddingRequest;
        this.extraInfo = extraInfo;
    }

}
