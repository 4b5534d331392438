/*
 * Shows a dialog fragment with a title, content text and one or two buttons, set up through
 * chained setters before it is shown. The setters only store values in public fields, and initView
 * reads them when the view is built, so a setter takes effect only if it is called before initView
 * runs. Each button first dismisses the dialog and then calls the matching PromptCallback method
 * if one is set.
 */
package com.eldafen.nog_sdk.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.callback.PromptCallback;

import norredor.core.internal.dialog.BaseDialogFragment;

public class PromptDialog extends BaseDialogFragment {

    public PromptDialogType type;
    public String title;
    public String sureText;
    public String cancelText;
    public String content;
    public PromptCallback callback;

    public static PromptDialog getInstance() {
        return new PromptDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_prompt_dialog_fragment_layout;
    }

    @Override
    public void listenerBackKey() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        TextView tv_title = view.findViewById(R.id.tv_ls_title);
        TextView tv_content = view.findViewById(R.id.tv_ls_content);
        TextView tv_sure = view.findViewById(R.id.tv_ls_sure);
        TextView tv_cancel = view.findViewById(R.id.tv_ls_cancel);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, and state loss is allowed so
                // that a click after the host has saved its state does not throw.
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.sure();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.cancel();
                }
            }
        });

        // With a null type the layout's own button visibility stands; SINGLE shows only the sure
        // button, and DOUBLE shows both.
        if (type != null) {
            tv_sure.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(type == PromptDialogType.DOUBLE ? View.VISIBLE : View.GONE);
        }

        // Null or empty strings keep the layout's default text instead of blanking it.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        if (!TextUtils.isEmpty(sureText)) {
            tv_sure.setText(sureText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            tv_cancel.setText(cancelText);
        }

        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
    }

    public PromptDialog setDialogType(PromptDialogType type) {
        this.type = type;
        return this;
    }

    public PromptDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Both labels are set together, and passing null or empty for one keeps that button's layout
     * default.
     */
    public PromptDialog setBtnText(String sureText, String cancelText) {
        this.sureText = sureText;
        this.cancelText = cancelText;
        return this;
    }

    public PromptDialog setPromptCallback(PromptCallback callback) {
        this.callback = callback;
        return this;
    }

    public PromptDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public enum PromptDialogType {
        SINGLE, DOUBLE
    }
}
