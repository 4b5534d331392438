// Stand-in for the Hezan SDK's DSP ad content (see com.hezan.sdk.XMAdManager): the stand-in
// serves none; the adapter only tests for it.
package com.hezan.sdk.core;

import com.hezan.sdk.XMAdSlot;
import com.hezan.sdk.video.VideoReportInfo;

public class DspAdvEntity extends AbsAdvEntity {
    public DspAdvEntity(XMAdSlot slot, int imageMode) {
        super(slot, imageMode);
    }

    public VideoReportInfo getVideoReportInfo() {
        return null;
    }
}
