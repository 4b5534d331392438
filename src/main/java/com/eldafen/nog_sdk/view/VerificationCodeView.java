/*
 * Builds a row of single-digit numeric boxes that all report to this view's own text watcher.
 * After each edit the watcher walks the boxes left to right and stops at the first empty one,
 * moving focus there if the edit added text. Once every box holds a digit, it joins them and
 * passes the code to the listener.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.eldafen.nog_sdk.R;

/**
 * The code entry of PhoneView: a row of codeCount one-digit boxes. Typing moves on to the first
 * empty box, and once every box holds a digit the code goes to the OnCodeFinishListener.
 */
public class VerificationCodeView extends LinearLayout implements TextWatcher {

    /**
     * These defaults are read only in the constructor, so changing them later does not restyle
     * existing boxes; the loops in setAllEditTextBg and afterTextChanged still walk the first
     * codeCount children.
     */
    public int codeCount = 6;
    public int normalBgRes = R.color.nog_sdk_box;
    public boolean cursorVisible = true;
    public OnCodeFinishListener listener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < codeCount; i++) {
            EditText edit = new AppCompatEditText(context);
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Caps each box at one character, so a typed digit can only fill one box before focus
            // moves on.
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            edit.setGravity(Gravity.CENTER);
            edit.setBackgroundResource(normalBgRes);
            edit.setCursorVisible(cursorVisible);
            // Every box shares this watcher, so a change in any box rescans the whole row.
            edit.addTextChangedListener(this);
            // Zero width with weight 1 splits the row's width equally among the boxes.
            addView(edit, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    public void setAllEditTextBg(int res) {
        for (int i = 0; i < codeCount; i++) {
            getChildAt(i).setBackgroundResource(res);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, typing into box 3 while boxes 1 to 3 are full moves focus to box 4, and
        // filling box 6 sends the six digits to the listener.
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < codeCount; i++) {
            EditText edit = (EditText) getChildAt(i);
            if (edit.length() == 0) {
                // A box cleared (the shake after a wrong code) moves nothing.
                if (s.length() > 0) {
                    edit.requestFocus();
                }
                return;
            }
            code.append(edit.getText());
        }
        // The code is built even with no listener set, and the result is then simply dropped.
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }

    public interface OnCodeFinishListener {
        void onComplete(String code);
    }
}
