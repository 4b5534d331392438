/*
 * setCornerRadii converts four dp radii into pixels and stores them, and dispatchDraw clips every
 * child to a rounded rectangle of the view's current size. Until radii are set, all eight values
 * are zero, so children draw with square corners.
 */
package com.xyz.sdk.e.display;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Container of the large image cell that clips its children to rounded corners, given in dp.
 */
public class RoundCornerRelativeLayout extends RelativeLayout {

    /**
     * Eight values, an x and a y radius for each corner, in Path.addRoundRect order: top-left,
     * top-right, bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];

    public RoundCornerRelativeLayout(Context context) {
        super(context);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float density = getResources().getDisplayMetrics().density;
        float[] dp = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            // Each corner is circular, with x and y given the same pixel value; for example, 8dp
            // at density 2.75 gives 22px for both.
            radii[2 * i] = radii[2 * i + 1] = dp[i] * density;
        }
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // Saving and restoring the canvas limits the clip to the children, so anything drawn after
        // dispatchDraw is not clipped.
        int saveCount = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
