/*
 * Touch interceptor that consumes presses falling outside the popup's recorded size, and
 * outside-touch events, so these never reach the window's own handling.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_void.nog_sdk_int;

import android.view.MotionEvent;
import android.view.View;

/**
 * event processing.
 */
public class OutsideTouchListener implements View.OnTouchListener {
    public final BasePopup popup;

    public OutsideTouchListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // disable touching area outside the popup
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Bounds are half-open: with width 300, a press at x=299 passes on while x=300 or x=-1
            // is consumed; width and height are read from the popup, which refreshes them after
            // layout.
            if ((x < 0) || (x >= popup.width) || (y < 0) || (y >= popup.height)) {
                return true;
            }
        }

        return event.getAction() == MotionEvent.ACTION_OUTSIDE;
    }
}
