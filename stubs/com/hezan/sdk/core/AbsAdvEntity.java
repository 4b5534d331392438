// Stand-in for the Hezan SDK's ad content (see com.hezan.sdk.XMAdManager): the stand-in serves
// no creatives, so an ad carries only its id (tag id and a running number) and its image mode.
package com.hezan.sdk.core;

import com.hezan.sdk.XMAdSlot;
import com.hezan.sdk.XMImage;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AbsAdvEntity {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private final String id;
    private final int imageMode;

    public AbsAdvEntity(XMAdSlot slot, int imageMode) {
        this.id = slot.tagId + "-" + SEQ.incrementAndGet();
        this.imageMode = imageMode;
    }

    public String getId() { return id; }
    public int getImageMode() { return imageMode; }
    public String getTitle() { return null; }
    public String getDesc() { return null; }
    public String getIconUrl() { return null; }
    public String getCornermark() { return null; }
    public List<XMImage> getImageList() { return null; }
    public String getLandingPageUrl() { return null; }
    public String getAppName() { return null; }
    public String getPackageName() { return null; }
    public String getRawDownloadUrl() { return null; }
    public String getVideoUrl() { return null; }
    public boolean isDownload() { return false; }
}
