/*
 * Shows one large picture, either as a RoundImageView filled from a resource id or URL, or by
 * hosting a caller-supplied view inside a rounded container; bind picks the path by whether that
 * view is given. When a ratio is set, both paths make the root's height its width divided by the
 * ratio. If the root has no measured width yet, they defer the sizing and the image or view step
 * to a pre-draw listener that acts once the width is positive. Each bind first removes the
 * listener left by the previous one, so a reused cell does not apply an earlier bind's deferred
 * work.
 */
package com.xyz.sdk.e.display;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.e.mediation.view.RoundImageView;

public class LargeImageCell {

    public View root;
    public RoundImageView largeImage;
    public RoundCornerRelativeLayout largeContainer;
    /**
     * Holds the listener from the latest deferred bind so the next bind can remove it before
     * starting its own.
     */
    private ViewTreeObserver.OnPreDrawListener pendingPreDraw;

    public LargeImageCell(View view) {
        root = view;
        largeImage = (RoundImageView) root.findViewById(R.id.adv_iv_image_media_cell_large);
        largeContainer = (RoundCornerRelativeLayout) root.findViewById(R.id.adv_rl_image_media_cell_lagre);
    }

    /**
     * Switches the cell to image mode, then prefers a positive resource id over the URL; with
     * neither, the view is shown but nothing new is set on it. The URL goes through the
     * IImageLoader registered with CM.
     */
    private void showImage(Image image) {
        largeImage.setVisibility(View.VISIBLE);
        largeContainer.setVisibility(View.GONE);
        {
            int resourceId = image.getResourceId();
            if (resourceId > 0) {
                largeImage.setImageResource(resourceId);
                return;
            }
        }
        String imageUrl = image.getUrl();
        if (TextUtils.isEmpty(imageUrl)) return;

        Context context = largeImage.getContext();
        IImageLoader loader = CM.use(IImageLoader.class);
        loader.loadImage(context, largeImage, imageUrl, 0, 0, 0);
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    public void hide() {
        root.setVisibility(View.GONE);
    }

    public void bind(Image image, float cornerRadius,
                     float[] cornerRadii, int fillType, float ratio, View view) {
        // A null image binds nothing, even when a view is supplied. A non-null view selects the
        // container path, which ignores fillType.
        if (image == null) return;
        if (view != null) {
            bindWithView(image, cornerRadius, cornerRadii, ratio, view);
        } else {
            bindWithRatio(image, cornerRadius, cornerRadii, fillType, ratio);
        }
    }


    public void bindWithRatio(final Image image, float cornerRadius,
                              float[] cornerRadii, int fillType, final float ratio) {
        // Cancel a deferred bind still waiting from an earlier call; otherwise it could later
        // overwrite this bind's height and image.
        clearPendingPreDraw();

        // A positive single radius wins over the per-corner array; with neither, the view keeps
        // its current radius.
        if (cornerRadius > 0) {
            largeImage.setCornerRadius(cornerRadius);
        } else if (cornerRadii != null) {
            largeImage.setCornerRadius(cornerRadii);
        }
        if (ratio != 0) {
            // Only fillType 2 changes the scale type; other values leave whatever scale type the
            // view already has.
            if (fillType == 2) {
                largeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            largeImage.setRatio(ratio);
            if (root.getMeasuredWidth() == 0) {
                // Wait for the first layout pass before sizing the cell
                root.getViewTreeObserver().addOnPreDrawListener(pendingPreDraw = new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        if (getRoot(LargeImageCell.this).getMeasuredWidth() > 0) {
                            getRoot(LargeImageCell.this).getViewTreeObserver().removeOnPreDrawListener(this);
                            ViewGroup.LayoutParams layoutParams = getRoot(LargeImageCell.this).getLayoutParams();
                            // The height is truncated: a root 1080 px wide with ratio 16/9 gets
                            // 607 px.
                            layoutParams.height = (int) (getRoot(LargeImageCell.this).getMeasuredWidth() / ratio);
                            getRoot(LargeImageCell.this).setLayoutParams(layoutParams);
                            bindImage(LargeImageCell.this, image);
                        }
                        // Returning true lets this frame draw; the listener stays until a frame
                        // arrives with a positive width.
                        return true;
                    }
                });
                return;
            }
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            layoutParams.height = (int) (root.getMeasuredWidth() / ratio);
            root.setLayoutParams(layoutParams);
        } else {
            // No ratio: the root height is left alone and the image's own shape is handed to the
            // view, e.g. 600x400 gives 1.5.
            float maybe = computeRatio(image);
            largeImage.setRatio(maybe);
        }
        showImage(image);
    }

