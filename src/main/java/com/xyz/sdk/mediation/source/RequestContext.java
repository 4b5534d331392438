package com.xyz.sdk.mediation.source;

import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.xyz.sdk.sigmob.BidResult;

/**
 * A mutable holder for one request, with no validation. ReportPayload reads posId, gameType,
 * adSource, biddingprice and slotType from it.
 */
public class RequestContext {
    public String coinRange;
    public int loaderKey;
    public long showTime;
    public String splashDesc;
    public String extra;
    public String splashTitle;
    public boolean isExposed;
    public String lateFlag;
    public boolean isScenePreload;
    public String useTest;
    public String tagId;
    public String except;
    /**
     * secondShow sets this to 1.
     */
    public int showCount;
    public int resultCount;
    public boolean isPreload;
    public BidResponsed bidResponse;
    public BidResult bidInfo;
    public String reportTag;
    public String planAppId;
    public String adType;
    public String directViewDownloadType;
    public String slotType;
    public String batch;
    public int biddingprice;
    public String placementId;
    public String adSource;
    public String did;
    public String errorMessage;
    public long requestTime;
    public String posId;
    public int levelFlag;
    public int slotHeight;
    public long loadTime;
    public int requestOrder;
    public int adCount;
    public String triggerId;
    /**
     * This is separate from batch. ReportPayload uses gameType.
     */
    public String gameType;
    public int slotWidth;
    public int errorCode;
    public int playableType;
    public String platformCode;
    public boolean isVivoStyle;
    public String planAdType;
    public String ecpmLevels;
    public int styleType;
    public String bidRequestId;
    public int orientation;
    public String appId;
    /**
     * "1" when the request starts right after the app came back from the background, else "0".
     */
    public String resumedFromBackground;
    /**
     * The plan's group.
     */
    public String group;
    public String createViewDownloadType;
}
