package com.xyz.sdk.mediation.source;

import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.xyz.sdk.sigmob.BidResult;

/**
 * A mutable holder for one request, with no validation. ReportPayload reads posId, batchId,
 * adSource, biddingprice and slotType from it.
 */
public class RequestContext {
    public String adSlotId;
    public int clickCount;
    public long showTime;
    public String adImageUrl;
    public String adTitle;
    public String adDesc;
    public boolean isExposed;
    public String appName;
    public boolean isVerified;
    public String adVideoUrl;
    public String adGroup;
    public String sourceName;
    /**
     * secondShow sets this to 1.
     */
    public int showCount;
    public int priority;
    public boolean isPreload;
    public BidResponsed bidResponse;
    public BidResult bidInfo;
    public String reportTag;
    public String adPlatform;
    public String adType;
    public String reportUrl;
    public String slotType;
    public String batch;
    public int biddingprice;
    public String iconUrl;
    public String adSource;
    public String endCardUrl;
    public String adPackage;
    public long expireTime;
    public String posId;
    public int materialType;
    public int orientation;
    public long loadTime;
    public int slotWidth;
    public int slotHeight;
    public String downloadUrl;
    /**
     * This is separate from batch. ReportPayload uses batchId.
     */
    public String batchId;
    public int retryCount;
    public int ecpmLevel;
    public int imageMode;
    public String sourceId;
    public boolean isDownload;
    public String codeId;
    public String platformVer;
    public int styleType;
    public String bidRequestId;
    public int pageType;
    public String appId;
    /**
     * "1" when the request starts right after the app came back from the background, else "0".
     */
    public String videoUrl;
    /**
     * The plan's group.
     */
    public String packageName;
    public String createViewDownloadType;
}
