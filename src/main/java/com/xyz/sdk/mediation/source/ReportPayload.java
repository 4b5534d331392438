/*
 * Turns a RequestContext into an encoded report string. fromContext copies five request values
 * into a new payload, maps slotType to a numeric code with toTypeCode, and returns toString.
 * toString fills a pattern obtained from IEncryptFunction.dr with posId, batch, typeCode, tagId
 * and biddingPrice in that order, then passes the result through IEncryptFunction.ep.
 */
package com.xyz.sdk.mediation.source;

import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.Locale;

public class ReportPayload {
    public String posId;
    public String batch;
    public int typeCode;
    public String tagId;
    public String biddingPrice;

    /**
     * Builds a payload from the context and returns it encoded. A null context throws
     * NullPointerException. The batch comes from gameType, not batch.
     */
    public static String fromContext(RequestContext requestContext) {
        ReportPayload payload = new ReportPayload();
        payload.posId = requestContext.posId;
        payload.batch = requestContext.gameType;
        payload.tagId = requestContext.adSource;
        // The int bid price is stored as text through IStringUtils, since the payload field is a
        // String.
        payload.biddingPrice = CM.use(IStringUtils.class).string(requestContext.biddingprice);
        payload.typeCode = toTypeCode(requestContext.slotType);
        return payload.toString();
    }

    /**
     * Matching is exact and case-sensitive; null or any unlisted name, such as "Banner", gives 0.
     * The codes do not follow listing order: interstitial_full_video is 7 while draw_video_feed
     * and banner are 5 and 6.
     */
    public static int toTypeCode(String slotType) {
        if ("feed".equals(slotType)) {
            return 1;
        } else if ("splash".equals(slotType)) {
            return 2;
        } else if ("reward_video".equals(slotType)) {
            return 3;
        } else if ("interstitial".equals(slotType)) {
            return 4;
        } else if ("interstitial_full_video".equals(slotType)) {
            return 7;
        } else if ("draw_video_feed".equals(slotType)) {
            return 5;
        } else if ("banner".equals(slotType)) {
            return 6;
        }
        return 0;
    }

    @Override
    public String toString() {
        // the format pattern is stored encoded; the formatted result is encoded again
        String plain = CM.use(IEncryptFunction.class)
                .dr("@004Ysm1oJC7GwQZdZXjGsX5XD4IbF9lYHOjXEtZmHxZi3mIopC7GwQZdZXjo3X5XNO5zHCDbJmKXEtZmHxZi3mZfFCWfF7NGpmLzeQZdZXjGsm6");
        // Locale.CHINA fixes how the numeric typeCode is rendered; each string field passes
        // through notNull first.
        plain = String.format(Locale.CHINA, plain, CM.use(IStringUtils.class).notNull(posId),
                CM.use(IStringUtils.class).notNull(batch), typeCode,
                CM.use(IStringUtils.class).notNull(tagId), CM.use(IStringUtils.class).notNull(biddingPrice));
        return CM.use(IEncryptFunction.class).ep(plain);
    }

}
