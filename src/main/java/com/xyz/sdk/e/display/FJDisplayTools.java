/*
 * Static helpers that put an embedded material onto an IMaterialView. render sends material type 7
 * to renderTemplate, which shows only the template container and binds the material to it. Every
 * other type goes to renderCommon. renderCommon attaches the material to a dialog or an activity,
 * fills the text, icon and label slots, and collects the click, creative and action view lists. It
 * then sets the initial download state, binds the content, and picks a media style through
 * bindMediaView. Both paths first pass the content through removeViewIfNeed, so it no longer sits
 * inside one of the listed third-party container classes.
 */
package com.xyz.sdk.e.display;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.mediation.source.BaseMaterial;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.utils.IUtils;
import com.xyz.sdk.e.utils.TouchContainerUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FJDisplayTools {


    /**
     * Membership test on the spec's supported styles, where null means only style 8. The array is
     * copied one slot longer and the added slot holds 0, so asking for style 0 always returns
     * true. Example: styles {2} and style 1 scans 2, then 0, and returns false.
     */
    public static boolean supportStyle(int[] styles, int style) {

        if (styles == null) {
            styles = new int[]{8};
        }

        int[] styles2 = Arrays.copyOf(styles, styles.length + 1);
        for (int s : styles2) {
            if (s == style) {
                return true;
            }
        }
        return false;
    }

    public static void bindMediaView(int style, IMediaView imageMediaView, IEmbeddedMaterial material, MaterialViewSpec spec) {
        imageMediaView.bindMediaView(style, spec, material);
    }

    /**
     * Tries candidate styles for the material type in a fixed order and binds the first one the
     * spec supports. Type 5 tries 8; type 15 tries 32; type 2 tries 2 then 1; types 3 and 16 try 1
     * then 2; type 4 tries 4, then 1, then 2. Any other type, or no supported candidate, leaves
     * the media view unbound. Example: type 3 with styles {2} fails 1 and binds 2, and with null
     * styles only type 5 binds.
     */
    public static void bindMediaView(IMediaView mediaView, IEmbeddedMaterial material, MaterialViewSpec spec) {

        int[] supportStyles = spec.mSupportStyles;
        int materialType = material.getMaterialType();

        // Begin Special

        if (materialType == 5 && supportStyle(supportStyles, 8)) {

            bindMediaView(8, mediaView, material, spec);
            return;
        }

        if (materialType == 15 && supportStyle(supportStyles, 32)) {

            bindMediaView(32, mediaView, material, spec);
            return;
        }

        if (materialType == 15 && supportStyle(supportStyles, 32)) {

            bindMediaView(32, mediaView, material, spec);
            return;
        }

        // End Special


        if (materialType == 2 && supportStyle(supportStyles, 2)) {

            // In ImageMediaCell, style 1 is the large image, 2 the small image and 4 the group. So
            // type 2 prefers small, types 3 and 16 prefer large, and type 4 prefers the group.
            bindMediaView(2, mediaView, material, spec);

            return;
        }

        if (materialType == 2 && supportStyle(supportStyles, 1)) {
            bindMediaView(1, mediaView, material, spec);
            return;
        }


        if (materialType == 3 && supportStyle(supportStyles, 1)) {
            bindMediaView(1, mediaView, material, spec);
            return;
        }


        if (materialType == 3 && supportStyle(supportStyles, 2)) {
            bindMediaView(2, mediaView, material, spec);
            return;
        }

        if (materialType == 16 && supportStyle(supportStyles, 1)) {

            bindMediaView(1, mediaView, material, spec);
            return;
        }

        if (materialType == 16 && supportStyle(supportStyles, 2)) {

            bindMediaView(2, mediaView, material, spec);
            return;
        }

        if (materialType == 4 && supportStyle(supportStyles, 4)) {

            bindMediaView(4, mediaView, material, spec);
            return;
        }


        if (materialType == 4 && supportStyle(supportStyles, 1)) {

            bindMediaView(1, mediaView, material, spec);
            return;
        }

        if (materialType == 4 && supportStyle(supportStyles, 2)) {

            bindMediaView(2, mediaView, material, spec);
            return;
        }

    }

    public static void removeViewIfNeed(View view) {

        // re-create container
        {
            // If the current parent's class name matches one of the listed third-party containers,
            // by exact name or prefix, the parent is dropped. The view takes its place in the
            // grandparent at the same index.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                String cname = parent.getClass().getName();

                if (cname.equals("com.sigmob.windad.natives.WindNativeAdContainer") ||
                        cname.equals("com.qq.e.ads.nativ.widget.NativeAdContainer")
                        || cname.equals("com.hezan.sdk.view.XMContainer")
                        || cname.equals("com.huawei.openalliance.ad.views.PPSNativeView")
                        || cname.startsWith("com.analytics.sdk.view.strategy")
                        || cname.startsWith("com.umeng.union.widget.UMNativeLayout")
                ) {
                    ViewGroup grandParent = (ViewGroup) parent.getParent();
                    ViewGroup.LayoutParams lp0 = parent.getLayoutParams();
                    // The copy goes through the base LayoutParams constructor, so only width and
                    // height carry over; the old parent's margins or gravity are lost.
                    ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(lp0);
                    // With no grandparent nothing is changed, and the view stays inside the old
                    // container.
                    if (grandParent != null) {

                        int index = grandParent.indexOfChild(parent);
                        // The view is removed from its parent before addView, because Android
                        // refuses to add a view that still has a parent.
                        parent.removeView(view);
                        grandParent.removeView(parent);

                        grandParent.addView(view, index, lp1);
                    }
                }
            }
        }

        // release SigmobNativeAdData
        {

            // If the view's tag is an instance of the named data class, the destroy method
            // declared on that exact class is invoked reflectively. getDeclaredMethod does not
            // search superclasses, and any failure is printed and swallowed.
            Object tag = view.getTag();

            if (tag != null) {
                String cname = tag.getClass().getName();

                if (cname.equals("com.sigmob.windad.Adapter.SigmobNativeAdData")) {
                    try {
                        Method m = tag.getClass().getDeclaredMethod("destroy");
                        m.invoke(tag);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public static void render(IMaterialView materialView, IEmbeddedMaterial material, MaterialViewSpec spec, IMaterialInteractionListener callback) {

        int style = material.getMaterialType();

        // type 7 is rendered by the template container
        if (style == 7) {
            renderTemplate(materialView, material, callback);
        } else {
            renderCommon(materialView, material, spec, callback);
        }

    }

    public static void renderCommon(IMaterialView view, IEmbeddedMaterial material, MaterialViewSpec spec, IMaterialInteractionListener callback) {

        Context context = view.getContext();

        ViewGroup templateContainer = view.getTemplateRenderContainer();
        if (templateContainer != null) {
            templateContainer.setVisibility(View.GONE);
        }

        ViewGroup customContainer = view.getCustomRenderContainer();
        if (customContainer != null) {
            customContainer.setVisibility(View.VISIBLE);
        }

        // The spec's dialog wins when it is set; otherwise the activity found from spec.context is
        // used. If no activity is found, the method returns here, before any slot is filled or
        // bound.
        Dialog dialog = spec.dialog;
        if (dialog != null) {
            material.attach(dialog);
        } else {
            Activity activity = CM.use(IUtils.class).findActivity(spec.context);
            if (activity == null) return;
            material.attach(activity);
        }


        TextView titleView = view.getTitleView();
        if (titleView != null) {
            titleView.setText(material.getTitle());
        }

        TextView descView = view.getDescView();
        if (descView != null) {
            descView.setText(material.getDesc());
        }

        ImageView iconView = view.getIconView();
        if (iconView != null) {
            CM.use(IImageLoader.class).loadImage(context, iconView, material.getIconUrl(), 0, 0, 0);
        }

        // Click views and creative views receive the same slots: icon, title bar, title,
        // description, media root, source, app name, author, package size and version. Both also
        // get the whole content when full-area click is on. Only the action button goes to action
        // views, and the close view is passed to bindView separately. The privacy and permission
        // views go into none of the lists.
        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        List<View> actionViews = new ArrayList<>();

        if (iconView != null) {
            clickViews.add(iconView);
            creativeViews.add(iconView);
        }

        View titleBar = view.getTitleBar();
        if (titleBar != null) {
            clickViews.add(titleBar);
            creativeViews.add(titleBar);
        }

        if (titleView != null) {
            clickViews.add(titleView);
            creativeViews.add(titleView);
        }

        if (descView != null) {
            clickViews.add(descView);
            creativeViews.add(descView);
        }

        IMediaView mediaView = view.getMediaView();
        if (mediaView != null) {
            View mediaHostView = mediaView.getRoot();
            if (mediaHostView != null) {
                clickViews.add(mediaHostView);
                creativeViews.add(mediaHostView);
            }
        }


        ImageView labelView = view.getLabelView();
        if (labelView != null) {
            material.loadLabel(labelView, spec.labelStyle);
        }

        TextView actionView = view.getActionButton();
        if (actionView != null) {
            // Initial button text: "立即下载" for download materials, otherwise "查看详情". The
            // syncDownloadStatus call further down may replace it.
            String txt = "查看详情";
            if (material.isDownload()) {
                txt = "立即下载";
            }
            actionView.setText(txt);

            actionViews.add(actionView);
        }

        TextView sourceView = view.getSourceView();
        if (sourceView != null) {
            sourceView.setText(material.getSource());
            creativeViews.add(sourceView);
            clickViews.add(sourceView);
        }

        TextView appNameView = view.getAppNameView();
        if (appNameView != null) {
            appNameView.setText(material.getAppName());
            clickViews.add(appNameView);
            creativeViews.add(appNameView);
        }

        TextView authorNameView = view.getAuthorNameView();
        if (authorNameView != null) {
            authorNameView.setText(material.getAuthorName());
            clickViews.add(authorNameView);
            creativeViews.add(authorNameView);
        }

        TextView packageSizeView = view.getPackageSizeView();
        if (packageSizeView != null) {
            packageSizeView.setText(material.getPackageSizeBytes());
            clickViews.add(packageSizeView);
            creativeViews.add(packageSizeView);
        }

        TextView versionNameView = view.getVersionNameView();
        if (versionNameView != null) {
            versionNameView.setText(material.getVersionName());
            clickViews.add(versionNameView);
            creativeViews.add(versionNameView);
        }

        TextView privacyAgreementView = view.getPrivacyAgreementView();
        if (privacyAgreementView != null) {
            // These views get fixed text only when the material carries the underlying data;
            // otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(material.getPrivacyAgreement())) {
                privacyAgreementView.setText("隐私政策");
            }
        }

        TextView permissionsUrlView = view.getPermissionsUrlView();
        if (permissionsUrlView != null) {
            if (!TextUtils.isEmpty(material.getPermissionsData())) {
                permissionsUrlView.setText("应用权限");
            }
        }


        DownloadStatus downloadState;

        // Download materials start from their reported status, or idle at 0 when none is reported.
        // Registering the view sends later callbacks to its DownloadListener methods. Non-download
        // materials get code -1.
        if (material.isDownload()) {


            downloadState = material.getDownloadStatus();

            if (downloadState == null) {
                downloadState = new DownloadStatus(1, 0);
            }

            material.registerDownloadListener(view);

        } else {
            downloadState = new DownloadStatus(-1, 0);
        }


        // With -1 this sets "查看详情". On a BaseMaterialView whose last accepted status is still
        // idle/0, an idle/0 state is dropped as a repeat and the text set above stays.
        view.syncDownloadStatus(downloadState);


        View content = view.getContent();

        // Full-area click adds the content after all per-slot views.
        if (spec.supportFullAreaClick) {

            creativeViews.add(content);
            clickViews.add(content);
        }

        View closeView = view.getCloseView();


        // The content is taken out of any listed container first, so the touch wrapper and
        // bindView below see it at its new place in the tree.
        removeViewIfNeed(content);

        if (material instanceof BaseMaterial) {

            TouchContainerUtils.wrapWithTouchContainer(content, (BaseMaterial) material);
        }


        material.bindView(content, clickViews, creativeViews, actionViews, closeView, callback);


        // The media style is chosen and bound only after bindView has run.
        if (mediaView != null) {
            bindMediaView(mediaView, material, spec);
        }

        material.loadMiitView(view);

    }

    public static void renderTemplate(IMaterialView view, IEmbeddedMaterial material, IMaterialInteractionListener callback) {

        ViewGroup customContainer = view.getCustomRenderContainer();
        if (customContainer != null) {
            customContainer.setVisibility(View.GONE);
        }

        ViewGroup templateContainer = view.getTemplateRenderContainer();
        // Without a template container the method returns before binding anything, and the custom
        // container stays hidden.
        if (templateContainer == null) {
            return;
        }

        templateContainer.setVisibility(View.VISIBLE);

        View content = view.getContent();

        removeViewIfNeed(content);


        // Only the template container is bound, with no click, creative or action lists and no
        // close view. Unlike renderCommon, the touch wrapper goes around the content after
        // binding.
        material.bindView(templateContainer, null, null, null, null, callback);


        if (material instanceof BaseMaterial) {
            TouchContainerUtils.wrapWithTouchContainer(content, (BaseMaterial) material);
        }
    }
}
