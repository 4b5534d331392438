/*
 * A frame that stacks an image cell, a vertically centered video cell and a label image at bottom
 * right, and shows one of the two cells at a time. bindMediaView picks the cell from the view
 * type, hides the other and forwards the binding. Each constructor runs the same init, so the
 * children exist however the view is created.
 */
package com.xyz.sdk.e.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.view.ImageViewTryCatch;

public class MediaView extends FrameLayout implements IMediaView {

    public MediaCell imageCell;
    public VideoCell videoCell;
    public ImageView labelView;

    public MediaView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        imageCell = new ImageMediaCell(context);
        videoCell = new VideoMediaCell(context);

        // Children added later draw on top, so the image cell sits beneath the video cell and the
        // label; it uses FrameLayout's default params.
        addView(imageCell.getRoot());

        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        videoParams.gravity = Gravity.CENTER_VERTICAL;
        addView(videoCell.getRoot(), videoParams);

        // The label is an ImageViewTryCatch, handed to callers through getLabelView.
        labelView = new ImageViewTryCatch(context);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        addView(labelView, labelParams);
    }

    @Override
    public void bindMediaView(int viewType, MaterialViewSpec spec, IEmbeddedMaterial ad) {
        // Types 1, 2 and 4 are shown as images, 8 and 32 as video; anything else is ignored
        if (viewType == 1 || viewType == 2
                || viewType == 4) {
            videoCell.setVisibility(GONE);
            imageCell.setVisibility(VISIBLE);
            // Visibility is switched before binding, so the chosen cell is already visible while
            // it binds.
            imageCell.bindMediaView(viewType, spec, ad);
        } else if (viewType == 8
                || viewType == 32) {
            imageCell.setVisibility(GONE);
            videoCell.setVisibility(VISIBLE);
            videoCell.bindMediaView(viewType, spec, ad);
        }
    }

    @Override
    public MediaView getRoot() {
        return this;
    }

    @Override
    public ImageView getLabelView() {
        return labelView;
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

}
