package dralavan.nog_sdk_for.dralavan.nog_sdk_void.nog_sdk_int;

import android.view.View;

public class PopupBuilder extends BasePopup<PopupBuilder> {
    /**
     * Optional; read only in build, and skipped when null.
     */
    public PopupBuilder.ShowListener showListener;
    public interface ShowListener {
        /*Called while the PopupWindow is being built, before it is shown; can be used to set some properties of the popupWindow or of its child controls.*/
        void apply(View view, PopupBuilder self);
    }
}
