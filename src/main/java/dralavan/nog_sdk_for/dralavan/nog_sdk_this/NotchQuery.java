package dralavan.nog_sdk_for.dralavan.nog_sdk_this;

import android.graphics.Rect;

import java.util.List;

/**
 * Notch query of NotchScreenManager: NotchCallback receives the answer, NotchInfo holds it
 * (hasNotch: the screen has a notch; notchRects: the notch rectangles).
 */
public class NotchQuery {

    public interface NotchCallback {
        void onNotchInfo(NotchInfo notchInfo);
    }

    public static class NotchInfo {
        public boolean hasNotch;
        public List<Rect> notchRects;
    }
}
