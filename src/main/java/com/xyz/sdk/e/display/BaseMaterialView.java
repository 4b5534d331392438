/*
 * Base FrameLayout for a material's display view. It inflates a layout chosen by the subclass into
 * a vertical LinearLayout, then looks up the standard slot views once by id into a
 * MaterialViewHolder, and the IMaterialView getters read them from there. It is also the
 * DownloadListener for its material: each download callback becomes a DownloadStatus and goes to
 * syncDownloadStatus. That method drops repeated reports and rewrites the action button text.
 */
package com.xyz.sdk.e.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;

public abstract class BaseMaterialView extends FrameLayout implements IMaterialView, DownloadListener {

    /**
     * Holds the inflated layout. getContent returns it, and FJDisplayTools reparents, wraps and
     * binds this view rather than the FrameLayout itself.
     */
    public LinearLayout contentLayout;

    /**
     * Every constructor runs this right after its super call.
     */
    private void initView(Context context) {
        int layoutId = getLayoutId();
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Because a non-null root is given, the inflated layout is attached as children of
        // contentLayout, and several top-level views in the layout stack vertically.
        inflate(context, layoutId, contentLayout);

        // Full width, with the height wrapping the inflated content.
        addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The holder has to be built after addView. It searches this view's descendants by id, and
        // before contentLayout is attached none of the slot views can be found.
        viewHolder = new MaterialViewHolder(this);
    }

    public BaseMaterialView(Context context) {
        super(context);
        initView(context);
    }

    public BaseMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

// Begin IMaterialView

    @Override
    public View getRoot() {
        return this;
    }

    @Override
    public View getContent() {
        return contentLayout;
    }

    /**
     * This is read during construction, before any subclass field initializers have run, so it
     * should not depend on subclass fields.
     */
    public abstract int getLayoutId();

    @Override
    public IMediaView getMediaView() {
        return MaterialViewHolder.getMediaView2(viewHolder);
    }

    @Override
    public TextView getTitleView() {
        return MaterialViewHolder.getTitleView2(viewHolder);
    }

    @Override
    public View getTitleBar() {
        return MaterialViewHolder.getTitleBarLayout(viewHolder);
    }

    @Override
    public TextView getDescView() {
        return MaterialViewHolder.getDescView2(viewHolder);
    }

    @Override
    public ImageView getLabelView() {
        // When a media view exists, the label comes from it even if it returns null. The layout's
        // own label view is used only when there is no media view.
        IMediaView mediaView = getMediaView();
        if (mediaView != null) {
            return mediaView.getLabelView();
        }
        return MaterialViewHolder.getLabelView2(viewHolder);
    }

    @Override
    public TextView getActionButton() {
        return MaterialViewHolder.getActionView(viewHolder);
    }

    @Override
    public ImageView getIconView() {
        return MaterialViewHolder.getIconView2(viewHolder);
    }

    @Override
    public ViewGroup getCustomRenderContainer() {
        return MaterialViewHolder.getCustomRenderContainer2(viewHolder);
    }

    @Override
    public ViewGroup getTemplateRenderContainer() {
        return MaterialViewHolder.getTemplateRenderContainer2(viewHolder);
    }

    @Override
    public View getCloseView() {
        return MaterialViewHolder.getCloseView2(viewHolder);
    }

    @Override
    public TextView getSourceView() {
        return MaterialViewHolder.getSourceView2(viewHolder);
    }

    @Override
    public TextView getAppNameView() {
        return MaterialViewHolder.getAppNameView2(viewHolder);
    }

    @Override
    public TextView getAuthorNameView() {
        return MaterialViewHolder.getAuthorNameView2(viewHolder);
    }

    @Override
    public TextView getVersionNameView() {
        return MaterialViewHolder.getVersionNameView2(viewHolder);
    }

    @Override
    public TextView getPackageSizeView() {
        return MaterialViewHolder.getPackageSizeView2(viewHolder);
    }

