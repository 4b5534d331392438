/*
 * Declares what a native, embedded ad material offers beyond IMaterial. It can be bound into a
 * caller's views or into an FJMediaView, tied to an Activity or a Dialog through the attach
 * overloads, and queried for creative and app metadata. Download status is followed through paired
 * register and unregister calls, alongside host lifecycle and video pause/resume hooks. bindView
 * takes the full layout, separate lists of click, creative and close views, a logo view and a
 * listener, and returns a View.
 */
package com.xyz.sdk.mediation.source;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.core.MediaBindParams;
import com.xyz.sdk.core.MediaViewOptions;
import com.xyz.sdk.e.display.IMaterialView;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;

import java.util.List;

public interface IEmbeddedMaterial extends IMaterial {
    /**
     * Label style values: round is 1, rect is 0.
     */
    int LABEL_STYLE_ROUND = 1;
    int LABEL_STYLE_RECT = 0;

    void appendExtraParameters(String key, String value);

    void attach(Activity activity);

    void attach(Dialog dialog);

    void bindMediaView(FJMediaView fjMediaView, MediaBindParams bindParams, MediaViewOptions viewOptions);

    View bindView(View adFullLayoutView, List<View> adClickViews, List<View> adCreativeViews, List<View> adCloseViews, View adLogoView, IMaterialInteractionListener interactionListener);

    String getAppName();

    String getAuthorName();

    String getDesc();

    DownloadStatus getDownloadStatus();

    String getIconUrl();

    List<Image> getImageList();

    int getMaterialType();

    String getPackageName();

    String getPackageSizeBytes();

    String getPermissionsData();

    String getPlatform();

    String getPrivacyAgreement();

    String getSource();

    View getSpecialLargeImageView();

    String getTitle();

    String getVersionName();

    boolean isDownload();

    void loadLabel(ImageView imageView, int type);

    void loadMiitView(IMaterialView iMaterialView);

    void onPause();

    void onResume();

    void pauseVideo();

    void registerDownloadListener(DownloadListener listener);

    void resumeVideo();

    void unregisterDownloadListener(DownloadListener listener);
}
