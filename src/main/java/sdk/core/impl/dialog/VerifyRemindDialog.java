/*
 * Asks the user to complete real-name verification, in one of two modes. type must be set before
 * the view is created, because initView switches on it. content, if set, replaces the default
 * text. PROMPT shows a close button and FORCE shows a quit button instead. Every button closes the
 * dialog and then calls the matching VerifyRemindListener method, and the back key does nothing.
 */
package sdk.core.impl.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldafen.nog_sdk.R;

import norredor.core.internal.dialog.BaseDialogFragment;
import com.eldafen.nog_sdk.view.GradientTextView;

import alravo.nog_sdk_util.NorreDorUtils;

/**
 * 实名认证提醒弹框
 */
public class VerifyRemindDialog extends BaseDialogFragment {


    /**
     * Decides which exit the user gets. A null value makes the switch in initView throw
     * NullPointerException.
     */
    public ReminderType type;
    /**
     * An empty or null value keeps the layout's own text.
     */
    public String content;

    public enum ReminderType {
        PROMPT, FORCE
    }

    public ImageView closeButton;
    public GradientTextView quitButton;
    public VerifyRemindListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_verify_remind_dialog_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        closeButton = view.findViewById(R.id.ls_sdk_btn_close);
        quitButton = view.findViewById(R.id.ls_sdk_btn_quit);
        view.findViewById(R.id.ls_sdk_btn_verify).setOnClickListener(v -> onVerifyClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
        quitButton.setOnClickListener(v -> onQuitClick(v));
        if (!TextUtils.isEmpty(content)){
            TextView vehContent = view.findViewById(R.id.ls_sdk_verify_content);
            vehContent.setText(content);
        }
        switch (type) {
            case PROMPT:
                closeButton.setVisibility(View.VISIBLE);
                quitButton.setVisibility(View.GONE);
                break;
            case FORCE:
                // INVISIBLE hides the close button but keeps its space, so the layout does not
                // shift.
                closeButton.setVisibility(View.INVISIBLE);
                quitButton.setVisibility(View.VISIBLE);
                break;
        }
        //实名认证弹框展示
        NorreDorUtils.reportShowActivity("1010", "10100");
    }

    @Override
    public void listenerBackKey() {

    }

    /**
     * Each handler closes the dialog before notifying the listener, and the listener may be null,
     * in which case the dialog only closes.
     */
    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onQuitClick(View v) {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onQuit();
        }
    }

    private void onVerifyClick(View v) {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onVerify();
        }
    }


    /**
     * Reports which button closed the reminder. Exactly one of these methods runs per click.
     */
    public interface VerifyRemindListener {
        void onClose();

        void onQuit();

        void onVerify();
    }
}
