package com.syrador.flowertown.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syrador.flowertown.R;

/**
 * The age-rating tip (适龄提示) with a close button. delay is a plain flag LaunchActivity sets
 * while the tip holds back the game's start and reads back on dismiss.
 */
public class AgeTipDialog extends Dialog {

    public boolean delay;

    public AgeTipDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_age_tip);
        findViewById(R.id.age_tip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }

    public boolean isDelay() {
        return delay;
    }
}
