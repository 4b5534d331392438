/*
 * Draws an image clipped to a rounded rectangle whose radius comes from the roundCornerRadius
 * styled attribute, defaulting to 0. On Lollipop and later it turns on outline clipping and
 * installs a rounded outline provider on every size change. On older releases it rebuilds a Path
 * in onSizeChanged and clips the canvas to it in onDraw, so a size change must happen before the
 * first draw.
 */
package com.xyz.sdk.e.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.xyz.sdk.e.core.R;

public class RoundCornerImageView extends ImageViewTryCatch {

    /**
     * Created only below Lollipop and null otherwise, so only the pre-Lollipop branches may touch
     * it.
     */
    public Path clipPath;
    public float cornerRadius;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int dStyleResId) {
        super(context, attrs, dStyleResId);
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView,dStyleResId, 0);
        cornerRadius = arr.getDimension(R.styleable.RoundCornerImageView_roundCornerRadius, 0);
        arr.recycle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(true);
        } else {
            clipPath = new Path();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onDraw(canvas);
        } else {
            // Without outline clipping, clip to the rounded path by hand
            int saveCount = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            // Restoring to the saved count removes the clip, so drawing done after onDraw on the
            // same canvas is not cut off.
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The outline uses the new width and height. For example, a 200 by 100 view with
            // radius 16 gets a 200 by 100 rounded rectangle with 16 pixel corners.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, width, height, cornerRadius);
                }
            });
        } else {
            // Reset drops the previous rectangle, so repeated size changes do not stack several
            // shapes in one path.
            clipPath.reset();
            RectF rectF = new RectF(0.0f, 0.0f, width, height);
            clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW);
        }
    }
}
