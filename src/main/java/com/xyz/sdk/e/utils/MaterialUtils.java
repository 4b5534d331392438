/*
 * Static helpers for mediated ad bidding and delivery. Platform types are mapped to loss codes and
 * SDK codes, and prices are adjusted by type. Load progress is tracked in a shared int array split
 * into chunks: AdLoadState.priceLevels with AdLoadState.index as the chunk size, or the splash
 * LoadState's biddingPrices with requestCount. Each check locks the array itself, and when no
 * material is available it turns every 1 into -2. Pooled materials are handed out from a Runnable
 * posted to the front of a handler queue, and second-request results are reported through
 * ReportDispatcher after the RequestContext is stamped.
 */
package com.xyz.sdk.e.utils;

import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialPool;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.impl.SplashAdManager;
import com.xyz.sdk.core.mediation.report.ReportDispatcher;
import com.xyz.sdk.mediation.source.AdLoadState;
import com.xyz.sdk.mediation.source.IInnerMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.SecondRequestLoader;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.mediation.source.SceneInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class MaterialUtils {

    /**
     * These codes are what toSdkCode and toLossCode return as strings; TIMEOUT and LOST hold the
     * same value, 100.
     */
    public static final int BID_CODE_TIMEOUT = 100;
    public static final int BID_CODE_LOST = 100;
    public static final int BID_CODE_FILTERED = 203;
    public static final int BID_CODE_NO_BID = 102;
    public static final int BID_CODE_TWO = 2;

    /**
     * 不同渠道竞价失败后，上报的错误码
     */
    public static String toSdkCode(int adType) {
        // Types 1 and 4 map to 203 and type 2 maps to 100; any other type is returned unchanged,
        // so toSdkCode(3) gives "3".
        int bidCode = adType;
        if (adType == 1 || adType == 4) {
            bidCode = BID_CODE_FILTERED;
        } else if (adType == 2) {
            bidCode = BID_CODE_LOST;
        }
        return bidCode + "";
    }

    /**
     * 不同渠道竞价失败后，上报的错误码
     */
    public static String toLossCode(int adType) {
        // Type 1 gives 102, type 2 gives 2 and type 4 gives 100; any other type passes through, so
        // toLossCode(4) is "100" and toLossCode(7) is "7".
        int bidCode = adType;
        if (adType == 1) {
            bidCode = BID_CODE_NO_BID;
        } else if (adType == 2) {
            bidCode = BID_CODE_TWO;
        } else if (adType == 4) {
            bidCode = BID_CODE_TIMEOUT;
        }
        return bidCode + "";
    }

    /**
     * Types 1 and 4 report that the price was not the highest; every other type, 2 included,
     * reports a timeout.
     */
    public static BidLossCode toBidLossCode(int adType) {
        if (adType == 1 || adType == 4) {
            return BidLossCode.bidPriceNotHighest();
        } else if (adType == 2) {
            return BidLossCode.bidTimeOut();
        }
        return BidLossCode.bidTimeOut();
    }


    /**
     * Only type 1 is scaled by 1.25, so a price of 80 becomes 100.0; every other type keeps the
     * price unchanged as a double.
     */
    public static Double adjustPrice(int adType, int price) {
        if (adType == 1) {
            return price * 1.25;
        }
        return (double) price;
    }

    /**
     * Returns false when the array is null, chunkSize is not positive, or beginIndex is past the
     * end. Note that the branch for a pool with nothing available rewrites the shared array.
     */
    public static <T extends IMaterial> boolean isLoadFinishedFrom(int beginIndex, AdLoadState adLoadState,
            IMaterialPool<T> pool) {
        // Locking the array object itself serializes this check with isLoadFinished and
        // isChunkFinished when they work on the same state.
        int[] priceLevels = adLoadState.priceLevels;
        int chunkSize = adLoadState.index;
        if (priceLevels == null || chunkSize <= 0) {
            return false;
        }
        boolean chunkFilled = false;
        synchronized (priceLevels) {
            int length = priceLevels.length;
            // A beginIndex at or past the length skips all work, leaves the array unchanged and
            // returns false.
            if (beginIndex < length) {
                if (pool.hasAvailable()) {
                    // 以chunkSize为单位把数组分段，累加beginIndex所在段中beginIndex之前的值
                    int begin = beginIndex / chunkSize * chunkSize;
                    int sum = 0;
                    for (int i = begin; i < beginIndex; i++) {
                        sum += priceLevels[i];
                    }
                    // With chunkSize 3 and beginIndex 4, begin is 3 and slot 3 alone must hold -2.
                    // A beginIndex at the start of a chunk has an empty prefix, so 0 == 0 and
                    // chunkFilled is true.
                    chunkFilled = sum == (beginIndex - begin) * -2;
                    if (!chunkFilled) {
                        // 后续各段中只要有不为0的值就返回true
                        begin += chunkSize;
                        for (int i = begin; i < length; i++) {
                            if (priceLevels[i] != 0) {
                                return true;
                            }
                        }
                        // Every slot after the current chunk is 0, or the current chunk is the
                        // last one.
                        return false;
                    }
                } else {
                    // 把数组中所有为1的值改为-2
                    int v = 0;
                    for (int i = 0; i < length; i++) {
                        if (priceLevels[i] == 1) {
                            priceLevels[i] = -2;
                        }
                        v += priceLevels[i];
                    }
                    // True only when the rewritten total is -2 per slot; for example {1, -2, -2}
                    // becomes all -2 and sums to -6, which equals 3 * -2.
                    if (v == length * -2) {
                        return true;
                    }
                }
            }
        }
        // Reached when beginIndex is past the end, when the prefix is filled, or when the rewrite
        // left the total above -2 per slot; only the filled prefix gives true.
        return chunkFilled;
    }

    /**
     * Only type 1 maps the three known source names to short tags; any other type or name yields
     * the string "null". With type 1, a null sourceName makes the string switch throw a
     * NullPointerException.
     */
    public static String platformTag(int adType, String sourceName) {
        String platformTag = "null";
        if (adType == 1) {
            switch (sourceName) {
                case "baidusdk":
                    platformTag = "bqt";
                    break;
                case "gdtsdk":
                    platformTag = "ylh";
                    break;
                case "kuaishousdk":
                    platformTag = "kuai";
                    break;
            }
        }
        return platformTag;
    }


    public static String priceInFen(BidResponsed bidResponsed) {
        // The price is parsed as a double with 0 as the fallback, multiplied by 100 and rounded.
        // For example, "2.5" gives "250".
        return String.valueOf(Math.round(CM.use(IStringUtils.class).doubleValue(bidResponsed.getPrice(), 0D) * 100.0));
    }

    /**
     * Adds under the set's own monitor, and pollSynced locks the same set, so the two calls never
     * interleave on it.
     */
    public static <M> void addSynced(TreeSet<M> set, M m) {
        synchronized (set) {
            set.add(m);
        }
    }

    /**
     * Removes and returns the lowest element in the set's ordering, or null when the set is empty.
     */
    public static <M> M pollSynced(TreeSet<M> set) {
        synchronized (set) {
            return set.pollFirst();
        }
    }

    /**
     * Finds the first slot equal to 1 and delegates to isLoadFinishedFrom from there. When no slot
     * is 1, loading counts as finished only if the whole array sums to -2 per slot.
     */
    public static <T extends IMaterial> boolean isLoadFinished(AdLoadState adLoadState,
            IMaterialPool<T> pool) {
        int[] priceLevels = adLoadState.priceLevels;
        int chunkSize = adLoadState.index;
        if (priceLevels == null || chunkSize <= 0) {
            return false;
        }

        synchronized (priceLevels) {
            // 找出第一个值为1的位置，-1表示不存在
            int index = -1;
            int length = priceLevels.length;
            int sum = 0;
            for (int i = 0; i < length; i++) {
                if (priceLevels[i] == 1) {
                    index = i;
                    break;
                } else {
                    // sum covers only the slots before the first 1; when there is no 1 it covers
                    // the whole array.
                    sum += priceLevels[i];
                }
            }
            if (index >= 0) {
                // isLoadFinishedFrom locks the same array again; Java monitors are reentrant, so
                // the nested lock does not block.
                return isLoadFinishedFrom(index, adLoadState, pool);
            } else {
                // 没有值为1的位置时，判断是否全部为-2
                return sum == priceLevels.length * -2;
            }
        }
    }

    /**
     * The entry checks match isLoadFinishedFrom. With a material available and a filled prefix, the
     * result depends only on the current chunk: a 1 must be preceded within the chunk by slots
     * summing to -2 each. A chunk with no 1 gives false.
     */
    public static <T extends IMaterial> boolean isChunkFinished(int beginIndex, AdLoadState adLoadState,
            IMaterialPool<T> pool) {
        int[] priceLevels = adLoadState.priceLevels;
        int chunkSize = adLoadState.index;
        if (priceLevels == null || chunkSize <= 0) {
            return false;
        }
        boolean chunkFilled = false;
        synchronized (priceLevels) {
            int length = priceLevels.length;
            if (beginIndex < length) {
                if (pool.hasAvailable()) {
                    // 以chunkSize为单位把数组分段，累加beginIndex所在段中beginIndex之前的值
                    int begin = beginIndex / chunkSize * chunkSize;
                    int sum = 0;
                    for (int i = begin; i < beginIndex; i++) {
                        sum += priceLevels[i];
                    }
                    chunkFilled = sum == (beginIndex - begin) * -2;
                    if (chunkFilled) {
                        int end = begin + chunkSize;
                        // end is clamped so a short last chunk is scanned only up to the length;
                        // with length 5 and chunkSize 3, the chunk starting at 3 ends at 5.
                        end = end < length ? end : length;
                        // 段内第一个值为1的位置之前是否全部为-2
                        int v = 0;
                        for (int i = begin; i < end; i++) {
                            if (priceLevels[i] == 1) {
                                // For example, with chunk slots {-2, -2, 1} the sum before index 2
                                // is -4, which equals 2 * -2, so the chunk counts as finished.
                                return v == (i - begin) * -2;
                            } else {
                                v += priceLevels[i];
                            }
                        }
                        return false;
                    }
                } else {
                    // 把数组中所有为1的值改为-2
                    int v = 0;
                    for (int i = 0; i < length; i++) {
                        if (priceLevels[i] == 1) {
                            priceLevels[i] = -2;
                        }
                        v += priceLevels[i];
                    }
                    if (v == length * -2) {
                        return true;
                    }
                }
            }
        }
        // A filled prefix always returns inside the branch above, so this gives false: beginIndex
        // past the end, a partial prefix, or an empty pool whose rewrite left the total above -2
        // per slot.
        return chunkFilled;
    }


    /**
     * Splash variant of isLoadFinished that uses biddingPrices and requestCount, with a non-empty
     * set standing for available material. Unlike isLoadFinished, an array with no slot equal to 1
     * gives false and is not tested for all -2.
     */
    public static <T extends IMaterial> boolean isSplashLoadFinished(SplashAdManager.LoadState loadState,
            TreeSet<T> set) {
        int[] priceLevels = loadState.biddingPrices;
        int chunkSize = loadState.requestCount;
        if (priceLevels == null || chunkSize <= 0) {
            return false;
        }

        synchronized (priceLevels) {
            // 找出第一个值为1的位置，-1表示不存在
            int index = -1;
            int length = priceLevels.length;
            for (int i = 0; i < length; i++) {
                if (priceLevels[i] == 1) {
                    index = i;
                    break;
                }
            }
            // The && short-circuits, so with no 1 the delegate is not called and the array is not
            // rewritten.
            return index >= 0 && isSplashLoadFinishedFrom(index, loadState, set);
        }
    }

    /**
     * Same steps as isLoadFinishedFrom, with the set being empty taking the place of the pool
     * having nothing available.
     */
    public static <T extends IMaterial> boolean isSplashLoadFinishedFrom(int beginIndex,
            SplashAdManager.LoadState loadState, TreeSet<T> set) {
        int[] priceLevels = loadState.biddingPrices;
        int chunkSize = loadState.requestCount;
        if (priceLevels == null || chunkSize <= 0) {
            return false;
        }
        boolean chunkFilled = false;
        synchronized (priceLevels) {
            int length = priceLevels.length;
            if (beginIndex < length) {
                if (!set.isEmpty()) {
                    // 以chunkSize为单位把数组分段，累加beginIndex所在段中beginIndex之前的值
                    int begin = beginIndex / chunkSize * chunkSize;
                    int sum = 0;
                    for (int i = begin; i < beginIndex; i++) {
                        sum += priceLevels[i];
                    }
                    chunkFilled = sum == (beginIndex - begin) * -2;
                    if (!chunkFilled) {
                        // 后续各段中只要有不为0的值就返回true
                        begin += chunkSize;
                        for (int i = begin; i < length; i++) {
                            if (priceLevels[i] != 0) {
                                return true;
                            }
                        }
                        return false;
                    }
                } else {
                    // 队列为空时，把数组中所有为1的值改为-2
                    int v = 0;
                    for (int i = 0; i < length; i++) {
                        if (priceLevels[i] == 1) {
                            priceLevels[i] = -2;
                        }
                        v += priceLevels[i];
                    }
                    if (v == length * -2) {
                        return true;
                    }
                }
            }
        }
        return chunkFilled;
    }

    /**
     * Same steps as isChunkFinished for the splash state: a filled prefix finishes only when a 1
     * in the chunk is preceded within it by slots summing to -2 each.
     */
    public static <T extends IMaterial> boolean isSplashChunkFinished(int beginIndex, SplashAdManager.LoadState loadState,
            TreeSet<T> set) {
        int[] priceLevels = loadState.biddingPrices;
        int chunkSize = loadState.requestCount;
        if (priceLevels == null || chunkSize <= 0) {
            return false;
        }
        boolean chunkFilled = false;
        synchronized (priceLevels) {
            int length = priceLevels.length;
            if (beginIndex < length) {
                if (!set.isEmpty()) {
                    // 以chunkSize为单位把数组分段，累加beginIndex所在段中beginIndex之前的值
                    int begin = beginIndex / chunkSize * chunkSize;
                    int sum = 0;
                    for (int i = begin; i < beginIndex; i++) {
                        sum += priceLevels[i];
                    }
                    chunkFilled = sum == (beginIndex - begin) * -2;
                    if (chunkFilled) {
                        int end = begin + chunkSize;
                        end = end < length ? end : length;
                        // 段内第一个值为1的位置之前是否全部为-2
                        int v = 0;
                        for (int i = begin; i < end; i++) {
                            if (priceLevels[i] == 1) {
                                return v == (i - begin) * -2;
                            } else {
                                v += priceLevels[i];
                            }
                        }
                        return false;
                    }
                } else {
                    // 队列为空时，把数组中所有为1的值改为-2
                    int v = 0;
                    for (int i = 0; i < length; i++) {
                        if (priceLevels[i] == 1) {
                            priceLevels[i] = -2;
                        }
                        v += priceLevels[i];
                    }
                    if (v == length * -2) {
                        return true;
                    }
                }
            }
        }
        return chunkFilled;
    }

    /**
     * The work is posted to the front of the handler queue, so the pool is read ahead of messages
     * already waiting there, and the listener is called from the thread that runs the Runnable.
     */
    public static <T extends IMaterial> void loadFromPool(final IMaterialPool<T> pool,
            final SceneInfo sceneInfo,
            final AdLoadState loadState,
            final MediationAdListener<T> listener,
            final String reportTag) {
        CM.use(IHandlerUtils.class).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // The direct path and SecondRequestLoader share this callback. It clears
                // cancelled, tags the material with reportTag, and then gives the material to the
                // listener or returns it to the pool.
                SecondRequestLoader.LoadCallback loadCallback = new SecondRequestLoader.LoadCallback() {
                    @Override
                    public void onMaterialLoaded(IMaterial material) {
                        loadState.cancelled.set(false);
                        IInnerMaterial inner = (IInnerMaterial) material;
                        if (inner != null) {
                            if (inner.getRequestContext() != null) {
                                inner.getRequestContext().reportTag = reportTag;
                            }
                            // A true return from onLoad means the listener took the material, so
                            // it is marked picked; on false it is recycled into the pool.
                            if (listener.onLoad((T) inner)) {
                                inner.onPicked();
                            } else {
                                pool.recycle((T) inner);
                            }
                        } else {
                            LoadMaterialError loadMaterialError;
                            // A null material becomes error 11 when loadState.failed is set, and
                            // error 7 otherwise.
                            if (loadState.failed.get()) {
                                loadMaterialError = new LoadMaterialError(11,
                                        "ad is filtered because its price is lower than floor price");
                            } else {
                                loadMaterialError = new LoadMaterialError(7,
                                        "未获取到广告");
                            }
                            listener.onError(loadMaterialError);
                        }
                    }
                };
                // pool.get may return null; that null then reaches the callback and turns into an
                // error for the listener.
                IInnerMaterial inner = (IInnerMaterial) pool.get();
                if (inner != null) {
                    RequestContext requestContext = inner.getRequestContext();
                    if (requestContext != null) {
                        // The scene's gametype and except extra parameters are copied onto the
                        // request context before delivery.
                        requestContext.gameType = sceneInfo.getExtraParameter("gametype");
                        requestContext.except = sceneInfo.getExtraParameter("except");

                        String triggerId = sceneInfo.getExtraParameter("triggerId");
                        // The material counts as coming from the queue unless triggerId equals
                        // triggerId. TextUtils.equals also treats two nulls as equal.
                        inner.setIsFromQueue(!TextUtils.equals(requestContext.triggerId, triggerId));
                        // Bid-price materials are pushed back into the pool and loaded again
                        // through SecondRequestLoader. The callback then fires from that loader, so
                        // this path returns early.
                        if (inner.isBidPriceMaterial()) {
                            // cancelled stays true until the loader's callback resets it in
                            // onMaterialLoaded.
                            loadState.cancelled.set(true);
                            pool.push((T) inner);
                            SecondRequestLoader loader = new SecondRequestLoader<>(requestContext, loadCallback);
                            loader.load();
                            return;
                        }
                    }
                }
                // Reached for a null material, a material without a request context, or one that
                // is not a bid-price material; each is delivered synchronously inside this
                // Runnable.
                loadCallback.onMaterialLoaded(inner);
            }
        });
    }

    /**
     * Stamps the context with the current time, one result, lateFlag "0" and the material's ECPM
     * level, then reports it as a one-element list.
     */
    public static void reportMaterial(RequestContext requestContext, IInnerMaterial inner) {
        requestContext.loadTime = System.currentTimeMillis();
        requestContext.resultCount = 1;
        requestContext.lateFlag = "0";
        requestContext.ecpmLevels = inner.getECPMLevel();
        List materials = new ArrayList(1);
        materials.add(inner);
        ReportDispatcher.reportSecondReturn(requestContext, materials);
    }

    /**
     * The ecpmLevel argument is stored as errorCode, and the report goes out with resultCount 0
     * and a null material list.
     */
    public static void reportError(RequestContext requestContext, int ecpmLevel, String message) {
        requestContext.loadTime = System.currentTimeMillis();
        requestContext.resultCount = 0;
        requestContext.errorCode = ecpmLevel;
        requestContext.errorMessage = message;
        requestContext.lateFlag = "0";

        List materials = null;
        ReportDispatcher.reportSecondReturn(requestContext, materials);
    }

    /**
     * Folds type 4 into type 1, the same pairing that toSdkCode and toBidLossCode use; other
     * values pass through.
     */
    public static int normalizeType(int v) {
        return v == 4 ? 1 : v;
    }

}
