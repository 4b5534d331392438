/*
 * Turns download progress callbacks for one ad material into download reports, sending at most one
 * report per callback kind for the life of the listener. Each reporting callback sets its own flag
 * first. It then checks the material, the material's RequestContext and
 * PlatformUtils.isSdkAllowed, and calls sendEventReport only when all three pass. sendEventReport
 * wraps a DownloadReport in a CommonReportTask and places it on the queue obtained at
 * construction.
 */
package com.xyz.sdk.core.mediation.report;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.mediation.source.IInnerMaterial;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.utils.PlatformUtils;

import org.json.JSONObject;

public class DownloadReportListener implements DownloadListener {

    public static final int DOWNLOAD_ACTIVE_EVENT = 1001;
    public static final int DOWNLOAD_COMPLETE_EVENT = 1002;
    public static final int DOWNLOAD_FINISHED_EVENT = 1003;
    public static final int INSTALLED_EVENT = 1004;
    public static final int DOWNLOAD_FAILED_EVENT = 1005;

    public IInnerMaterial material;

    /**
     * These once-only guards are set before any null or skip check. A callback that bails out on a
     * null material or context still counts as reported, and a later call will not retry it.
     */
    public boolean activeReported = false;
    public boolean completeReported = false;
    public boolean installedReported = false;

    public ITaskQueue taskQueue;

    /**
     * The task queue is fetched once through CM.use at construction, so every report from this
     * listener goes to that same queue.
     */
    public DownloadReportListener(IInnerMaterial material) {
        this.material = material;
        this.taskQueue = CM.use(ITaskQueue.class);
    }

    /**
     * Builds a JSON body holding only the package name and fetches the common report URL. It
     * copies RequestContext fields and the material's advertiser id into a DownloadReport, along
     * with the fixed value 1 and the literal string "null", then enqueues it. Any exception,
     * including one from a null context, is printed and swallowed, so that report is dropped.
     */
    private void sendEventReport(int event, IInnerMaterial imaterial, RequestContext requestContext) {
        try {
            JSONObject eventContent = new JSONObject();
            eventContent.put("packageName", imaterial.getPackageName());
            String url = CM.use(ILinksProvider.class).sdkCommonReportUrl(CoreShadow.getInstance().getContext());
            String content = eventContent.toString();

            String _sourceName = requestContext.batch;
            String mediation = requestContext.planAppId;
            String _mediaAppName = requestContext.triggerId;
            String _downloadEntry = requestContext.tagId;
            String _vslot = imaterial.getAdvId();
            String adType = requestContext.adSource;

            String sdkversion = requestContext.ecpmLevels;

            int sdkWillBidPrice = requestContext.biddingprice;

            DownloadReport downloadReport = new DownloadReport(url, 1, event,
                    content, _sourceName, mediation, _mediaAppName, _downloadEntry,
                    _vslot, adType, "null", sdkversion, sdkWillBidPrice);
            CommonReportTask task = new CommonReportTask(downloadReport);
            taskQueue.enqueue(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadActive(int i) {
        if (activeReported) {
            return;
        }
        activeReported = true;
        if (material == null) {
            return;
        }
        RequestContext reqCtx = material.getRequestContext();
        if (reqCtx == null) {
            return;
        }
        // A true result here means no report is sent, yet activeReported stays set.
        if (PlatformUtils.isSdkAllowed(reqCtx.planAppId, reqCtx.adSource, reqCtx.slotType)) {
            return;
        }

        sendEventReport(DOWNLOAD_ACTIVE_EVENT, material, reqCtx);
    }

    @Override
    public void onDownloadPaused(int i) {
    }

    @Override
    public void onDownloadFailed(int i) {
    }

    @Override
    public void onDownloadFinished() {
        if (completeReported) {
            return;
        }
        completeReported = true;
        if (material == null) {
            return;
        }
        RequestContext reqCtx = material.getRequestContext();
        if (reqCtx == null) {
            return;
        }
        if (PlatformUtils.isSdkAllowed(reqCtx.planAppId, reqCtx.adSource, reqCtx.slotType)) {
            return;
        }

        // One finish callback yields two reports, 1003 and then 1002, in that queue order;
        // completeReported alone guards both.
        sendEventReport(DOWNLOAD_FINISHED_EVENT, material, reqCtx);
        sendEventReport(DOWNLOAD_COMPLETE_EVENT, material, reqCtx);
    }

    @Override
    public void onInstalled() {
        if (installedReported) {
            return;
        }
        installedReported = true;
        if (material == null) {
            return;
        }
        RequestContext reqCtx = material.getRequestContext();
        if (reqCtx == null) {
            return;
        }
        if (PlatformUtils.isSdkAllowed(reqCtx.planAppId, reqCtx.adSource, reqCtx.slotType)) {
            return;
        }

        sendEventReport(INSTALLED_EVENT, material, reqCtx);
    }

    @Override
    public void onIdle() {
    }
}
