/*
 * Confirms leaving the recharge flow. The exit button closes this dialog and, when host is set,
 * also the RechargeCenterDialog that the host holds; the recharge button and the back key close
 * only this dialog, leaving the recharge dialog open.
 */
package sdkcore.ui.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldafen.nog_sdk.R;

import norredor.core.internal.dialog.BaseDialogFragment;
import com.eldafen.nog_sdk.view.GradientTextView;

/**
 * 退出充值.
 */
public class ExitRechargeDialog extends BaseDialogFragment {

    /**
     * When set, this must be a RechargeHostImpl, because the exit click casts it to that class and
     * any other implementation makes the cast throw ClassCastException; null means only this
     * dialog closes.
     */
    public RechargeHost host;

    /**
     * 宿主.
     */
    public interface RechargeHost {

    }

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_exit_recharge_dialog_fragment_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        TextView resume_game = (GradientTextView) view.findViewById(R.id.tv_ls_exit_recharge_exit);
        TextView goto_recharge = (GradientTextView) view.findViewById(R.id.tv_ls_recharge);

        resume_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != host) {
                    // also close the recharge dialog behind this one
                    ((RechargeHostImpl) host).fragment.dismissAllowingStateLoss();
                }

                dismissAllowingStateLoss();
            }
        });
        goto_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void listenerBackKey() {
        dismissAllowingStateLoss();
    }
}
