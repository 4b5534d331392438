/*
 * Base for banner ad materials. Most getters read through to the IMutableAdInfo given to the
 * constructor and return null or -1 when it is absent; the rest return fixed values. It also
 * manages one floating overlay per activity. showWindow creates or reuses a TouchContainer added
 * through the activity's WindowManager and swaps the banner view into it, dismissWindow tears the
 * overlay down, and getWindowContainer looks it up. All three share the static activityLayouts
 * map, whose values are weak references, so the map does not keep an overlay alive.
 * BannerInteractionAdapter forwards SDK interaction callbacks to an IMaterialInteractionListener.
 */
package com.xyz.sdk.mediation.source;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;
import com.xyz.sdk.e.mediation.view.TouchContainer;
import com.xyz.sdk.e.utils.IDensityUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractBannerMaterial extends BaseMaterial implements IBannerMaterial {

    /**
     * May be null; every getter below checks it before reading.
     */
    public IMutableAdInfo materialInfo;
    /**
     * Shared by every banner material, holding at most one overlay per activity. Each lookup
     * builds a new HashWeakReference, so finding an entry depends on that type treating keys that
     * wrap the same activity as equal.
     */
    public static final Map<HashWeakReference<Activity>, WeakReference<FrameLayout>> activityLayouts
            = new HashMap<>();
    public IDensityUtils densityUtils = CM.use(IDensityUtils.class);

    public AbstractBannerMaterial(IMutableAdInfo materialInfo) {
        this.materialInfo = materialInfo;
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public int getImageMode() {
        // -1 stands for no ad info.
        return materialInfo != null ? materialInfo.getImageMode() : -1;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public String getTitle() {
        return materialInfo != null ? materialInfo.getTitle() : null;
    }

    @Override
    public String getDesc() {
        return materialInfo != null ? materialInfo.getDesc() : null;
    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public String getIconUrl() {
        return materialInfo != null ? materialInfo.getIconUrl() : null;
    }

    @Override
    public String getPackageName() {
        return materialInfo != null ? materialInfo.getPackageName() : null;
    }

    @Override
    public String getAppName() {
        return materialInfo != null ? materialInfo.getAppName() : null;
    }

    @Override
    public String getEndCardUrl() {
        return materialInfo != null ? materialInfo.getExtra() : null;
    }

    @Override
    public String getUrl() {
        return materialInfo != null ? materialInfo.getAdvId() : null;
    }

    @Override
    public String getVideoUrl() {
        return materialInfo != null ? materialInfo.getVideoUrl() : null;
    }

    @Override
    public String getDownloadUrl() {
        return materialInfo != null ? materialInfo.getDownloadUrl() : null;
    }

    @Override
    public String getAdvId() {
        return materialInfo != null ? materialInfo.getUrl() : null;
    }

    /**
     * Places view in the activity's overlay and creates the overlay on first use. The window is
     * wrap-content and positioned by gravity plus the x and y offsets. FLAG_NOT_FOCUSABLE keeps
     * key input with the activity, and TRANSLUCENT lets a see-through banner background show. On
     * any exception the method returns without doing anything further.
     */
    public void showWindow(Activity activity, View view, int gravity, int x, int y, boolean fillsScreen) {
        try {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = gravity;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.x = x;
            layoutParams.y = y;
            FrameLayout frameLayout = null;
            HashWeakReference<Activity> activityRef = new HashWeakReference<>(activity);
            // An entry whose overlay has been collected yields null here, and a new overlay is
            // then built.
            WeakReference<FrameLayout> reference = activityLayouts.get(activityRef);
            if (reference != null) {
                frameLayout = reference.get();
            }
            if (null == frameLayout) { //新建一个浮层
                frameLayout = new TouchContainer(activity);
                bindTouchListener(frameLayout);
                // The 6 dp padding and the banner background apply only when fillsScreen is true;
                // otherwise the padding is 0 on all sides.
                int pad = densityUtils.dp2px(activity, 6);
                frameLayout.setPadding(fillsScreen ? pad : 0, fillsScreen ? pad : 0, fillsScreen ? pad : 0, fillsScreen ? pad : 0);
                if (fillsScreen) {
                    frameLayout.setBackgroundResource(R.drawable.adv_banner_bg);
                }
                WindowManager windowManager = activity.getWindowManager();
                // These layout params take effect only for a new overlay; when an overlay is
                // reused, its earlier gravity and position stay.
                windowManager.addView(frameLayout, layoutParams);
                // Stored only after addView returns, so an add that throws leaves no map entry.
                activityLayouts.put(new HashWeakReference<>(activity), new WeakReference<>(frameLayout));
            }
            if (view != null) {
                // The view must be detached from any current parent first, because Android throws
                // when a child that still has a parent is added.
                ViewGroup oldParent = (ViewGroup) view.getParent();
                if (oldParent != null) {
                    oldParent.removeView(view);
                }
                // The overlay holds only the newest banner view.
                frameLayout.removeAllViews();
                frameLayout.addView(view);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only TouchContainer instances get the listener. On ACTION_DOWN it creates a TouchRecord,
     * passes it to setClickInfo, then fills it with the down point (reused as the up point) and
     * the container's size in pixels. All other actions are ignored.
     */
    private void bindTouchListener(FrameLayout container) {
        if (container instanceof TouchContainer) {
            ((TouchContainer) container).setOnTouchPosListener(new TouchContainer.OnTouchPosListener() {
                @Override
                public void onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        TouchRecord touchRecord = new TouchRecord();
                        setClickInfo(touchRecord);
                        int downX = (int) event.getX();
                        int downY = (int) event.getY();
                        int width = v.getWidth();
                        int height = v.getHeight();
                        touchRecord.setDownX(downX);
                        touchRecord.setDownY(downY);
                        touchRecord.setUpX(downX);
                        touchRecord.setUpY(downY);
                        touchRecord.setWidth(width);
                        touchRecord.setHeight(height);
                    }
                }
            });
        }
    }

    /**
     * Empties the overlay, removes it from the activity's window, then drops its map entry.
     * Nothing happens when no live overlay exists, and any exception ends the call quietly.
     */
    public void dismissWindow(Activity activity) {
        try {
            HashWeakReference<Activity> activityRef = new HashWeakReference<>(activity);
            WeakReference<FrameLayout> reference = activityLayouts.get(activityRef);
            if (reference != null) {
                FrameLayout frameLayout = reference.get();
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                    activity.getWindowManager().removeView(frameLayout);
                    activityLayouts.remove(activityRef);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Performs the same detach-and-swap as showWindow, but into a container supplied by the
     * caller. A null view leaves the container untouched; a null container with a non-null view
     * throws.
     */
    public void replaceContent(ViewGroup container, View view) {
        if (view != null) {
            ViewGroup oldParent = (ViewGroup) view.getParent();
            if (oldParent != null) {
                oldParent.removeView(view);
            }
            container.removeAllViews();
            container.addView(view);
        }
    }

    public void clearContent(ViewGroup container) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
    }

    /**
     * Returns null when no overlay was shown for the activity or its overlay has been collected.
     */
    public ViewGroup getWindowContainer(Activity activity) {
        HashWeakReference<Activity> activityRef = new HashWeakReference<>(activity);
        WeakReference<FrameLayout> reference = activityLayouts.get(activityRef);
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    /**
     * Passes click, show and dislike through unchanged and maps onAdClose to the listener's
     * onAdvClose. Each forward is skipped when listener is null.
     */
    public static class BannerInteractionAdapter implements IInteractionCallback {
        public IMaterial material;
        public IMaterialInteractionListener listener;

        public BannerInteractionAdapter(IMaterial material, IMaterialInteractionListener listener) {
            this.material = material;
            this.listener = listener;
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onAdvClose();
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onDislikeSelect() {
            if (listener != null) {
                listener.onDislikeSelect();
            }
        }

        /**
         * Ready and fail events are not forwarded.
         */
        @Override
        public void onAdReady() {
        }

        @Override
        public void onAdFail() {
        }
    }
}
