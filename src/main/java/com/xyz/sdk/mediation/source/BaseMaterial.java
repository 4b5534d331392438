package com.xyz.sdk.mediation.source;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialPool;
import com.xyz.sdk.core.mediation.report.DownloadReportListener;
import com.xyz.sdk.core.mediation.report.ReportDispatcher;

import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

/**
 * 素材对象的基础实现类
 * <p>
 * 封装了素材通用的能力：请求上下文、曝光/点击计数、过期判断、竞胜/竞败上报、
 * 互动事件回调分发（通过 MaterialInteractionListener）、下载监听器注册与反注册以及预曝光机制。
 * <p>
 * 核心机制：
 * <ul>
 *   <li>素材ID：构造时生成 UUID 作为素材唯一标识</li>
 *   <li>生命周期：素材创建 1 小时后过期（expireMillis）</li>
 *   <li>下载监听：通过 HashSet&lt;HashWeakReference&lt;DownloadListener&gt;&gt; 管理</li>
 *   <li>预曝光：recoverPreExposure() 延迟后将素材交回缓存池处理</li>
 * </ul>
 */
public abstract class BaseMaterial implements IInnerMaterial {

    /** 素材最后一次被选中的时间戳（毫秒） */
    public long lastPickedTime;

    /** 点击次数计数器 */
    public int clickCount;

    /** 素材创建时间戳（毫秒，基于 SystemClock.elapsedRealtime） */
    public long createTime;

    /** 素材过期时长（1 小时 = 3600000 毫秒） */
    public final long expireMillis = 3600000L;

    /** 素材等级标识 */
    public int planLevel = 4;

    public DownloadStatus adListener;

    /** 互动事件监听器（代理转发展示/点击/关闭等事件） */
    public MaterialInteractionListener interactionListener;

    /** 点击信息 */
    public TouchRecord clickInfo = new TouchRecord();

    /** 下载监听器集合（弱引用持有） */
    public HashSet<HashWeakReference<DownloadListener>> downloadListeners;

    /** 素材唯一标识（UUID） */
    public String materialId;

    /** 素材的 eCPM 价格 */
    public int firstEcpm;

    public int secondEcpm;

    /** 请求上下文 */
    public RequestContext requestContext;

    /** 视频素材是否已播放完毕 */
    public boolean videoCompleted;

    /** 预曝光处理器 */
    public Handler preExposureHandler;

    /** 预曝光回调的缓存池 */
    public IMaterialPool preExposureCallback;

    /** 是否来自缓存队列 */
    public boolean pendingCount;

    /** 已上报胜出通知的次数（防止重复上报） */
    public int winNotified;

    /** 已上报竞败通知的次数（防止重复上报） */
    public int lossNotified;

    /** 下载上报监听器 */
    public DownloadReportListener reportDownloadListener;

    /** 曝光次数（大于0表示已曝光） */
    public int exposedCount;

    /** 预曝光延迟执行的 Runnable */
    public Runnable preExposureRunnable;

    public String posId;

    public String appId;

    // ==================== 构造与初始化 ====================

    public BaseMaterial() {
        // Returns this material to the pool that recoverPreExposure stored. Run it only after that
        // call with a positive duration; before then preExposureCallback is unset.
        preExposureRunnable = new Runnable() {
            @Override
            public void run() {
                preExposureCallback.remove(BaseMaterial.this);
            }
        };
        // elapsedRealtime is monotonic and keeps counting during sleep, so changing the wall clock
        // never shifts expiry.
        createTime = SystemClock.elapsedRealtime();
        materialId = UUID.randomUUID().toString();
        // Created once here, so getInteractionListener never returns null. setInteractionListener
        // swaps only the delegate behind it.
        interactionListener = new MaterialInteractionListener(this);
    }

    // ==================== 互动状态与广告参数 ====================

    /**
     * 获取广告参数上报信息。
     *
     * @return 由请求上下文生成的参数信息，无请求上下文时返回空字符串
     */
    @Override
    public String getAdValueParamInfo() {
        String value = "";

        if (requestContext != null) {
            value = ReportPayload.fromContext(requestContext);
        }

        return value;
    }

