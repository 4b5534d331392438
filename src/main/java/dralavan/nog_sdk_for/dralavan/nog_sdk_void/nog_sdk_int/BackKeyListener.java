/*
 * Dismisses the popup's window on the back key and consumes that event; other keys return false
 * and go on to normal handling.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_void.nog_sdk_int;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
    public final BasePopup popup;

    public BackKeyListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {      // BACK
            popup.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
