/*
 * Caches loaded ad materials in a priority queue ordered by their request context's bidding price,
 * highest first. put parks a material in loadedMaterials and has the main handler call remove
 * after the exposure cache time; remove then passes it to recycle if it is neither exposed nor
 * expired. get and pop take materials from the head. push and putValue send win notices, and
 * putValue also sends loss notices to the other materials that putStack stored under the same
 * group ID.
 */
package com.xyz.sdk.mediation.source;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialPool;
import com.xyz.sdk.e.mediation.api.IReportSpec;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.PlatformUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Stack;

/**
 * 素材池基础实现
 * <p>
 * 采用优先级队列存储广告素材，按照素材的出价（bidding price）降序排列，
 * 确保每次获取素材时优先返回出价最高的那个。
 * 同时按组保存以 SoftReference 持有的素材栈，在某个素材胜出时
 * 对同组其它素材发送竞败上报。
 * </p>
 */
public class MaterialPool<T extends IMaterial> implements IMaterialPool<T>
{

    /** 素材池最大容量 */
    public static final int MAX_QUEUE_SIZE = 20;

    /** 优先级队列，按 bidding price 降序排列 */
    public final PriorityQueue<T> queue = new PriorityQueue<>(25, new Comparator<T>() {
        // Every element must implement IInnerMaterial or the casts throw ClassCastException; a
        // missing request context counts as price 0.
        @Override
        public int compare(T e1, T e2) {
            IReportSpec spec1 = (IInnerMaterial) e1;
            IReportSpec spec2 = (IInnerMaterial) e2;

            RequestContext rc1 = spec1.getRequestContext();
            RequestContext rc2 = spec2.getRequestContext();

            int price1 = rc1 != null ? rc1.biddingprice : 0;
            int price2 = rc2 != null ? rc2.biddingprice : 0;

            // For e1 at 300 and e2 at 500 this returns 200, ranking e1 after e2, so peek and poll
            // yield the 500 material.
            return price2 - price1;
        }
    });

    /** 处于预曝光等待中的素材列表 */
    public final ArrayList<T> loadedMaterials = new ArrayList<T>();

    /** 素材缓存 Map：key = 组ID，value = SoftReference&lt;素材&gt; 栈 */
    public Map<String, Stack<SoftReference<T>>> reusableStacks = new HashMap<String, Stack<SoftReference<T>>>();

    /**
     * 获取当前队列中最高出价的价格
     *
     * @return 最高出价，队列为空时返回 0
     */
    private synchronized int getTopBiddingPrice() {
        // The head holds the highest price; an empty queue and a head without context both give 0.
        int ret = 0;

        if (!queue.isEmpty()) {
            IInnerMaterial m = (IInnerMaterial) queue.peek();

            RequestContext context = m.getRequestContext();
            int price = 0;

            if (context != null) {
                price = context.biddingprice;
            }
            ret = price;
        }

        return ret;
    }

