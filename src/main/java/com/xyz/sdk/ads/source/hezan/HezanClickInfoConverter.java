/*
 * Copies touch geometry from the SDK's click info into the mediation layer's TouchRecord.
 */
package com.xyz.sdk.ads.source.hezan;

import com.hezan.sdk.XMClickInfo;
import com.xyz.sdk.mediation.source.TouchRecord;

/**
 * Hezan 点击信息转换器。
 */
public class HezanClickInfoConverter {
    /**
     * 点击信息转换。
     */
    public static TouchRecord convertClickInfo(XMClickInfo clickInfo) {
        TouchRecord touchRecord = new TouchRecord();
        // A null click info gives a fresh TouchRecord with none of the six values set, rather than
        // null.
        if (null != clickInfo) {
            touchRecord.setWidth(clickInfo.getWidth());
            touchRecord.setHeight(clickInfo.getHeight());
            touchRecord.setDownY(clickInfo.getDownY());
            touchRecord.setDownX(clickInfo.getDownX());
            touchRecord.setUpX(clickInfo.getUpX());
            touchRecord.setUpY(clickInfo.getUpY());
        }
        return touchRecord;
    }
}
