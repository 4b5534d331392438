/*
 * Shows a one-button reminder whose title, body and button text come from the public type field,
 * which is read once in initView. Pressing the button dismisses the dialog first and then calls
 * the public listener, if one is set. The back key takes no action.
 */
package sdk.internal.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldafen.nog_sdk.R;

import norredor.core.internal.dialog.BaseDialogFragment;

public class ReminderDialog extends BaseDialogFragment {
    public ReminderType type;
    public OnConfirmListener listener;


    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_reminder_dialog_fragment_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        TextView title_tv=view.findViewById(R.id.tv_ls_title);
        TextView content_tv=view.findViewById(R.id.tv_ls_content);
        TextView confirm_tv=view.findViewById(R.id.tv_ls_confirm);
        // A null type takes the same path as CUSTOM, so no preset text is applied.
        if (type==null||type==ReminderType.CUSTOM){
            String title="";
            String content="";
            String confirm_content="";
            if (!TextUtils.isEmpty(title))title_tv.setText(title);
            if (!TextUtils.isEmpty(content))content_tv.setText(content);
            if (!TextUtils.isEmpty(confirm_content))confirm_tv.setText(confirm_content);
        }else{
            String title="防沉迷提醒";
            String content="";
            String confirm_content="";
            // Each preset type sets its own body and button text, while the title is shared.
            // PROMPT and FORCE_MINORS use the same body and differ only in button text.
            switch (type){
                case PROMPT: {
                    content="亲爱的用户，根据国家相关法规规定，未成年用户每周五、周六、周日以及法定节假日可在20:00—21:00体验1小时游戏，其余时间不得向未成年用户提供游戏服务，为了您的身心健康，请合理安排游戏时间";
                    confirm_content="我知道了";
                }break;
                case FORCE_OVERTIME: {
                    content="亲爱的用户，今日您已累计游玩1小时，根据国家相关法规规定，您已无法继续体验游戏，请合理安排游戏时间";
                    confirm_content="现在休息";
                }break;
                case FORCE_MINORS: {
                    content="亲爱的用户，根据国家相关法规规定，未成年用户每周五、周六、周日以及法定节假日可在20:00—21:00体验1小时游戏，其余时间不得向未成年用户提供游戏服务，为了您的身心健康，请合理安排游戏时间";
                    confirm_content="现在休息";
                }break;
            }

            title_tv.setText(title);
            content_tv.setText(content);
            confirm_tv.setText(confirm_content);
        }
        confirm_tv.setOnClickListener(v -> onConfirmClick(v));
    }

    @Override
    public void listenerBackKey() {
    }

    private void onConfirmClick(View view){
        dismissAllowingStateLoss();
        // Copied to a local before the null check so the call uses the same reference that was
        // tested.
        OnConfirmListener listener = this.listener;
        if (listener!=null) listener.onConfirm();
    }

    public enum ReminderType{
        PROMPT,FORCE_OVERTIME,FORCE_MINORS,CUSTOM
    }
    /**
     * Called after dismissAllowingStateLoss has been requested, so the handler runs while the
     * dialog is already closing.
     */
    public interface OnConfirmListener{
        void onConfirm();
    }
}
