package sdkcore.ui.view.dialog;

import com.eldafen.nog_sdk.view.RechargeView;

import core.ui.dialog.recharge.RechargeCenterDialog;

/**
 * Holds the RechargeCenterDialog so QrPaySuccessCallback can reach it through this listener.
 */
public class RechargeViewListener implements RechargeView.RechargeHost {

    public final RechargeCenterDialog fragment;

    public RechargeViewListener(RechargeCenterDialog fragment) {
        this.fragment = fragment;
    }

}
