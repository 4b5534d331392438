package sdkcore.ui.view.dialog;

/**
 * ExitRechargeDialog casts its host to this class to reach the RechargeDialog it closes.
 */
public class RechargeHostImpl implements ExitRechargeDialog.RechargeHost {

    public final RechargeDialog fragment;

    public RechargeHostImpl(RechargeDialog fragment) {
        this.fragment = fragment;
    }
}
