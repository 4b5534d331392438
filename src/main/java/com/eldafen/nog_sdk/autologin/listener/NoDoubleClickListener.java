/*
 * Click listener that forwards a click to onNoDoubleClick only when more than 1000 ms have passed
 * since the last forwarded one, so faster clicks are dropped; with lastClickTime starting at 0,
 * the first click always passes.
 */
package com.eldafen.nog_sdk.autologin.listener;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    public abstract void onNoDoubleClick(View v);

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
