/*
 * Asks the player to confirm leaving the game, with a title and two buttons. Each button dismisses
 * the dialog first and then, if a callbackListener is set, reports NOG_SDK_EXIT_GAME_SURE or
 * NOG_SDK_EXIT_GAME_CANCLE with an empty message, so the listener always runs after the dialog is
 * closing. The back key dismisses without calling the listener, so in that case the caller
 * receives neither result.
 */
package sdkcore.ui.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.R;

import norredor.core.internal.dialog.BaseDialogFragment;
import com.eldafen.nog_sdk.callback.NOGValueCallbackListener;

/**
 * SDK中退出游戏按钮，点击后会出现确认退出游戏或者取消退出游戏.
 */
public class ExitGameDialog extends BaseDialogFragment {
    /**
     * These views are public fields assigned in initView and are null until the view is built.
     */
    public TextView cancelView;
    public TextView sureView;
    public TextView titleView;
    public AppCompatImageView logoView;

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_exit_game_dialog_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        cancelView = (TextView) view.findViewById(R.id.ls_sdk_exit_game_cancle);
        sureView = (TextView) view.findViewById(R.id.ls_sdk_exit_game_sure);
        titleView = (TextView) view.findViewById(R.id.ls_sdk_exit_game_title);
        logoView = (AppCompatImageView) view.findViewById(R.id.ls_sdk_exit_game_logo);

        String cancle_text = null;
        // Each label falls back to a fixed Chinese string when its text is empty.
        cancle_text = TextUtils.isEmpty(cancle_text) ? "再玩一会" : cancle_text;
        String sure_text = null;
        sure_text = TextUtils.isEmpty(sure_text) ? "结束游戏" : sure_text;
        String title_text = null;
        title_text = TextUtils.isEmpty(title_text) ? "退出游戏" : title_text;
        cancelView.setText(cancle_text);
        sureView.setText(sure_text);
        titleView.setText(title_text);

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();

                // Without a listener, the click only closes the dialog.
                if (null != callbackListener) {
                    callbackListener.callback(NOGEnumerate.NOG_SDK_EXIT_GAME_SURE, "");
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();

                if (null != callbackListener) {
                    // Cancel reports its own state so the listener can tell it apart from the
                    // confirm button.
                    callbackListener.callback(NOGEnumerate.NOG_SDK_EXIT_GAME_CANCLE, "");
                }
            }
        });

        logoView.setImageResource(0);
    }

    @Override
    public void listenerBackKey() {
        dismissAllowingStateLoss();
    }
}
