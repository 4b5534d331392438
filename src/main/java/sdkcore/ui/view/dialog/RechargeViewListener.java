package sdkcore.ui.view.dialog;

import com.eldafen.nog_sdk.view.RechargeView;

/**
 * Holds the RechargeDialog so QrPaySuccessCallback can reach it through this listener.
 */
public class RechargeViewListener implements RechargeView.RechargeListener {

    public final RechargeDialog fragment;

    public RechargeViewListener(RechargeDialog fragment) {
        this.fragment = fragment;
    }

}
