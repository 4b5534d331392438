/*
 * Loads a bottom-centred banner for one activity and dismisses it on request. showBanner records
 * showTime and starts an asynchronous load, and hideBanner records hideTime and dismisses any
 * shown material. The load callback compares the two timestamps so that a banner does not appear
 * after hideBanner has been called.
 */
package com.fenvenex.shadow.branch;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;

import com.xyz.sdk.engine.mediation.MediationManager;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.mediation.source.IBannerMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.SceneInfo;

public class BannerHelper {
    public IBannerMaterial material;
    public Activity activity;
    /**
     * Both times come from SystemClock.elapsedRealtime, so they are comparable even if the wall
     * clock changes; both start at zero.
     */
    public long showTime;
    public long hideTime;

    public BannerHelper(Activity activity) {
        this.activity = activity;
    }

    public void showBanner() {
        if (activity != null && !activity.isFinishing()) {
            // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }

            showTime = SystemClock.elapsedRealtime();

            SceneInfo sceneInfo = new SceneInfo();
            sceneInfo.setPgtype("bannernd");
            sceneInfo.setPgtype("bannernd");
            MediationManager.getInstance().loadBannerMaterial(sceneInfo, new MediationAdListener<IBannerMaterial>() {
                @Override
                public boolean onLoad(IBannerMaterial material) {
                    if (activity == null || activity.isFinishing()) {
                        return false;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                        return false;
                    }

                    // A hide after this show sets hideTime at or past showTime, so a late load is
                    // dropped; for example, show at 1000 ms, hide at 1500 ms and load at 2000 ms
                    // returns false.
                    if (showTime <= hideTime) {
                        return false;
                    }

                    // Keeping the material lets hideBanner dismiss it later.
                    BannerHelper.this.material = material;
                    material.show(activity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true, interactionListener);

                    return true;
                }

                @Override
                public void onError(LoadMaterialError error) {

                }
            });
        }
    }

    /**
     * Only a live activity updates hideTime, and any exception is swallowed.
     */
    public void hideBanner() {
        try {
            if (!activity.isFinishing() && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                hideTime = SystemClock.elapsedRealtime();
                if (material != null) {
                    material.dismiss();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * These callbacks only log; creative-button and dislike events are ignored.
     */
    public IMaterialInteractionListener interactionListener = new IMaterialInteractionListener() {
        @Override
        public void onAdShow() {
            Log.e("", "");
        }

        @Override
        public void onAdClick() {
            Log.e("", "");
        }

        @Override
        public void onAdvClose() {
            Log.e("", "");
        }

        @Override
        public void onCreativeButtonClick() {

        }

        @Override
        public void onDislikeSelect() {

        }
    };
}