    /**
     * 队列中是否存在未曝光且未过期的素材
     */
    @Override
    public synchronized boolean hasAvailable() {
        if (queue.isEmpty()) {
            return false;
        } else {
            Iterator<T> iter = queue.iterator();
            while (iter.hasNext()) {
                IInnerMaterial spec = (IInnerMaterial) iter.next();

                if (!spec.isExposed() && !spec.isExpired()) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * 将素材放回队列
     * <p>
     * 队列超过最大数量时，需要找到一个出价低于该素材的已有素材将其移除，
     * 找不到时不放入该素材
     * </p>
     *
     * @param obj 素材
     */
    @Override
    public synchronized void recycle(T obj) {
        if (obj == null) return;

        // Eviction starts only once the queue holds more than 20 (MAX_QUEUE_SIZE) entries, so it
        // can reach 21, after which each accepted material replaces an evicted one.
        boolean result = true;

        // 队列中对象已经超过最大数量了，需要根据bidding price参与PK
        if (queue.size() > MAX_QUEUE_SIZE) {
            IInnerMaterial m = (IInnerMaterial) obj;
            RequestContext context = m.getRequestContext();

            int bidding = context != null ? context.biddingprice : 0;

            // 移除第一个出价低于该素材的素材
            Iterator<T> iter = queue.iterator();
            // Iterator order is the heap's array order, not price order, so the evicted entry is
            // the first cheaper one met, not necessarily the cheapest; entries without context are
            // never evicted.
            result = false;

            while (iter.hasNext()) {
                IInnerMaterial spec = (IInnerMaterial) iter.next();
                if (spec == null || spec.getRequestContext() == null) continue;

                if (bidding > spec.getRequestContext().biddingprice) {
                    iter.remove();
                    // Reason 2 is used only for this capacity eviction; expiry uses 1.
                    spec.notifyAbandon(2);

                    result = true;
                    break;
                }
            }
        }

        // If no cheaper entry exists, obj is not queued and receives no abandon notice.
        if (result)
        {
            queue.add(obj);
        }
    }

    @Override
    public synchronized void clear() {
        // 清除过期或者已经使用过的素材
        Iterator<T> iter = queue.iterator();
        while (iter.hasNext()) {
            IInnerMaterial spec = (IInnerMaterial) iter.next();

            // Exposed entries leave without notice; only expired ones, including ones also
            // exposed, get notifyAbandon(1).
            if (spec.isExpired() || spec.isExposed()) {
                iter.remove();

                if (spec.isExpired()) {
                    spec.notifyAbandon(1);
                }
            }
        }
    }

    /**
     * 获取池中所有素材的出价列表
     *
     * @return 素材出价的逗号分隔字符串
     */
    public synchronized String dumpBiddingPrices() {
        String result = "";

        Iterator<T> iter = queue.iterator();
        while (iter.hasNext()) {
            Object obj = iter.next();
            if (obj instanceof IInnerMaterial) {
                IInnerMaterial spec = (IInnerMaterial) obj;
                RequestContext context = spec.getRequestContext();
                // Each price is followed by a comma, in iterator order, e.g. "500,300,"; an empty
                // queue gives an empty string.
                result += (context != null ? context.biddingprice : 0) + ",";
            }
        }

        return result;
    }

    @Override
    public synchronized T get() {
        // 清除过期或已曝光的素材，遇到第一个可用素材即停止
        Iterator<T> iter = queue.iterator();
        // Drops expired or exposed entries met in iteration order and stops at the first usable
        // one.
        while (iter.hasNext()) {
            IInnerMaterial spec = (IInnerMaterial) iter.next();

            if (spec.isExpired() || spec.isExposed()) {
                iter.remove();

                if (spec.isExpired()) {
                    spec.notifyAbandon(1);
                }
            } else {
                break;
            }
        }

        // 取出出价最高的素材
        T t = queue.poll();
        // An empty queue gives null; otherwise the polled material leaves the pool with its pick
        // time stamped.
        if (t == null) return null;

        IInnerMaterial spec = (IInnerMaterial) t;
        spec.updateLastPickedTime();

        // 竞价胜出通知
        RequestContext rc = spec.getRequestContext();
        if (rc != null) {
            spec.onBiddingWin(rc.biddingprice);
        }

        return t;
    }

    @Override
    public int getCount() {
        // Purges expired and exposed entries first, so the size counts only materials usable at
        // that moment.
        clear();

        return queue.size();
    }

    @Override
    public synchronized void put(Object value, String type) {
        if (value instanceof IInnerMaterial) {
            // Parked materials sit outside the queue, so get and pop cannot return them until
            // remove recycles them.
            loadedMaterials.add((T) value);

            IInnerMaterial s = (IInnerMaterial) value;

            // 预曝光等待时长，到时后由 remove 交回队列
            long cacheTime = PlatformUtils.getSafeExposureCacheTime(type);
            // With this pool as callback, BaseMaterial's runnable calls remove(material) after the
            // cache time plus 1000 ms; a time of 0 or less schedules nothing.
            s.recoverPreExposure(CM.use(IHandlerUtils.class).mainHandler(), cacheTime, this);
        }
    }

    @Override
    public void remove(Object value) {
        IInnerMaterial spec = (IInnerMaterial) value;
        // A value not parked by put, or already removed, is ignored, so repeated calls queue it at
        // most once; the lookup uses the material's equals.
        if (!loadedMaterials.isEmpty()) {
            if (loadedMaterials.contains((T) value)) {
                loadedMaterials.remove((T) value);

                // 没有被展示且未过期的素材放回队列
                if (!spec.isExposed() && !spec.isExpired()) {
                    recycle((T) value);
                }
            }
        }
    }

    @Override
    public T pop() {
        IInnerMaterial spec;

        do {
            if (queue.isEmpty()) {
                return null;
            }

            // Discards null entries and bid-price materials until a plain one turns up, so the
            // skipped ones leave the pool; unlike get, expiry, exposure and onBiddingWin are not
            // checked.
            spec = (IInnerMaterial) queue.poll();
        } while (spec == null || spec.isBidPriceMaterial());

        spec.updateLastPickedTime();

        return (T) spec;
    }

    @Override
    public void putStack(String groupId, Stack<SoftReference<T>> stack) {
        // A later call with the same group ID replaces the earlier stack; putValue consumes it.
        reusableStacks.put(groupId, stack);
    }

    @Override
    public void push(T value)
    {
        IInnerMaterial spec = (IInnerMaterial) value;
        if (spec != null)
        {
            RequestContext requestContext = spec.getRequestContext();
            if (requestContext != null && requestContext.isPreload) {
                // The winner is compared with the current top queued price and is not itself added
                // to the queue.
                spec.sendWinNotification(requestContext.biddingprice, getTopBiddingPrice());
            }
        }
    }

    @Override
    public void putValue(String groupId, Object value) {
        // Losers get price 0 and an empty source when the winner is null, has no context or is not
        // preload.
        String adSource = "";
        int biddingPrice = 0;

        if (value != null) {
            IInnerMaterial spec = (IInnerMaterial) value;
            RequestContext requestContext = spec.getRequestContext();
            if (requestContext != null) {
                if (requestContext.isPreload) {
                    biddingPrice = requestContext.biddingprice;
                    adSource = requestContext.adSource;
                    spec.sendWinNotification(requestContext.biddingprice, getTopBiddingPrice());
                }
            }
        }

        // Taking the stack out makes the loss pass run once per group; the winner and cleared soft
        // references are skipped. Example: with stack A, B, C and B winning at 500 from source X,
        // A and C get sendLossNotification(1, 500, X).
        Stack<SoftReference<T>> stack = reusableStacks.remove(groupId);
        if (stack != null && !stack.isEmpty()) {
            for (SoftReference<T> reference : stack) {
                IMaterial material = reference.get();
                if (material != null && material != value) {
                    IInnerMaterial obsoleteSpec = (IInnerMaterial) material;
                    obsoleteSpec.sendLossNotification(1, biddingPrice, adSource);

                    if (obsoleteSpec.isAllowRemove()) {
                        // BaseMaterial's isAllowRemove returns false, so by default losers stay
                        // queued.
                        queue.remove(material); // 依赖对象自实现的equal方法
                    }
                }
            }
            stack.clear();
        }
    }

}
