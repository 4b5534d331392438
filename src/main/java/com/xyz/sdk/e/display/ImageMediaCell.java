/*
 * An image media slot that shows one of three cell kinds, chosen by style. Each kind sits behind
 * its own ViewStub and is inflated the first time its style is requested. Each call hides
 * whichever other cells exist and shows the chosen one if it already exists. The large and small
 * cells bind the material's first image, while the group cell takes the whole image list.
 */
package com.xyz.sdk.e.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.xyz.sdk.e.core.R;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.Image;

import java.util.List;

public class ImageMediaCell extends FrameLayout implements MediaCell {

    /**
     * Each cell stays null until its stub is inflated. The null checks below keep a stub from
     * being inflated twice, which ViewStub does not allow.
     */
    public LargeImageCell largeCell;

    public SmallImageCell smallCell;

    public ImageGroupCell groupCell;


    private void initView(Context context) {


        inflate(context, R.layout.adv_image_media_cell, this);
    }

    public ImageMediaCell(Context context) {
        super(context);
        initView(context);
    }

    public ImageMediaCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageMediaCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @Override
    public View getRoot() {
        return this;
    }

    /**
     * Styles other than 1, 4 and 2 change nothing, and earlier cells keep their state.
     */
    @Override
    public void bindMediaView(int style, MaterialViewSpec spec, IEmbeddedMaterial material) {

        // 1: large image, 4: image group, 2: small image
        if (style == 1) {
            if (groupCell != null) {
                groupCell.hide();
            }

            if (smallCell != null) {
                smallCell.hide();
            }

            if (largeCell != null) {
                largeCell.show();
            }

            // A newly inflated cell gets no show() call and appears with whatever visibility its
            // layout declares.
            if (largeCell == null) {
                ViewStub viewStub = findViewById(R.id.adv_image_media_cell_large_stub);

                View largeView = viewStub.inflate();
                largeCell = new LargeImageCell(largeView);
            }

            List<Image> images = material.getImageList();
            // With no images the chosen cell stays shown but is not bound, so it keeps whatever it
            // showed from an earlier bind.
            if (images == null || images.isEmpty()) {
                return;
            }

            Image image = images.get(0);

            // Corner radii, scale type and aspect ratio come from the spec; the extra view comes
            // from the material.
            largeCell.bind(image,
                    spec.radiusDp,
                    spec.radiusDpArray,
                    spec.scaleType,
                    spec.ratio,
                    material.getSpecialLargeImageView()
            );


        } else if (style == 4) {

            if (largeCell != null) {
                largeCell.hide();
            }

            if (smallCell != null) {
                smallCell.hide();
            }


            if (groupCell != null) {
                groupCell.show();
            }

            if (groupCell == null) {
                ViewStub viewStub = findViewById(R.id.adv_image_media_cell_group_stub);

                View view = viewStub.inflate();
                groupCell = new ImageGroupCell(view);
            }

            List<Image> images = material.getImageList();
            if (images == null || images.isEmpty()) {
                return;
            }

            groupCell.setImages(images);

        } else if (style == 2) {

            if (groupCell != null) {
                groupCell.hide();
            }

            if (largeCell != null) {
                largeCell.hide();
            }

            if (smallCell != null) {
                smallCell.show();
            }

            if (smallCell == null) {

                ViewStub viewStub = findViewById(R.id.adv_image_media_cell_small_stub);

                View smallView = viewStub.inflate();
                smallCell = new SmallImageCell(smallView);
            }

            List<Image> images = material.getImageList();
            if (images == null || images.isEmpty()) {
                return;
            }

            Image image = images.get(0);

            smallCell.bind(image);
        }
    }
}
