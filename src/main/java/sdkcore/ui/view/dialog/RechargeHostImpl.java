package sdkcore.ui.view.dialog;

import core.ui.dialog.recharge.RechargeCenterDialog;

/**
 * ExitRechargeDialog casts its host to this class to reach the RechargeCenterDialog it closes.
 */
public class RechargeHostImpl implements ExitRechargeDialog.RechargeHost {

    public final RechargeCenterDialog fragment;

    public RechargeHostImpl(RechargeCenterDialog fragment) {
        this.fragment = fragment;
    }
}