    /**
     * Hosts the caller's view in largeContainer. With a ratio, the root height is set as in
     * bindWithRatio and the view gets the same height; without one, computeRatio sets only the
     * attached view's height. Either path waits for a measured root width, because the attached
     * height is derived from it.
     */
    public void bindWithView(final Image image, float cornerRadius, float[] cornerRadii, final float ratio, final View view) {
        clearPendingPreDraw();

        if (cornerRadius > 0) {
            largeContainer.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        } else if (cornerRadii != null && cornerRadii.length >= 4) {
            largeContainer.setCornerRadii(cornerRadii[0], cornerRadii[1], cornerRadii[2], cornerRadii[3]);
        }
        if (ratio != 0) {
            if (root.getMeasuredWidth() == 0) {
                // Wait for the first layout pass before sizing the cell
                root.getViewTreeObserver().addOnPreDrawListener(pendingPreDraw = new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        if (getRoot(LargeImageCell.this).getMeasuredWidth() > 0) {
                            getRoot(LargeImageCell.this).getViewTreeObserver().removeOnPreDrawListener(this);
                            ViewGroup.LayoutParams layoutParams = getRoot(LargeImageCell.this).getLayoutParams();
                            layoutParams.height = (int) (getRoot(LargeImageCell.this).getMeasuredWidth() / ratio);
                            getRoot(LargeImageCell.this).setLayoutParams(layoutParams);
                            attachView(LargeImageCell.this, view, ratio);
                        }
                        return true;
                    }
                });
                return;
            }
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            layoutParams.height = (int) (root.getMeasuredWidth() / ratio);
            root.setLayoutParams(layoutParams);
        } else {
            final float maybe = computeRatio(image);
            if (root.getMeasuredWidth() == 0) {
                // Wait for the first layout pass so the attached view gets a real width
                root.getViewTreeObserver().addOnPreDrawListener(pendingPreDraw = new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        if (getRoot(LargeImageCell.this).getMeasuredWidth() > 0) {
                            getRoot(LargeImageCell.this).getViewTreeObserver().removeOnPreDrawListener(this);
                            attachView(LargeImageCell.this, view, maybe);
                        }
                        return true;
                    }
                });
                return;
            }
            attachToContainer(view, maybe);
            return;
        }
        attachToContainer(view, ratio);
    }

    /**
     * Width over height when both are positive, e.g. 1280x720 gives about 1.78; a zero or negative
     * size falls back to 16:9.
     */
    private float computeRatio(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (width > 0 && height > 0) {
            return width * 1f / height;
        } else {
            return 16f / 9;
        }
    }

    private void clearPendingPreDraw() {
        if (pendingPreDraw != null) {
            root.getViewTreeObserver().removeOnPreDrawListener(pendingPreDraw);
            pendingPreDraw = null;
        }
    }

    /**
     * A view can have only one parent, so it is detached first or addView would throw; the
     * container is emptied so only this view shows. Its height is root width over ratio, e.g. 720
     * px at ratio 2 gives 360.
     */
    private void attachToContainer(View view, float ratio) {
        largeImage.setVisibility(View.GONE);
        largeContainer.setVisibility(View.VISIBLE);

        ViewGroup viewParent = (ViewGroup) view.getParent();
        if (viewParent != null) {
            viewParent.removeView(view);
        }
        ViewGroup container = largeContainer;
        container.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) (root.getMeasuredWidth() / ratio);
        container.addView(view, layoutParams);
    }

    /**
     * Used by the anonymous pre-draw listeners to reach the captured cell's private method and
     * root.
     */
    public static void bindImage(LargeImageCell cell, Image image) {
        cell.showImage(image);
    }

    public static void attachView(LargeImageCell cell, View view, float ratio) {
        cell.attachToContainer(view, ratio);
    }

    public static View getRoot(LargeImageCell cell) {
        return cell.root;
    }
}
