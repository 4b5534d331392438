package dralavan.nog_sdk_for.dralavan.nog_sdk_this;

import android.graphics.Rect;

import java.util.List;

/**
 * Notch query of NotchScreenManager: dralavan_3 receives the answer, nog_sdk_if holds it
 * (dralavan: the screen has a notch; nog_sdk_if: the notch rectangles).
 */
public class dralavan_2 {

    public interface dralavan_3 {
        void dralavan(nog_sdk_if notchInfo);
    }

    public static class nog_sdk_if {
        public boolean dralavan;
        public List<Rect> nog_sdk_if;
    }
}