    @Override
    public TextView getPrivacyAgreementView() {
        return MaterialViewHolder.getPrivacyAgreementView2(viewHolder);
    }

    @Override
    public TextView getPermissionsUrlView() {
        return MaterialViewHolder.getPermissionsUrlView2(viewHolder);
    }

// End IMaterialView

    // Begin DownloadListener

    public DownloadStatus downloadStatus = new DownloadStatus(1, 0);
    /**
     * This and downloadStatus hold the time and value of the last accepted status. They start at
     * time 0 and idle/0, so a first report of idle at progress 0 is dropped as a repeat.
     */
    public long lastStatusTime;

    @Override
    public void onIdle() {
        syncDownloadStatus(new DownloadStatus(1, 0));
    }

    @Override
    public void onDownloadActive(int progress) {
        syncDownloadStatus(new DownloadStatus(2, progress));
    }

    @Override
    public void onDownloadPaused(int progress) {
        syncDownloadStatus(new DownloadStatus(6, progress));
    }

    @Override
    public void onDownloadFailed(int progress) {
        syncDownloadStatus(new DownloadStatus(5, progress));
    }

    @Override
    public void onDownloadFinished() {
        // Finished and installed always report progress 100, so a second finish or install
        // callback is dropped as a duplicate. Failed and paused keep the reported progress.
        syncDownloadStatus(new DownloadStatus(3, 100));
    }

    @Override
    public void onInstalled() {
        syncDownloadStatus(new DownloadStatus(4, 100));
    }

    // End DownloadListener


    public MaterialViewHolder viewHolder;

    /**
     * A plain holder of the slot views found by id. Each field is null when the layout lacks that
     * id, which is why every caller null-checks. The static getters take the holder explicitly.
     */
    public static class MaterialViewHolder {

        public LinearLayout titleBarLayout;
        public TextView titleView;
        public IMediaView mediaView;

        public TextView descView;
        public TextView actionView;
        public ImageView labelView;
        public ImageView iconView;

        public TextView sourceView;
        public TextView appNameView;
        public TextView authorNameView;
        public TextView versionNameView;
        public TextView packageSizeView;
        public TextView privacyAgreementView;
        public TextView permissionsUrlView;

        public ViewGroup customRenderContainer;
        public ViewGroup templateRenderContainer;

        public View closeView;


        /**
         * Looks up every slot under the given root. An id missing from the layout leaves its field
         * null instead of failing.
         */
        public MaterialViewHolder(View view) {


            titleBarLayout = view.findViewById(R.id.adv_title_bar);
            titleView = view.findViewById(R.id.adv_title_view);
            // The view found under this id is assigned as an IMediaView, so it has to implement
            // that interface or the assignment fails with a cast error.
            mediaView = view.findViewById(R.id.adv_media_view);

            actionView = view.findViewById(R.id.adv_action_view);

            descView = view.findViewById(R.id.adv_desc_view);
            iconView = view.findViewById(R.id.adv_icon_view);
            labelView = view.findViewById(R.id.adv_label_view);

            customRenderContainer = view.findViewById(R.id.adv_custom_render_container);
            templateRenderContainer = view.findViewById(R.id.adv_template_render_container);

            closeView = view.findViewById(R.id.adv_close_view);

            sourceView = view.findViewById(R.id.adv_source_view);
            appNameView = view.findViewById(R.id.adv_app_name_view);
            authorNameView = view.findViewById(R.id.adv_author_name_view);
            permissionsUrlView = view.findViewById(R.id.adv_permissions_url_view);
            privacyAgreementView = view.findViewById(R.id.adv_privacy_agreement_view);
            versionNameView = view.findViewById(R.id.adv_version_name_view);
            packageSizeView = view.findViewById(R.id.adv_package_size_view);
        }

        public static TextView getTitleView2(MaterialViewHolder viewHolder) {
            return viewHolder.titleView;
        }

        public static LinearLayout getTitleBarLayout(MaterialViewHolder viewHolder) {
            return viewHolder.titleBarLayout;
        }

