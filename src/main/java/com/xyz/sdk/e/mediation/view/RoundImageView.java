/*
 * Rounding takes one of two paths: a single radius goes into the parent's cornerRadius field,
 * while a four-radius array is applied by clipping in onDraw. Once set, the array takes over
 * drawing until a single radius clears it. onMeasure lets the parent measure first, then replaces
 * the height whenever a ratio above zero is set.
 */
package com.xyz.sdk.e.mediation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.xyz.sdk.e.view.RoundCornerImageView;

/**
 * Rounded image view of the media cells: radii are given in dp (one for all corners, or
 * top-left, top-right, bottom-right, bottom-left), and a ratio above 0 makes the height
 * width / ratio.
 */
public class RoundImageView extends RoundCornerImageView {

    /**
     * Pixel radii for the four corners, or null when the single cornerRadius of
     * RoundCornerImageView applies.
     */
    private float[] radii;
    private float ratio;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radiusDp) {
        radii = null;
        // Clearing radii hands rounding back to the parent; for example, 6dp at density 3 becomes
        // 18px.
        cornerRadius = radiusDp * getResources().getDisplayMetrics().density;
        invalidateOutline();
        invalidate();
    }

    public void setCornerRadius(float[] radiiDp) {
        float density = getResources().getDisplayMetrics().density;
        radii = new float[8];
        // A new array is made on each call, so earlier corners reset; entries beyond four are
        // ignored, and a shorter array leaves the missing corners at 0px.
        for (int i = 0; i < 4 && i < radiiDp.length; i++) {
            radii[2 * i] = radii[2 * i + 1] = radiiDp[i] * density;
        }
        invalidate();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth();
            // The width comes from the parent's measurement: 300px wide at ratio 1.5 gives 200px
            // tall, with the cast dropping any fraction. The height spec is ignored here, so a
            // fixed layout height is overridden.
            setMeasuredDimension(width, (int) (width / ratio));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without per-corner radii the parent draws as usual, with no extra clip.
        if (radii == null) {
            super.onDraw(canvas);
            return;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
