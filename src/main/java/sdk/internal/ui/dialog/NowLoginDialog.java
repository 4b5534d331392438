/*
 * Shows a timed auto-login notice for the stored nickname and reports the outcome through the
 * inherited callbackListener. initView starts a 3 second delay that swaps the logging-in view for
 * the welcome view. One second after that swap, the success result is sent and the dialog closes.
 * Pressing the switch-account button first sets a flag that stops the delayed swap, then sends the
 * switch result instead and closes the dialog.
 */
package sdk.internal.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.R;

import norredor.core.internal.dialog.BaseDialogFragment;
import com.eldafen.nog_sdk.callback.NOGValueCallbackListener;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.view.GradientLinearlayout;
import com.eldafen.nog_sdk.view.GradientRelativeLayout;
import com.eldafen.nog_sdk.view.GradientTextView;

public class NowLoginDialog extends BaseDialogFragment{

    public TextView nameText;
    public GradientLinearlayout loginView;
    public GradientRelativeLayout successView;
    public GradientTextView successNameText;
    public GradientTextView loginButton;
    /**
     * Set by the button click and checked when the 3 second delay fires, so a pending swap does
     * nothing once the user has chosen to switch.
     */
    private boolean switchedAccount;

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_now_login_dialog_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        loginView=view.findViewById(R.id.ls_sdk_now_login_view);
        nameText=view.findViewById(R.id.ls_sdk_now_login_name);
        successView=view.findViewById(R.id.ls_sdk_now_login_success);
        successNameText=view.findViewById(R.id.ls_sdk_now_login_success_name);

        loginView.postDelayed(() -> showSuccessState(), 3000L);

        loginButton=view.findViewById(R.id.ls_sdk_now_login_btn);
        loginButton.setOnClickListener(v -> onSwitchAccountClick(v));

        nameText.setText("玩家"+NORREDORManage.getInstance().getNickName()+",登陆中");
        successNameText.setText("玩家"+NORREDORManage.getInstance().getNickName()+",欢迎回来");
    }

    /**
     * Empty, so the back key takes no action on this dialog.
     */
    @Override
    public void listenerBackKey() {
    }

    private void showSuccessState(){
        if (switchedAccount) return;
        // Disabling the button keeps a switch click from arriving during the 1 second success
        // window, since onLoginSuccess does not check the flag.
        loginButton.setEnabled(false);
        successView.setVisibility(View.VISIBLE);
        loginView.setVisibility(View.GONE);
        successView.postDelayed(() -> onLoginSuccess(), 1000L);
    }

    private void onLoginSuccess(){
        NOGValueCallbackListener callbackListener = this.callbackListener;
        if (callbackListener!=null) callbackListener.callback(NOGEnumerate.NOG_SDK_LOGGIN_IN_SUCCESS,"");
        dismissAllowingStateLoss();
    }

    private void onSwitchAccountClick(View v){
        switchedAccount = true;
        NOGValueCallbackListener callbackListener = this.callbackListener;
        if (callbackListener!=null) callbackListener.callback(NOGEnumerate.LOGGIN_IN_SWITCH_ACCOUNT,"");
        dismissAllowingStateLoss();
    }

}
