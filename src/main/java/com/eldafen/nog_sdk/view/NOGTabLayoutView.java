/*
 * Draws a two-tab header with a back button for login or registration screens. initView binds the
 * child views, wires a tap on either tab to selectTab, and wires a tap on the back image to
 * TabListener.onBack. setMode switches both tab labels between login and registration wording and
 * then selects the first tab. selectTab restyles the two tabs and reports the chosen tab's label
 * text to the listener, so the listener tells the modes apart by that text alone.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldafen.nog_sdk.R;

import dralavan.nog_sdk_for.dralavan.nog_sdk_void.BaseLayoutView;

/**
 * description：Tab 标签 View
 */
public class NOGTabLayoutView extends BaseLayoutView {

    /**
     * Underlines under each tab; only the selected tab's line is visible.
     */
    public GradientTextView oneLine;
    public GradientTextView twoLine;

    public LinearLayout oneLayout;
    public LinearLayout twoLayout;
    public ImageView backImage;

    public TextView oneText;
    public TextView twoText;

    //Tab 选中监听器
    public TabListener tabListener;

    public enum TabMode {
        LOGIN, REGISTER
    }

    public NOGTabLayoutView(@NonNull Context context) {
        super(context);
    }

    public NOGTabLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NOGTabLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_tablayout_view_layout;
    }

    @Override
    public void initView(View view, AttributeSet attrs) {
        // These ids must exist in nog_sdk_tablayout_view_layout; a missing one leaves its field
        // null, and the click-listener setup below then throws.
        backImage = view.findViewById(R.id.ls_sdk_tablayout_back);
        oneLayout = view.findViewById(R.id.ls_sdk_tablayout_ll_one);
        twoLayout = view.findViewById(R.id.ls_sdk_tablayout_ll_tow);
        oneLine = view.findViewById(R.id.ls_sdk_tablayout_one_line);
        twoLine = view.findViewById(R.id.ls_sdk_tablayout_tow_line);
        oneText = view.findViewById(R.id.ls_sdk_tablayout_one);
        twoText = view.findViewById(R.id.ls_sdk_tablayout_tow);

        oneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        twoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2);
            }
        });
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tabListener != null) {
                    tabListener.onBack();
                }
            }
        });
    }

    public void setMode(TabMode mode) {
        // Returns quietly if called before initView has bound the text views.
        if(oneText == null) {
            return;
        }

        if(mode == TabMode.REGISTER) {
            oneText.setText("手机注册");
            twoText.setText("账号注册");
        } else {
            oneText.setText("手机登录");
            twoText.setText("账号登录");
        }

        // Selecting the first tab here also fires onTabSelected, e.g. setMode(REGISTER) reports
        // "手机注册".
        selectTab(1);
    }

    /**
     * Any position other than 1 selects the second tab, e.g. selectTab(0) behaves like
     * selectTab(2).
     */
    public final void selectTab(int position) {
        if(oneLine == null) {
            return;
        }

        if(position == 1) {
            oneLine.setVisibility(VISIBLE);
            twoLine.setVisibility(INVISIBLE);
            // The selected tab gets the first colour and bold type, and the other tab gets the
            // second colour and normal type.
            oneText.setTextColor(Color.parseColor("#343434"));
            twoText.setTextColor(Color.parseColor("#9A9A9A"));
            oneText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            twoText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            oneLine.setVisibility(INVISIBLE);
            twoLine.setVisibility(VISIBLE);
            oneText.setTextColor(Color.parseColor("#9A9A9A"));
            twoText.setTextColor(Color.parseColor("#343434"));
            oneText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            twoText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // The label is read at this point, after setMode has set it, so the listener always gets
        // the current wording.
        TextView selectText = position == 1 ? oneText : twoText;

        if(tabListener != null) {
            tabListener.onTabSelected(selectText.getText().toString());
        }
    }

    public interface TabListener {
        void onTabSelected(String mode);
        void onBack();
    }
}