    /**
     * 获取广告应用ID。
     *
     * @return 广告应用ID，无请求上下文时返回 null
     */
    @Override
    public String getAppId() {
        // MaterialRequest stores config.appId in planAppId, which is why the app ID is read from
        // that field.
        return requestContext != null ? requestContext.planAppId : null;
    }

    // ==================== 点击信息 ====================

    /**
     * 获取点击次数。
     *
     * @return 累计点击次数
     */
    @Override
    public int getClickCount() {
        return clickCount;
    }

    /**
     * 获取点击信息记录。
     *
     * @return TouchRecord 点击记录
     */
    @Override
    public TouchRecord getClickInfo() {
        return clickInfo;
    }

    /**
     * 获取金币范围信息。
     *
     * @return 金币范围信息，无请求上下文时返回空字符串
     */
    @Override
    public String getCoinRange() {
        // MaterialRequest stores the coin range in coinRange, so this returns the coin range, not a
        // slot ID.
        String adSlotId = "";

        if (requestContext != null) {
            adSlotId = requestContext.coinRange;
        }

        return adSlotId;
    }

    /**
     * 获取素材的 eCPM 价格。
     *
     * @return eCPM 价格
     */
    @Override
    public int getFirstEcpm() {
        return firstEcpm;
    }

    /**
     * 获取互动事件监听器。
     *
     * @return 互动事件监听器
     */
    @Override
    public IInteractionCallback getInteractionListener() {
        return interactionListener;
    }

    /**
     * 获取素材最后一次被选中的时间。
     *
     * @return 时间戳（毫秒）
     */
    @Override
    public long getLastPickedTime() {
        return lastPickedTime;
    }

    /**
     * 获取广告位ID。
     *
     * @return 广告位ID，无请求上下文时返回 null
     */
    @Override
    public String getPosId() {
        // MaterialRequest stores config.tagId in tagId, which is the value returned as the
        // position ID.
        return requestContext != null ? requestContext.tagId : null;
    }

    /**
     * 获取请求上下文。
     *
     * @return RequestContext 请求上下文，未设置时返回 null
     */
    @Override
    public RequestContext getRequestContext() {
        return requestContext;
    }

    /**
     * 将点击计数器加一。
     */
    @Override
    public void increaseClickCount() {
        clickCount++;
    }

    /**
     * 将曝光次数加一。
     */
    @Override
    public void increaseExposedCount() {
        exposedCount++;
    }
    /**
     * 竞败后是否允许从素材池中移除。
     *
     * @return true=允许移除，false=不允许移除
     */
    @Override
    public boolean isAllowRemove() {
        // With false, MaterialPool.putValue sends a loss notice but leaves losing materials in the
        // queue.
        return false;
    }

    /**
     * 是否为竞价素材。
     *
     * @return false=非竞价素材，true=竞价素材
     */
    @Override
    public boolean isBidPriceMaterial() {
        // With false, MaterialPool.pop returns this material instead of skipping it.
        return false;
    }

    /**
     * 素材是否已过期（基于创建时间和过期时长计算）。
     * <p>基于 SystemClock.elapsedRealtime 比较当前时间，超过 expireMillis（1小时）即为过期。</p>
     *
     * @return true=已过期，false=未过期
     */
    @Override
    public boolean isExpired() {
        // The comparison is strict. Created at 1,000 ms, the material is still valid at 3,601,000
        // (difference exactly 3,600,000) and expired at 3,601,001.
        return SystemClock.elapsedRealtime() - createTime > expireMillis;
    }

    /**
     * 是否已曝光。
     *
     * @return true=已曝光（exposedCount > 0），false=未曝光
     */
    @Override
    public boolean isExposed() {
        return exposedCount > 0;
    }

    /**
     * 是否来自缓存队列。
     *
     * @return true=来自缓存队列，false=否
     */
    @Override
    public boolean isFromQueue() {
        // This flag is stored in the field named pendingCount.
        return pendingCount;
    }

    /**
     * 获取图标URL（子类可重写）。
     *
     * @return 图标URL字符串
     */
    @Override
    public String getIconUrl() {
        return null;
    }

