/*
 * Provides an overlay frame that inflates a toast layout and shows a message for one second. Each
 * showToast removes any pending hide before posting a new one, so a second message inside that
 * second restarts the one-second window. An empty or null message hides the toast at once.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldafen.nog_sdk.R;

public class PromptView extends FrameLayout {

    public GradientLinearlayout toastLayout;
    public GradientTextView toastText;
    /**
     * The Runnable is kept in a field so that removeCallbacks matches the very instance posted
     * earlier.
     */
    private final Runnable hideRunnable = this::hideToast;

    public PromptView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PromptView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PromptView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View view = View.inflate(context, R.layout.nog_sdk_toast_layout, this);
        toastLayout = view.findViewById(R.id.ls_sdk_toast);
        toastText = view.findViewById(R.id.ls_sdk_toast_text);
    }

    /**
     * 提示
     *
     * @param message 提示内容
     */
    public void showToast(String message) {
        // If inflation did not find both views, calls are silently ignored.
        if (toastLayout != null && toastText != null) {
            if (!TextUtils.isEmpty(message)) {

                toastLayout.setVisibility(VISIBLE);
                toastText.setText(message);

                toastLayout.removeCallbacks(hideRunnable);
                toastLayout.postDelayed(hideRunnable, 1000);

            } else {
                toastLayout.setVisibility(GONE);
            }
        }
    }

    private void hideToast() {
        toastLayout.setVisibility(GONE);
    }
}
