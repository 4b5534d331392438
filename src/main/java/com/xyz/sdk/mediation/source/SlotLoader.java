/*
 * Loads and caches ad materials for one slot id. load reports a trigger, wraps the caller's
 * listener in ForwardingListener and calls requestMaterial. requestMaterial refreshes the cloud
 * config, answers off, over-limit, empty or mismatched configs with a posted error, then starts
 * MaterialRoller for unpriced plans and MaterialLoader for priced ones and arms a timeout. Those
 * workers and the timeout share one AdLoadState per request, whose responded flag the timeout
 * claims with compareAndSet before answering, and they share this slot's material pool. Materials
 * the caller keeps go back into the pool, and auto-cache scenes start a background refill when
 * nothing is left available.
 */
package com.xyz.sdk.mediation.source;

import android.os.Handler;
import android.text.TextUtils;

import com.xyz.sdk.e.biz.common.RequestLifecycleObserver;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialPool;
import com.xyz.sdk.e.mediation.api.IMaterialProvider;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.core.mediation.config.AdPlan;
import com.xyz.sdk.core.mediation.config.ConfigHelper;
import com.xyz.sdk.core.mediation.config.ISlotConfig;
import com.xyz.sdk.core.mediation.report.ReportDispatcher;
import com.xyz.sdk.e.utils.DailyAdCountUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.util.List;

/**
 * POSID广告载入器，分配给广告位，负责同一个POSID广告的多次载入
 */
public class SlotLoader<T extends IMaterial> implements IMaterialProvider<T> {
    public static final int FLAG_PRELOAD = 1;
    public static final int FLAG_SHOW = 2;
    public static final int FLAG_FALLBACK = 4;

