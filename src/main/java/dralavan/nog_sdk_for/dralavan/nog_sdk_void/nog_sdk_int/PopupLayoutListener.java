/*
 * Once the popup's content has been laid out, stores its real width and height on the popup and
 * marks it measured. An optional PositionListener then gets to adjust the popup. When the window
 * is showing and autoUpdate is set, the window is moved and resized relative to the anchor using
 * calcX and calcY.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_void.nog_sdk_int;

import android.view.View;
import android.view.ViewTreeObserver;

public class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BasePopup popup;

    public PopupLayoutListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the work runs only on the first layout pass.
        popup.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        popup.width = popup.getContentView().getWidth();
        popup.height = popup.getContentView().getHeight();
        popup.measured = true;
        popup.pending = false;

        // apply the callback when the view has been measured,then get the right width and height.
        if (this.popup.positionListener != null) {
            // Anchor sizes are passed as 0 when no anchor view is set.
            this.popup.positionListener.apply(popup,
                    popup.width,
                    popup.height,
                    popup.anchorView == null ? 0 : popup.anchorView.getWidth(),
                    popup.anchorView == null ? 0 : popup.anchorView.getHeight());
        }

        if ((popup.popupWindow == null ? false : popup.popupWindow.isShowing()) && popup.autoUpdate) {
            int width = popup.width;
            int height = popup.height;
            View anchor = popup.anchorView;
            int vertical = popup.verticalMode;
            int horizontal = popup.horizontalMode;
            int anchorX = popup.anchorX;
            int anchorY = popup.anchorY;
            if (popup.popupWindow != null) {
                // Example: popup width 300, horizontalMode 1 and anchorX 0 give x = -300, left of
                // the anchor; calcY has no case for verticalMode 2, so y stays anchorY.
                int x = this.popup.calcX(anchor, horizontal, width, anchorX);
                int y = this.popup.calcY(anchor, vertical, height, anchorY);
                popup.popupWindow.update(anchor, x, y, width, height);
            }
        }
    }
}
