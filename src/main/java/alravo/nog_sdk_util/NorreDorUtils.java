/*
 * Static helpers used across the SDK. One sends a "show" activity event through XMLogManager, and
 * two write to logcat only while NORREDORManage reports logging as enabled. One computes a
 * centered band from the physical display size, one turns GradientRound style attributes into a
 * PressedStateDrawable, and one wraps a single string into a request-parameter map. The methods
 * keep no state and do not call one another.
 */
package alravo.nog_sdk_util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.cyvono.CyvonoHelper;
import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.xm.xmlog.XMLogManager;
import com.xm.xmlog.bean.XMActivityBean;

import java.util.HashMap;
import java.util.Map;

import dralavan.nog_sdk_for.dralavan.nog_sdk_void.nog_sdk_for.PressedStateDrawable;

public class NorreDorUtils {
    public static void reportShowActivity(String entryId, String subActId) {
        // Only the entry id and sub-activity id vary: actid and materialid are sent as empty
        // strings, type is fixed to show and entrytype to page.
        XMLogManager.getInstance().reportActivityLog(new XMActivityBean.Builder().setActentryid(entryId).setActid("").setType("show").setEntrytype("page").setMaterialid("").setSubactid(subActId).build());
    }

    public static void logNetwork(String message) {
        // The flag is read on each call rather than cached, so every log line asks the manager
        // again.
        if (NORREDORManage.getInstance().isLog()) {
            Log.i("number_one_game_network", message);
        }
    }

    public static void logError(String message) {
        if (NORREDORManage.getInstance().isLog()) {
            Log.e("number_one_game", "number_one_game日志信息e:  " + message);
        }
    }

    /**
     * Returns a band of the given size centered across the screen width in portrait,
     * or across the screen height otherwise.
     */
    public static Rect getCenteredRect(Context context, int size, int length) {
        int[] screenSize = new int[2];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // These DisplayMetrics values are only the fallback, because they can leave out areas
        // taken by system decorations.
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        defaultDisplay.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Prefer the real display size when it can be read
            try {
                Point point = new Point();
                // getRealSize is looked up and invoked by reflection. If either step throws for
                // any reason, the Throwable is swallowed and the DisplayMetrics size stays in use.
                Display.class.getMethod("getRealSize", new Class[]{Point.class}).invoke(defaultDisplay, new Object[]{point});
                width = point.x;
                height = point.y;
            } catch (Throwable unused) {
            }
        }
        screenSize[0] = width;
        screenSize[1] = height;
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];
        // 1 is Configuration.ORIENTATION_PORTRAIT, so any other value, including undefined, takes
        // the landscape branch.
        boolean portrait = context.getResources().getConfiguration().orientation == 1;
        int left = 0;
        int top = 0;
        int right;
        int bottom;
        if (portrait) {
            // Example: on a 1080-wide portrait screen with size 600, left is 240, right 840, top 0
            // and bottom equals length, so length is an absolute bottom edge and is not added to
            // top.
            left = (screenWidth - size) / 2;
            right = size + left;
            bottom = length;
        } else {
            // In landscape the band runs vertically: with a height of 1080 and size 600, top is
            // 240 and bottom 840, while left stays 0 and right is length.
            top = (screenHeight - size) / 2;
            right = length;
            bottom = size + top;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Builds a rounded, optionally gradient background from the GradientRound attributes.
     */
    public static Drawable createGradientDrawable(Context context, AttributeSet attributeSet) {
        // The TypedArray is recycled once every value has been read, so any new attribute read has
        // to happen before the recycle call.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.GradientRound);
        int bgColor = obtainStyledAttributes.getColor(R.styleable.GradientRound_bgColor, 0);
        String gradientAngle = obtainStyledAttributes.getString(R.styleable.GradientRound_bgGradientAngle);
        // The start and end colors fall back to bgColor, so a gradient with only bgColor set
        // renders as a flat color.
        int startColor = obtainStyledAttributes.getColor(R.styleable.GradientRound_bgColorStart, bgColor);
        int endColor = obtainStyledAttributes.getColor(R.styleable.GradientRound_bgColorEnd, bgColor);
        obtainStyledAttributes.getColor(R.styleable.GradientRound_pressColor, 0);
        int borderColor = obtainStyledAttributes.getColor(R.styleable.GradientRound_borderColor, 0);
        int borderWidth = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.GradientRound_borderWidth, 0);
        // The default corner radius is 1 pixel. Each corner's own attribute overrides it, so
        // setting only leftTopRadius leaves the other three corners at cornerRadius.
        int cornerRadius = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.GradientRound_cornerRadius, 1);
        int leftTopRadius = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.GradientRound_leftTopRadius, cornerRadius);
        int rightTopRadius = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.GradientRound_rightTopRadius, cornerRadius);
        int rightBottomRadius = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.GradientRound_rightBottomRadius, cornerRadius);
        int leftBottomRadius = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.GradientRound_leftBottomRadius, cornerRadius);
        obtainStyledAttributes.recycle();
        // GradientDrawable radii are x and y pairs going clockwise from the top-left corner, so
        // each corner value is repeated for both axes.
        float[] radii = {(float) leftTopRadius, (float) leftTopRadius, (float) rightTopRadius, (float) rightTopRadius, (float) rightBottomRadius, (float) rightBottomRadius, (float) leftBottomRadius, (float) leftBottomRadius};
        // Without an angle string the start and end colors are ignored and bgColor is used twice,
        // giving a solid fill.
        int[] colors = !TextUtils.isEmpty(gradientAngle) ? new int[]{startColor, endColor} : new int[]{bgColor, bgColor};
        GradientDrawable.Orientation orientation;
        if (TextUtils.isEmpty(gradientAngle)) {
            orientation = GradientDrawable.Orientation.RIGHT_LEFT;
        } else {
            // Matching is exact and case-sensitive. Unrecognised names fall through to RIGHT_LEFT,
            // which is also the result when no angle is given.
            switch (gradientAngle) {
                case "TOP_BOTTOM":
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    break;
                case "TR_BL":
                    orientation = GradientDrawable.Orientation.TR_BL;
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
        }
        return new PressedStateDrawable(orientation, orientation, borderWidth, borderColor, radii, colors, colors);
    }

    /**
     * The returned map is never null. If the encryption throws, the map comes back empty with no key.
     */
    public static Map<String, String> buildEncryptedParams(String value) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            // Only non-empty input is passed to CyvonoHelper.eps; empty or null input skips the
            // call.
            if (!TextUtils.isEmpty(value)) {
                value = CyvonoHelper.eps(value);
            }
            // Empty or null input, or an empty result from the encryption, is sent as an empty string
            // rather than dropped.
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            hashMap.put("rOSwHu", value);
        } catch (Throwable th) {
            // The exception is printed and not rethrown, so a caller can detect the failure only
            // by the missing key in the returned map.
            th.printStackTrace();
        }
        return hashMap;
    }
}
