/*
 * Declares the internal side of an ad material that the mediation layer needs on top of IMaterial
 * and IReportSpec. Its members cover bidding results (win, loss and abandon notices carrying eCPM
 * values) and exposure and pre-exposure state. They also cover pick times used with a material
 * pool, the attached RequestContext and click record, download listeners and the plan level.
 * BaseRewardVideoMaterial's secondShow resets the request show count and calls
 * resetNeedShowReported, both of which this interface also declares.
 */
package com.xyz.sdk.mediation.source;

import android.app.Activity;
import android.os.Handler;

import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialPool;
import com.xyz.sdk.e.mediation.api.IReportSpec;
import com.xyz.sdk.core.mediation.report.DownloadReportListener;

public interface IInnerMaterial extends IReportSpec, IMaterial {
    boolean isBidPriceMaterial();

    IInteractionCallback getInteractionListener();

    String getECPMLevel();

    Activity getHostActivity();

    void increaseExposedCount();

    int getMaterialType();

    boolean isExpired();

    boolean isExposed();

    boolean isAllowRemove();

    long getLastPickedTime();

    int getFirstEcpm();

    boolean isDownload();

    int getAdPlayableType();

    void onBiddingWin(int winecpm);

    void sendWinNotification(int winecpm, int secondEcpm);

    void notifyAbandon(int code);

    void sendLossNotification(int mediaEcpm, int secondEcpm, String reason);

    void postPreExposureRunnable();

    void recoverPreExposure(Handler handler,
                            long randomPreExposureTime,
                            IMaterialPool iMaterialPool);

    void updateLastPickedTime();

    void setRequestContext(RequestContext requestContext);

    void setReportDownloadListener(DownloadReportListener downloadReportListener);

    TouchRecord getClickInfo();

    void setClickInfo(TouchRecord clickInfo);

    void registerDownloadListener(DownloadListener downloadListener);

    void unregisterDownloadListener(DownloadListener downloadListener);

    void secondShow();

    void setIsFromQueue(boolean isFromQueue);

    /**
     * The no-argument form returns an int and the one-argument form returns nothing, a getter and
     * setter pair sharing one name.
     */
    int planLevel();

    void planLevel(int planLevel);

    boolean shouldRecycleWithActivityLifecycle();

    String getAppId();

    String getPosId();

    void onPicked();

    void setInteractionListener(IInteractionCallback interactionCallback);

    void resetNeedShowReported();
}
