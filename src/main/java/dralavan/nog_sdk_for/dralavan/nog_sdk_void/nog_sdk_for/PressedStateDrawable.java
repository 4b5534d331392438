/*
 * Two-state background that builds a normal and a pressed CornerGradientDrawable with the same
 * stroke and corner radii, and shows the pressed one while the view is pressed.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_void.nog_sdk_for;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class PressedStateDrawable extends StateListDrawable {
    // normal and pressed state backgrounds
    public PressedStateDrawable(GradientDrawable.Orientation normalOrientation,
                                GradientDrawable.Orientation pressedOrientation,
                                int strokeWidth,
                                int strokeColor,
                                float[] radius,
                                int[] normalState,
                                int[] pressedState) {
        GradientDrawable normal = null;
        GradientDrawable pressed = null;
        // Index 0 is the start colour and index 1 the end colour, so normalState and pressedState
        // each need at least two entries.
        normal = new CornerGradientDrawable(normalOrientation,
                radius, normalState[0], normalState[1], strokeWidth, strokeColor);
        pressed = new CornerGradientDrawable(pressedOrientation,
                radius, pressedState[0], pressedState[1], strokeWidth, strokeColor);

        // Order matters: StateListDrawable uses the first matching entry, and the empty set added
        // next matches every state, so adding it first would hide the pressed look.
        addState(new int[]{android.R.attr.state_pressed}, pressed);
        addState(new int[]{}, normal);
    }
}