        public static TextView getSourceView2(MaterialViewHolder viewHolder) {
            return viewHolder.sourceView;
        }

        public static TextView getAppNameView2(MaterialViewHolder viewHolder) {
            return viewHolder.appNameView;
        }

        public static TextView getAuthorNameView2(MaterialViewHolder viewHolder) {
            return viewHolder.authorNameView;
        }

        public static TextView getPermissionsUrlView2(MaterialViewHolder viewHolder) {
            return viewHolder.permissionsUrlView;
        }

        public static TextView getPrivacyAgreementView2(MaterialViewHolder viewHolder) {
            return viewHolder.privacyAgreementView;
        }

        public static TextView getVersionNameView2(MaterialViewHolder viewHolder) {
            return viewHolder.versionNameView;
        }

        public static TextView getPackageSizeView2(MaterialViewHolder viewHolder) {
            return viewHolder.packageSizeView;
        }

        public static ImageView getLabelView2(MaterialViewHolder viewHolder) {
            return viewHolder.labelView;
        }

        public static TextView getActionView(MaterialViewHolder viewHolder) {
            return viewHolder.actionView;
        }

        public static TextView getDescView2(MaterialViewHolder viewHolder) {
            return viewHolder.descView;
        }

        public static ImageView getIconView2(MaterialViewHolder viewHolder) {
            return viewHolder.iconView;
        }

        public static IMediaView getMediaView2(MaterialViewHolder viewHolder) {
            return viewHolder.mediaView;
        }

        public static ViewGroup getCustomRenderContainer2(MaterialViewHolder viewHolder) {
            return viewHolder.customRenderContainer;
        }

        public static ViewGroup getTemplateRenderContainer2(MaterialViewHolder viewHolder) {
            return viewHolder.templateRenderContainer;
        }

        public static View getCloseView2(MaterialViewHolder viewHolder) {
            return viewHolder.closeView;
        }
    }

    /**
     * Accepts a status only if it differs from the last accepted one. Inside a 50 ms window, only
     * a change of status code counts.
     */
    @Override
    public void syncDownloadStatus(DownloadStatus status) {
        long now = System.currentTimeMillis();
        // Within 50 ms of the last accepted update, a report with the same code is dropped even if
        // the progress moved. Example: downloading 40% is accepted at t=0, 41% at t=30 ms is
        // dropped, and 42% at t=60 ms is accepted.
        if (now - lastStatusTime < 50) {
            if (status.getStatus() == this.downloadStatus.getStatus()) {
                return;
            }
        }

        // Outside the window, an exact repeat of both code and progress is still dropped, so
        // setText is not called again for the same text.
        if (status.getStatus() == this.downloadStatus.getStatus()) {
            if (status.getProgress() == this.downloadStatus.getProgress()) {
                return;
            }
        }

        // Time and status are recorded before the button is looked up, so they advance even when
        // the layout has no action button.
        lastStatusTime = now;
        this.downloadStatus = status;

        String buttonText;
        int statusValue = status.getStatus();
        // Code -1 and any unknown code show "查看详情" (view details). Codes 1, 5 and 6 show "立即下载"
        // (download now), so a failed or paused download offers to download again. Code 3 shows
        // "立即安装" (install now) and code 4 shows "打开应用" (open app).
        switch (statusValue) {
            case -1: // not a download
                buttonText = "查看详情";
                break;
            case 1: // idle
                buttonText = "立即下载";
                break;
            case 2: // downloading
                // Only the progress number is shown, for example 42 becomes "42%".
                buttonText = status.getProgress() + "%";
                break;
            case 3: // finished
                buttonText = "立即安装";
                break;
            case 4: // installed
                buttonText = "打开应用";
                break;
            case 5: // failed
            case 6: // paused
                buttonText = "立即下载";
                break;
            default:
                buttonText = "查看详情";
        }

        TextView button = getActionButton();
        if (button != null) {
            button.setText(buttonText);
        }
    }
}