    /**
     * The pool kind is fixed in the constructor from the slot type.
     */
    public IMaterialPool<T> materialQueue;
    /**
     * Resolved once when the class loads and shared by every SlotLoader; each instance takes its
     * mainHandler from it.
     */
    public static IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);

    public String slotId;
    public Handler mainHandler = handlerUtils.mainHandler();
    public String slotType;
    /**
     * Last fetched config. It is passed back into ConfigHelper.get on every refresh and replaced
     * by the result.
     */
    public ISlotConfig slotConfig;

    public SlotLoader(String slotId, String slotType) {
        this.slotId = slotId;
        this.slotType = slotType;
        // Both interstitial slot types get an ActivityAwareMaterialPool; every other type uses the
        // plain MaterialPool.
        if (slotType.equals("interstitial") || slotType.equals("interstitial_full_video")) {
            materialQueue = new ActivityAwareMaterialPool<>();
        } else {
            materialQueue = new MaterialPool<>();
        }
    }

    private void postSlotTypeError(final MediationAdListener<T> st) {
        if (st == null) {
            return;
        }
        // Uses mainHandler.post, unlike the other error helpers, which go through
        // handlerUtils.postAtFrontOfQueue.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Error 8: the requested slot type differs from the one in the cloud config.
                LoadMaterialError e = new LoadMaterialError(8, "发起广告的slottype和云控的slottype不一致");
                st.onError(e);
            }
        });
    }

    private <T extends IMaterial> void postVideoMaxError(final MediationAdListener<T> st) {
        if (st == null) {
            return;
        }
        handlerUtils.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError e = new LoadMaterialError(10, "video_max_num");
                st.onError(e);
            }
        });
    }

    @Override
    public boolean isConfigOn() {
        // Refreshes slotConfig before reading its switch, so calling this also updates the cached
        // config.
        this.slotConfig = ConfigHelper.get(slotId, slotType, slotConfig);
        return slotConfig.isConfigOn();
    }

    public static <T extends IMaterial> void postEmptyConfigError(final MediationAdListener<T> st) {
        if (st == null) {
            return;
        }
        handlerUtils.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError e = new LoadMaterialError(3, "empty_config");
                st.onError(e);
            }
        });
    }

    @Override
    public T obtain(boolean preload, SceneInfo sceneInfo) {
        // Only a material that is neither expired nor exposed is returned. It gets the scene's
        // gametype and except extras written into its request context; otherwise the result is
        // null.
        T m = materialQueue.get();
        IInnerMaterial mi = (IInnerMaterial) m;
        if (mi == null || mi.isExpired() || mi.isExposed()) {//如果过期或者曝光了，则丢弃
            m = null;
        } else {
            mi.setIsFromQueue(true);// 返回缓存，已经不是后台新返回的物料了
            if (mi.getRequestContext() != null && sceneInfo != null) {
                mi.getRequestContext().gameType = sceneInfo.getExtraParameter("gametype");
                mi.getRequestContext().except = sceneInfo.getExtraParameter("except");
            }
        }
        // With auto-cache on and nothing usable left, a load with no listener refills the pool.
        // Its ForwardingListener then only stores results, since its delegate is null.
        if (sceneInfo != null && sceneInfo.isAutoCache() && !materialQueue.hasAvailable()) {
            load(false, sceneInfo, null);
        }
        return m;
    }

    @Override
    public void load(boolean preload, SceneInfo sceneInfo, final MediationAdListener<T> st) {
        // The config must be refreshed before reportTrigger, which reads useTest from slotConfig.
        this.slotConfig = ConfigHelper.get(slotId, slotType, slotConfig);
        String triggerId = PlatformUtils.generateRequestId();
        //上报trigger
        reportTrigger(sceneInfo, triggerId);

        // preload is passed on as shouldBeStoppedInLifecycle, and retry is false because the
        // caller started this request.
        requestMaterial(false, preload, sceneInfo, new ForwardingListener(preload, sceneInfo, st, triggerId), triggerId);
    }


    @Override
    public int getCacheCount() {
        return materialQueue.getCount();
    }

    private void reportTrigger(SceneInfo sceneInfo, String triggerId) {
        RequestContext context = new RequestContext();
        // The trigger id travels in triggerId. The timeout path compares it with the scene's
        // "triggerId" extra to tell fresh materials from older ones.
        context.triggerId = triggerId;
        // The report copies pgtype as posId, plus the scene's slot type and its gametype and
        // except extras.
        context.posId = sceneInfo.getPgtype();
        context.gameType = sceneInfo.getExtraParameter("gametype");
        context.slotType = sceneInfo.getSlotType();
        context.except = sceneInfo.getExtraParameter("except");
        context.useTest = slotConfig.getUseTest();

        ReportDispatcher.reportTrigger(context);
        sceneInfo.addExtraParameter("triggerId", triggerId);
    }

    // 按云控配置向各广告源请求物料
    private void requestMaterial(
            final boolean retry, final boolean shouldBeStoppedInLifecycle,
            final SceneInfo sceneInfo, final MediationAdListener<T> st,
            final String triggerId) {
        // One fresh state per request. The roller, loader and timeout built below all share it,
        // and responded marks that the caller has been answered.
        final AdLoadState adLoadState = new AdLoadState();
        // The refreshed config is stored in slotConfig and handed to SdkInitRegistry before the
        // switch is checked.
        SdkInitRegistry.initFromConfig(slotConfig = ConfigHelper.get(slotId, slotType, slotConfig));
        if (slotConfig == null || !slotConfig.isConfigOn()) {//开关关闭，那么直接返回
            ReportDispatcher.reportPollingConfig("3", triggerId);
            postConfigOffError(st);
            return;
        }
        ReportDispatcher.reportPollingConfig("4", triggerId);
        //达到视频单日阈值
        if ("reward_video".equals(sceneInfo.getSlotType())) {
            // Only reward_video scenes are limited. Once the daily count reaches the config's
            // videoMaxNum, error 10 is posted and no source is asked.
            if (!DailyAdCountUtils.isUnderDailyLimit(slotConfig.videoMaxNum())) {
                postVideoMaxError(st);
                return;
            }
        }
        //取出打乱后的广告计划和未定价计划
        final List<AdPlan> shuffle = slotConfig.shuffle();
        List<AdPlan> unPricePlans = slotConfig.takeUPPlan();

        // consumePlan ends up true only when both the shuffled priced list and the unpriced list
        // are null or empty.
        boolean consumePlan = true;

        if ((shuffle != null && !shuffle.isEmpty()) || (unPricePlans != null && !unPricePlans.isEmpty())) {
            consumePlan = false;
        }
        //如果配置为空则直接回调。
        if (consumePlan && !adLoadState.responded.get()) {
            ReportDispatcher.reportPollingConfig("2", triggerId);
            // Error 3, empty_config, goes to the caller.
            postEmptyConfigError(st);
            adLoadState.responded.set(true);
            return;
        }
        // 广告条目为空，结束业务流程
        if (consumePlan) {
            ReportDispatcher.reportPollingConfig("2", triggerId);
            return;
        }
        //如果请求的slotType和云控的slottype不一致
        AdPlan firstAdPlan = shuffle == null || shuffle.isEmpty() ? unPricePlans.get(0) : shuffle.get(0);
        if (!TextUtils.equals(slotType, firstAdPlan.slot)) {
            postSlotTypeError(st);
            adLoadState.responded.set(true);
            return;
        }
        String coinRange = slotConfig.getCoinRange();

        // The config's overtime is copied into the scene before any worker starts.
        sceneInfo.setOverTime(slotConfig.overtime());
        // Availability is sampled once here, and both the retry check and the fast path below use
        // this snapshot.
        final boolean firstCache = materialQueue.hasAvailable();
        // A retry only refills a cache that has run dry: while a material is available it
        // requests nothing.
        if (firstCache && retry) {
            return;
        }

        materialQueue.clear();
        // 快速拉起逻辑，缓存里有物料，则立刻返回给开发者
        if (firstCache && sceneInfo.isUseCacheFirst() && st != null && !adLoadState.responded.get()) {
            final IInnerMaterial cached = (IInnerMaterial) materialQueue.get();
            if (cached != null) {
                cached.setIsFromQueue(true);//返回缓存，已经不是后台新返回的物料了
                adLoadState.responded.set(true);
                if (cached.getRequestContext() != null) {
                    cached.getRequestContext().gameType = sceneInfo.getExtraParameter("gametype");
                    cached.getRequestContext().except = sceneInfo.getExtraParameter("except");
                    cached.getRequestContext().reportTag = triggerId;
                }

                handlerUtils.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        // onLoad returning true means the caller took the material, which is then
                        // marked picked; false hands it back to the pool.
                        if (st.onLoad((T) cached)) {
                            cached.onPicked();
                        } else {
                            materialQueue.recycle((T) cached);// 使用后返还材料池
                        }
                    }
                });
                return;
            }
        }
        ///////////////////以上是处理快速拉起，下来的逻辑是根据广告源去请求广告

        String useTest = slotConfig.getUseTest();
        // numOfReq is stored as index on the shared state and is also the stride markPreloadPlans
        // uses.
        int poolSize = slotConfig.getNumOfReq();
        adLoadState.index = poolSize;
        //初始化每个源的价格等级
        int size = shuffle == null ? 0 : shuffle.size();

        // One price level per shuffled plan, or an empty array when there are none.
        adLoadState.priceLevels = new int[size];

        if (unPricePlans != null && !(unPricePlans.isEmpty())) {
            // Unpriced plans roll through MaterialRoller and priced ones through MaterialLoader.
            // Both share the state, the pool and the same listener st, which is a
            // ForwardingListener when reached from load.
            MaterialRoller<T> materialRoller = new MaterialRoller<>(sceneInfo, adLoadState, materialQueue, unPricePlans, triggerId, shuffle, st, coinRange, useTest);
            materialRoller.enqueueUnPriceRoll();
        }

        if (shuffle != null && !(shuffle.isEmpty())) {
            markPreloadPlans(shuffle);
            //根据ECPM的层级循环请求
            MaterialLoader<T> materialLoader = new MaterialLoader<>(retry, sceneInfo, shouldBeStoppedInLifecycle, adLoadState, materialQueue, shuffle, st, triggerId, coinRange, useTest);
            materialLoader.start();
        }

        // Armed after whichever workers started, so every request that gets this far has a
        // deadline.
        scheduleTimeout(sceneInfo, adLoadState, st, triggerId); // 超时后返回已经加载好的物料
    }

    public static <T extends IMaterial> void postConfigOffError(final MediationAdListener<T> st) {
        if (st == null) {
            return;
        }
        handlerUtils.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // Error 2, config_off: the switch is off or no config came back.
                LoadMaterialError e = new LoadMaterialError(2, "config_off");
                st.onError(e);
            }
        });
    }

    private void scheduleTimeout(
            final SceneInfo sceneInfo,
            final AdLoadState adLoadState,
            final MediationAdListener<T> st,
            final String triggerId) {
        // Reward video waits 30 000 ms; every other slot type waits 15 000 ms.
        long timeOut = "reward_video".equals(sceneInfo.getSlotType()) ? 30 * 1000 : 15 * 1000;
        handlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Acts only when it wins the compareAndSet on responded, meaning nobody answered
                // yet, or when the request was cancelled. With a null listener nothing happens.
                if (st != null && (adLoadState.responded.compareAndSet(false, true) || adLoadState.cancelled.get())) {

                    // Takes whatever the pool holds at this moment; an empty pool leads to error
                    // 4, timeout.
                    final IInnerMaterial m = (IInnerMaterial) materialQueue.pop();

                    if (m != null) {
                        if (m.getRequestContext() != null) {
                            m.getRequestContext().gameType = sceneInfo.getExtraParameter("gametype");
                            m.getRequestContext().except = sceneInfo.getExtraParameter("except");
                            m.getRequestContext().reportTag = triggerId;
                            // A material counts as from-queue when its own triggerId differs from
                            // the scene's current "triggerId" extra. For example, a material of
                            // trigger A popped after the extra moved on to B is flagged, and one
                            // from B is not.
                            m.setIsFromQueue(!TextUtils.equals(m.getRequestContext().triggerId, sceneInfo.getExtraParameter("triggerId")));
                        }
                        if (st.onLoad((T) m)) { // 使用者采纳返回的物料
                            m.onPicked();
                        } else {
                            materialQueue.recycle((T) m);// 使用后返还材料池
                        }
                    } else {
                        LoadMaterialError e = new LoadMaterialError(4, "timeout");
                        st.onError(e);
                    }
                }
            }
        }, timeOut);
    }

    /**
     * 快速拉起，在使用时预拉下一个物料，仅预加载
     */
    private MediationAdListener<T> createCacheListener(final String key) {
        // Errors are dropped. onLoad files each material under the preload trigger key and returns
        // false, so no caller counts as having taken it.
        return new MediationAdListener<T>() {
            @Override
            public void onError(LoadMaterialError loadMaterialError) {
                // 预加载无需上报错误
            }

            @Override
            public boolean onLoad(T m) {
                materialQueue.putValue(key, m);
                return false;
            }
        };
    }

    private void markPreloadPlans(List<AdPlan> plans) {
        // Every numOfReq-th plan from index 0 is enabled. With 7 plans and numOfReq 3, plans 0, 3
        // and 6 become enabled and the rest keep their current flag.
        int size = plans.size();
        if (size > 0) {
            int num = slotConfig.getNumOfReq();
            for (int i = 0; i < size; i++) {
                if (i % num == 0) {
                    plans.get(i).enabled = true;
                }
            }
        }
    }

    /**
     * Sits between the workers and the caller's listener. It caches every loaded material under
     * the trigger id, forwards the result, reports the load outcome and starts a background refill
     * when the caller keeps a material.
     */
    public class ForwardingListener implements MediationAdListener<T> {

        public boolean preload;
        public MediationAdListener delegate;
        public SceneInfo sceneInfo;
        public String triggerId;

        public ForwardingListener(boolean preload, final SceneInfo sceneInfo, MediationAdListener<T> st, String triggerId) {
            this.preload = preload;
            this.sceneInfo = sceneInfo;
            delegate = st;
            this.triggerId = triggerId;
        }

        @Override
        public void onError(LoadMaterialError loadMaterialError) {

            // When the config has an OCPA plan, the error is not forwarded. A MaterialRequest with
            // a new report tag and its own AdLoadState tries that plan and answers the original
            // delegate directly, with its boolean argument true when the error code is 11.
            if (!(slotConfig == null || slotConfig.takeOCPAPlan() == null)) {
                String requestReportTag = PlatformUtils.generateRequestId();
                MaterialRequest<T> request = new MaterialRequest<>(sceneInfo, new AdLoadState(),
                        slotConfig.takeOCPAPlan(), requestReportTag, delegate,
                        slotConfig.getCoinRange(), loadMaterialError.getCode() == 11, slotConfig.getUseTest());
                request.loadAsync();
            } else if (delegate != null) {
                delegate.onError(loadMaterialError);
                ReportDispatcher.reportLoad(false, triggerId);
            }
        }

        @Override
        public boolean onLoad(T m) {
            boolean shouldStay = false;
            // Stored before the delegate is consulted, so the material stays cached even if the
            // delegate throws or declines it.
            materialQueue.putValue(triggerId, m); // 存到队列
            if (delegate == null) {
                // 队列已经缓存了即将返回的物料
                return false;
            } else {
                // An exception from the delegate becomes error -1 carrying the exception's message
                // and is reported as a failed load, and onLoad then returns true.
                try {
                    shouldStay = delegate.onLoad(m); // 通知开发者
                    ReportDispatcher.reportLoad(true, triggerId);
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (delegate != null) {
                        LoadMaterialError error = new LoadMaterialError(-1, e.getMessage());
                        delegate.onError(error);
                        ReportDispatcher.reportLoad(false, triggerId);
                    }
                    return true;
                }
                // Observer failures are swallowed so they cannot affect a load that has already
                // been delivered.
                try {
                    CM.use(RequestLifecycleObserver.class).onStartRequest(triggerId);
                } catch (RuntimeException ignored) {
                }
                if (shouldStay) {
                    // 交由materialQueue持有广告素材
                    materialQueue.put(m, sceneInfo.getSlotType());
                    // Once the caller keeps a material, an auto-cache scene with nothing available
                    // starts a retry request under a fresh trigger, marked as preload, whose
                    // results only fill the pool.
                    if (m != null && sceneInfo.isAutoCache() && !materialQueue.hasAvailable()) {
                        String preloadRequestReportTag = PlatformUtils.generateRequestId();
                        // 上报trigger
                        reportTrigger(sceneInfo, preloadRequestReportTag);

                        sceneInfo.setPreload(true);
                        requestMaterial(
                                true, preload, sceneInfo, createCacheListener(preloadRequestReportTag), preloadRequestReportTag);
                    }
                }
                return shouldStay;
            }
        }
    }

}