    /**
     * 视频素材是否已播放完毕。
     *
     * @return true=视频播放完毕，false=未播放完毕
     */
    @Override
    public boolean isVideoCompleted() {
        return videoCompleted;
    }

    @Override
    public void setIsFromQueue(boolean value) {
        pendingCount = value;
    }

    /**
     * 获取素材等级标识。
     */
    @Override
    public int planLevel() {
        return planLevel;
    }

    /**
     * 立即投递预曝光 Runnable（先移除已排队的同一 Runnable）。
     */
    @Override
    public void postPreExposureRunnable() {
        // The handler is set only by recoverPreExposure with a positive duration. Removing first
        // cancels the delayed post, so the runnable runs once, now, not again later.
        if (preExposureHandler != null) {
            preExposureHandler.removeCallbacks(preExposureRunnable);
            preExposureHandler.post(preExposureRunnable);
        }
    }

    /**
     * 启用预曝光机制。
     * <p>时长大于0时，延迟 duration + 1秒 后将该素材交回缓存池处理。</p>
     *
     * @param handler  主线程 Handler
     * @param duration 预曝光等待时长（毫秒）
     * @param callback 缓存池回调（用于 remove 操作）
     */
    @Override
    public void recoverPreExposure(final Handler handler, long duration, final IMaterialPool callback) {
        // A zero or negative duration leaves the handler unset, so postPreExposureRunnable does
        // nothing. With 5,000 ms the runnable fires after 6,000 ms.
        if (duration > 0) {
            preExposureHandler = handler;
            preExposureCallback = callback;
            // 额外延时一秒
            handler.postDelayed(preExposureRunnable, duration + 1000);
        }
    }

    // ==================== 上报相关 ====================

    /**
     * 设置请求上下文。
     *
     * @param context RequestContext 请求上下文
     */
    @Override
    public void setRequestContext(RequestContext context) {
        requestContext = context;
    }

    /**
     * 注册下载状态监听器（弱引用持有）。
     *
     * @param listener 下载状态监听
     */
    @Override
    public void registerDownloadListener(DownloadListener listener) {
        // Null listeners are ignored, and the set is created on first registration. Until then
        // getDownloadListeners returns null.
        if (listener == null) {
            return;
        }
        if (downloadListeners == null) {
            downloadListeners = new HashSet<>();
        }
        downloadListeners.add(new HashWeakReference<>(listener));
    }

    /**
     * 重置曝光上报标记，允许再次上报曝光。
     */
    @Override
    public void resetNeedShowReported() {
        // The next onAdShow reports the show again and re-posts the pre-exposure runnable.
        interactionListener.resetExposure();
    }

    /**
     * 发送素材竞败通知到上报链路。
     *
     * @param lossReason 竞败原因
     * @param winPrice   胜出价格
     * @param winSrc     胜出价格的归属
     */
    @Override
    public void sendLossNotification(int lossReason, int winPrice, String winSrc) {
        // Only preload requests report a loss, and the counter limits it to once per material.
        // Later calls are dropped even with different arguments.
        if (requestContext != null && requestContext.isPreload) {
            if (lossNotified == 0) {
                // 以防重复上报
                lossNotified += 1;

                String message = getLossMessage(lossReason, winPrice, winSrc);

                ReportDispatcher.reportBid(getRequestContext(), this, false, message);
            }
        }
    }

    /**
     * 发送竞胜通知到上报链路。
     *
     * @param bidPrice 本素材出价
     * @param topPrice 池中最高价格
     */
    @Override
    public void sendWinNotification(int bidPrice, int topPrice) {
        // onWinBid runs before the report, so subclass state it changes is in place when reportBid
        // reads this material.
        if (requestContext != null && requestContext.isPreload) {
            if (winNotified == 0) {
                // 以防重复上报
                winNotified += 1;

                onWinBid(bidPrice, topPrice);
                ReportDispatcher.reportBid(getRequestContext(), this, true, null);
            }
        }
    }

    /**
     * 设置点击信息记录。
     *
     * @param info TouchRecord 点击记录
     */
    @Override
    public void setClickInfo(TouchRecord info) {
        clickInfo = info;
    }

