/*
 * The slot contract that FJDisplayTools fills. Each getter returns a view from the layout, or null
 * when the layout lacks it, and callers skip null slots. Extending DownloadListener lets the same
 * view be registered with a material for download callbacks.
 */
package com.xyz.sdk.e.display;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;

public interface IMaterialView extends DownloadListener {

    View getRoot();

    View getContent();

    Context getContext();

    View getTitleBar();

    IMediaView getMediaView();

    TextView getTitleView();

    TextView getDescView();

    ImageView getIconView();

    TextView getActionButton();

    ImageView getLabelView();

    ViewGroup getCustomRenderContainer();

    ViewGroup getTemplateRenderContainer();

    View getCloseView();

    TextView getSourceView();

    TextView getAppNameView();

    TextView getAuthorNameView();

    TextView getVersionNameView();

    TextView getPackageSizeView();

    TextView getPrivacyAgreementView();

    TextView getPermissionsUrlView();

    /**
     * Receives a status code and progress and updates the action button. BaseMaterialView also
     * drops repeated reports here.
     */
    void syncDownloadStatus(DownloadStatus status);

}
