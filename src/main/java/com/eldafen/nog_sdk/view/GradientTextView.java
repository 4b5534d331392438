/*
 * A text view that builds a rounded, bordered and optionally gradient PressedStateDrawable
 * background from GradientRound XML attributes. The constructor stores the orientation, border,
 * radii and colors in fields. setBgColor reuses the stored orientation, border and radii and
 * replaces only the fill with a solid color. Each time, the same orientation and color array go
 * into both argument pairs of the drawable.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.eldafen.nog_sdk.R;

import dralavan.nog_sdk_for.dralavan.nog_sdk_void.nog_sdk_for.PressedStateDrawable;

public class GradientTextView extends AppCompatTextView {

    /**
     * These are kept so setBgColor can rebuild the background without reading the attributes
     * again.
     */
    public int bgColor, borderColor;
    public int borderWidth;
    public float[] radii;
    public GradientDrawable.Orientation orientation;
    public int[] gradientColors;

    /**
     * All constructors chain to the three-argument one, so attributes are always parsed.
     */
    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientRound);
        bgColor = typedArray.getColor(R.styleable.GradientRound_bgColor, Color.TRANSPARENT);
        String gradientAngle = typedArray.getString(R.styleable.GradientRound_bgGradientAngle);
        // Start and end fall back to bgColor, so omitting them gives a solid fill even when an
        // angle is set.
        int bgColorStart = typedArray.getColor(R.styleable.GradientRound_bgColorStart, bgColor);
        int bgColorEnd = typedArray.getColor(R.styleable.GradientRound_bgColorEnd, bgColor);
        typedArray.getColor(R.styleable.GradientRound_pressColor, Color.TRANSPARENT);
        borderColor = typedArray.getColor(R.styleable.GradientRound_borderColor, Color.TRANSPARENT);
        borderWidth = typedArray.getDimensionPixelOffset(R.styleable.GradientRound_borderWidth, 0);
        // Each corner falls back to cornerRadius, itself 1 px by default, e.g. cornerRadius 8 px
        // with leftTopRadius 0 gives radii {0,0,8,8,8,8,8,8}.
        int cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.GradientRound_cornerRadius, 1);
        int ltRadius = typedArray.getDimensionPixelOffset(R.styleable.GradientRound_leftTopRadius, cornerRadius);
        int rtRadius = typedArray.getDimensionPixelOffset(R.styleable.GradientRound_rightTopRadius, cornerRadius);
        int rbRadius = typedArray.getDimensionPixelOffset(R.styleable.GradientRound_rightBottomRadius, cornerRadius);
        int lbRadius = typedArray.getDimensionPixelOffset(R.styleable.GradientRound_leftBottomRadius, cornerRadius);
        typedArray.recycle();
        // GradientDrawable corner arrays hold an x/y radius pair for each corner, clockwise from
        // top-left.
        radii = new float[]{ltRadius, ltRadius, rtRadius, rtRadius, rbRadius, rbRadius, lbRadius, lbRadius};
        // Start and end colors are used only when an angle string is present; without one, bgColor
        // fills both slots even if start and end were set.
        if (!TextUtils.isEmpty(gradientAngle)) {
            gradientColors = new int[]{bgColorStart, bgColorEnd};
        } else {
            gradientColors = new int[]{bgColor, bgColor};
        }
        orientation = parseOrientation(gradientAngle);
        PressedStateDrawable bg = new PressedStateDrawable(orientation, orientation,
                borderWidth, borderColor, radii, gradientColors, gradientColors);
        setBackground(bg);
    }

    /**
     * The angle is matched as an exact, case-sensitive Orientation name, not degrees; null, empty,
     * "top_bottom" or "45" all give RIGHT_LEFT.
     */
    public static GradientDrawable.Orientation parseOrientation(String gradientAngle) {
        if (TextUtils.isEmpty(gradientAngle)) {
            return GradientDrawable.Orientation.RIGHT_LEFT;
        }
        GradientDrawable.Orientation orientation;
        switch (gradientAngle) {
            case "TOP_BOTTOM":
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case "TR_BL":
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case "RIGHT_LEFT":
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case "BR_TL":
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case "BOTTOM_TOP":
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case "BL_TR":
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case "LEFT_RIGHT":
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case "TL_BR":
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
            default:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
        }
        return orientation;
    }

    /**
     * A gradient from XML is replaced by a solid pair on the first call; AccountLoginView calls
     * this on every text change.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        gradientColors = new int[]{bgColor, bgColor};
        PressedStateDrawable bg = new PressedStateDrawable(orientation, orientation,
                borderWidth, borderColor, radii, gradientColors, gradientColors);
        setBackground(bg);
    }
}
