/*
 * Read-only view of an ad for reporting: its links, text, images, icon, video link, video report
 * info, request context, image mode and queue origin. The click count is its one mutable part:
 * increaseClickCount raises it and getClickCount reads it back.
 */
package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.mediation.source.RequestParams;

import java.util.List;
import java.util.Map;

public interface IReportSpec {

    String getUrl();

    boolean isVideoCompleted();

    String getAdvId();

    Map<String, String> getExtraParameters();

    String getAppName();

    String getTitle();

    String getDesc();

    String getPackageName();

    String getDownloadUrl();

    List<Image> getImageList();

    String getIconUrl();

    String getVideoUrl();

    RequestParams getVideoReportInfo();

    int getClickCount();

    int getImageMode();

    RequestContext getRequestContext();

    boolean isFromQueue();

    void increaseClickCount();

    String getEndCardUrl();
}
