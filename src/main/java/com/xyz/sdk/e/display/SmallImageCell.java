/*
 * Binds one Image into a small RoundImageView found in an inflated view, using a positive resource
 * id directly or else the URL through the IImageLoader from CM; show and hide toggle the whole
 * view.
 */
package com.xyz.sdk.e.display;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.e.mediation.view.RoundImageView;

public class SmallImageCell {

    public View root;
    public RoundImageView smallImage;

    public SmallImageCell(View view) {
        root = view;
        smallImage = (RoundImageView) root.findViewById(R.id.adv_iv_image_media_cell_small);
    }

    public void bind(Image image) {
        if (image == null) return;
        // The ratio is fixed at 1.5 before the source checks, so it applies even when nothing is
        // loaded; with no resource id and an empty URL the view keeps its previous picture.
        smallImage.setRatio(1.5f);
        {
            int resourceId = image.getResourceId();
            if (resourceId > 0) {
                smallImage.setImageResource(resourceId);
                return;
            }
        }
        String imageUrl = image.getUrl();
        if (TextUtils.isEmpty(imageUrl)) return;
        Context context = smallImage.getContext();
        IImageLoader loader = CM.use(IImageLoader.class);
        loader.loadImage(context, smallImage, imageUrl, 0, 0, 0);
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    public void hide() {
        root.setVisibility(View.GONE);
    }
}
