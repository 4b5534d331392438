/*
 * Two-colour gradient along one orientation, with per-corner radii and a stroke fixed at
 * construction.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_void.nog_sdk_for;

import android.graphics.drawable.GradientDrawable;

public class CornerGradientDrawable extends GradientDrawable {
    public CornerGradientDrawable(Orientation orientation,
                                  float[] radius, int startColor, int endColor, int strokeWidth, int strokeColor) {
        super(orientation, new int[]{startColor, endColor});
        // Takes eight values, an x and y radius for each corner, starting at top-left and going
        // clockwise.
        setCornerRadii(radius);
        setStroke(strokeWidth, strokeColor);
    }

}
