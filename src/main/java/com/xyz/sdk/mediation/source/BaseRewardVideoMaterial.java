/*
 * Base for reward video ads that wraps one IMutableAdInfo and uses the static flag
 * sIsRewardVideoShowing to let at most one such video be marked as showing across all instances.
 * show refuses while the flag is set. Otherwise it stores a wrapping IRewardVideoListener, sets
 * the flag and hands off to the subclass's doShow. The wrapper clears the flag on error or
 * completion, counts verified completions and reports the final play. InteractionAdapter forwards
 * SDK interaction events to the material listener, and clicks also to the wrapper.
 */
package com.xyz.sdk.mediation.source;

import android.app.Activity;
import android.text.TextUtils;

import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.core.mediation.report.ReportDispatcher;
import com.xyz.sdk.e.utils.DailyAdCountUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRewardVideoMaterial extends BaseMaterial implements IRewardVideoMaterial {
    public IMutableAdInfo materialData;
    /**
     * Static and volatile so every instance and thread sees one shared value; markShowing sets it,
     * and only the wrapper's onError and onComplete clear it.
     */
    public static volatile boolean sIsRewardVideoShowing = false;
    public IMaterialInteractionListener materialListener;
    public IRewardVideoListener rewardListener;

    public void markShowing() {
        sIsRewardVideoShowing = true;
    }

    public BaseRewardVideoMaterial(IMutableAdInfo materialData) {
        this.materialData = materialData;
    }

    /**
     * Static accessor that InteractionAdapter uses to read the outer instance's listener.
     */
    public static IMaterialInteractionListener getMaterialListener(BaseRewardVideoMaterial material) {
        return material.materialListener;
    }

    @Override
    public String getAdvId() {
        String str = null;
        if (this.materialData != null) {
            str = this.materialData.getUrl();
        }
        return str;
    }

    @Override
    public String getAppName() {
        String str = null;
        if (this.materialData != null) {
            str = this.materialData.getAppName();
        }
        return str;
    }

    @Override
    public String getDesc() {
        String str = null;
        if (this.materialData != null) {
            str = this.materialData.getDesc();
        }
        return str;
    }

    @Override
    public String getDownloadUrl() {
        String str = null;
        if (this.materialData != null) {
            str = this.materialData.getDownloadUrl();
        }
        return str;
    }

    /**
     * The end card URL is taken from the ad info's extra field.
     */
    @Override
    public String getEndCardUrl() {
        String str = null;
        if (this.materialData != null) {
            str = this.materialData.getExtra();
        }
        return str;
    }

    @Override
    public String getIconUrl() {
        String str = null;
        if (this.materialData != null) {
            str = this.materialData.getIconUrl();
        }
        return str;
    }

    /**
     * Returns null, not an empty list, when there is no ad info or its app info is empty;
     * otherwise returns a one-element list wrapping the app info string as an Image.
     */
    @Override
    public List<Image> getImageList() {
        List<Image> arrayList = null;
        if (this.materialData != null && !TextUtils.isEmpty(this.materialData.getAppInfo())) {
            Image image = new Image(this.materialData.getAppInfo());
            arrayList = new ArrayList();
            arrayList.add(image);
        }
        return arrayList;
    }

    @Override
    public int getImageMode() {
        // -1 is returned when there is no ad info.
        int i = -1;
        if (this.materialData != null) {
            i = this.materialData.getImageMode();
        }
        return i;
    }

    @Override
    public String getPackageName() {
        String str = null;
        if (this.materialData != null) {
            str = this.materialData.getPackageName();
        }
        return str;
    }

    @Override
    public String getTitle() {
        String str = null;
        if (this.materialData != null) {
            str = this.materialData.getTitle();
        }
        return str;
    }

    @Override
    public String getUrl() {
        String str = null;
        if (this.materialData != null) {
            str = this.materialData.getAdvId();
        }
        return str;
    }

    @Override
    public String getVideoUrl() {
        String str = null;
        if (this.materialData != null) {
            str = this.materialData.getVideoUrl();
        }
        return str;
    }

    @Override
    public void secondShow() {
        RequestContext requestContext = getRequestContext();
        if (requestContext != null) {
            // A null request context skips this reset of the show count to 1, but
            // resetNeedShowReported still runs.
            requestContext.showCount = 1;
        }
        resetNeedShowReported();
    }

    @Override
    public void setInteractionListener(IInteractionCallback callBack) {
        super.setInteractionListener(callBack);
    }

    @Override
    public void setMaterialInteractionListener(IMaterialInteractionListener callback) {
        this.materialListener = callback;
    }

    @Override
    public final boolean show(Activity activity, final IRewardVideoListener callback) {
        // only one reward video may be on screen at a time
        if (sIsRewardVideoShowing) {
            return false;
        }
        // The wrapper is stored before markShowing and doShow so subclass callbacks and
        // InteractionAdapter can reach it once the video starts.
        this.rewardListener = new IRewardVideoListener() {
            @Override
            public void onError(RewardVideoError error) {
                // Clearing the flag here lets the next reward video show after a failure.
                sIsRewardVideoShowing = false;
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onVideoComplete() {
                if (callback != null) {
                    callback.onVideoComplete();
                }
            }

            @Override
            public void onAdClick() {
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onComplete(RewardVideoResult result) {
                // The flag is cleared before the caller's callback, so a show call made from
                // inside onComplete is not refused.
                sIsRewardVideoShowing = false;
                if (callback != null) {
                    callback.onComplete(result);
                }
                // Only a non-null, verified result raises the daily count; the final-play report
                // is sent either way.
                if (result != null && result.isVerified()) {
                    DailyAdCountUtils.incrementDailyCount();
                }
                ReportDispatcher.reportFinalPlay(BaseRewardVideoMaterial.this);
            }
        };
        // The flag is set before doShow runs, so a second show call made during doShow returns
        // false.
        markShowing();
        doShow(activity);
        return true;
    }

    public abstract void doShow(Activity activity);

    @Override
    public String getECPMLevel() {
        // Always null at this level; subclasses may override it.
        return null;
    }

    /**
     * Listener handed to the ad source; ready, fail and close events are ignored here.
     */
    public class InteractionAdapter implements IInteractionCallback {
        @Override
        public void onAdShow() {
            if (getMaterialListener(BaseRewardVideoMaterial.this) != null) {
                getMaterialListener(BaseRewardVideoMaterial.this).onAdShow();
            }
        }

        @Override
        public void onAdReady() {

        }

        @Override
        public void onAdFail() {

        }

        @Override
        public void onAdClose() {

        }

        @Override
        public void onDislikeSelect() {
            if (getMaterialListener(BaseRewardVideoMaterial.this) != null) {
                getMaterialListener(BaseRewardVideoMaterial.this).onDislikeSelect();
            }
        }

        @Override
        public void onAdClick() {
            if (getMaterialListener(BaseRewardVideoMaterial.this) != null) {
                getMaterialListener(BaseRewardVideoMaterial.this).onAdClick();
            }
            // rewardListener stays null until show has been called, so clicks before that reach
            // only the material listener.
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }
    }
}