    /**
     * 设置互动事件回调监听器。
     * <p>监听器委托模式：MaterialInteractionListener 统一代理上报逻辑和外部回调。</p>
     *
     * @param listener 互动事件回调监听器
     */
    @Override
    public void setInteractionListener(IInteractionCallback listener) {
        interactionListener.setDelegate(listener);
    }

    /**
     * 设置下载上报监听器。
     *
     * @param listener 下载上报监听器
     */
    @Override
    public void setReportDownloadListener(DownloadReportListener listener) {
        reportDownloadListener = listener;
    }

    /**
     * 反注册下载状态监听器。
     *
     * @param listener 下载状态监听器
     */
    @Override
    public void unregisterDownloadListener(DownloadListener listener) {
        if (listener == null) return;

        if (downloadListeners == null) return;
        // A fresh wrapper is built for removal, so it matches only if HashWeakReference equality
        // follows the wrapped listener.
        downloadListeners.remove(new HashWeakReference<>(listener));
    }

    /**
     * 更新最后被选中的时间。
     */
    @Override
    public void updateLastPickedTime() {
        lastPickedTime = SystemClock.elapsedRealtime();
    }

    /**
     * 获取下载状态监听器集合。
     *
     * @return 下载状态监听器集合
     */
    public HashSet<HashWeakReference<DownloadListener>> getDownloadListeners() {
        return downloadListeners;
    }

    /**
     * 设置素材等级标识。
     *
     * @param value 等级值
     */
    @Override
    public void planLevel(int value) {
        planLevel = value;
    }

    public void setAdListener(DownloadStatus listener) {
        adListener = listener;
    }

    /**
     * 设置素材的 eCPM 价格。
     *
     * @param price eCPM 价格
     */
    public void setFirstEcpm(int price) {
        firstEcpm = price;
    }

    // ==================== 竞败通知消息构造 ====================

    /**
     * 获取竞败消息内容（供上报使用，子类可重写）。
     *
     * @param code     竞败原因代码
     * @param ecpm     胜出价格
     * @param posId    胜出价格的归属
     * @return 竞败消息字符串
     */
    public String getLossMessage(int code, int ecpm, String posId){
        // The default is the four-letter text "null", not a null reference.
        return "null";
    }

    /**
     * 获取竞胜消息内容（子类可重写）。
     *
     * @param firstPrice 本素材出价
     * @param secondPrice 最高价格
     * @return 竞胜消息字符串
     */
    public String getWinMessage(int firstPrice, int secondPrice){
        return "null";
    }

    /**
     * 竞胜处理逻辑（子类重写）。
     *
     * @param bidPrice 本素材出价
     * @param topPrice 最高价格
     */
    public void onWinBid(int bidPrice, int topPrice) {

    }

    // ==================== 其他接口方法 ====================

    /**
     * 素材是否需要跟随宿主 Activity 的生命周期进行回收。
     *
     * @return true=需要跟随回收，false=不需要
     */
    @Override
    public boolean shouldRecycleWithActivityLifecycle() {
        return false;
    }

    /**
     * 二次展示（子类可重写）。
     */
    @Override
    public void secondShow() {
    }

    @Override
    public RequestParams getVideoReportInfo() {
        return null;
    }

    @Override
    public int getAdPlayableType()
    {
        // -1 is copied into RequestContext.playableType by the load callback for materials that
        // don't override this.
        return -1;
    }

    @Override
    public Map<String, String> getExtraParameters() {
        return null;
    }


    /**
     * 获取宿主 Activity 实例。
     *
     * @return Activity 宿主 Activity，子类重写返回实际值
     */
    @Override
    public Activity getHostActivity() {
        return null;
    }

    /**
     * 素材被选中时的回调（子类可重写执行选中相关逻辑）。
     */
    @Override
    public void onPicked() {

    }

    /**
     * 素材从素材池取出时的竞价胜出回调。
     *
     * @param bidEcpm 素材的出价
     */
    @Override
    public void onBiddingWin(int bidEcpm) {

    }

    /**
     * 素材被丢弃时的通知（由素材池触发）。
     *
     * @param loseReason 被丢弃原因
     */
    @Override
    public void notifyAbandon(int loseReason) {

    }

}
