/*
 * Shows text or a custom view as a floating window added straight through WindowManager, with
 * timed dismissal. All windows share static state: one set of layout params built by the first
 * constructor, one dismissal Handler, Timer and TimerTask, the shown window, and the
 * XYZPrimaryToast whose text is on screen. show either adds this window's view in place of the one
 * shown or only updates the text of the current toast, then schedules a task. When the task fires
 * it sends a message to the Handler, which dismisses the shown window on the Handler's thread.
 * dismiss removes the view, cancels the task and clears the shared toast and Handler, so the next
 * constructor builds a new Handler.
 */
package com.xyz.sdk.ui.toast.window;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.xyz.sdk.e.core.R;
import com.xyz.sdk.ui.toast.XYZPrimaryToast;

import java.util.Timer;
import java.util.TimerTask;

public class ToastWindow {
    public static final int DURATION_LONG = 1;
    public static final int DURATION_SHORT = 0;

    /**
     * Only this style inflates the toast layout; any other style leaves the layout null.
     */
    public static final int STYLE_LONG = 0x1;

    public View view;
    /**
     * Shared by every instance and built only once, so later windows reuse the type and flags the
     * first constructor chose.
     */
    public static WindowManager.LayoutParams windowParams;

    public static Handler dismissHandler;
    public static TimerTask dismissTask;
    public static Timer dismissTimer;

    /**
     * Non-null while a text window is up; constructors then build no view, and show updates this
     * toast's text instead of adding a window.
     */
    public static XYZPrimaryToast currentToast;
    private static ToastWindow shownWindow;
    public XYZPrimaryToast toast;

    public Long duration = 2000L;
    public CharSequence text;

    public WindowManager windowManager;

    public ToastWindow(Context context, CharSequence text, int duration, int style) {
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        this.text = text;
        // DURATION_SHORT gives 2000 ms and DURATION_LONG 3500 ms; any other int keeps the 2000 ms
        // default.
        if (duration == DURATION_SHORT) {
            this.duration = 2000L;
        } else if (duration == DURATION_LONG) {
            this.duration = 3500L;
        }

        if (windowParams == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            windowParams = params;
            //宽高都是包裹内容
            params.height = -2;
            params.width = -2;
            //透明
            params.format = -3;
            //窗口出入动画
            params.windowAnimations = -1;
            //FLAG_KEEP_SCREEN_ON 保持屏幕常亮
            //FLAG_NOT_FOCUSABLE 不能抢占焦点
            //FLAG_NOT_TOUCHABLE 窗口不接收触摸事件
            params.flags = android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

            params.gravity = Gravity.CENTER_VERTICAL;
            // Above API 23 an overlay type is used, 2038 from Android O on and 2002 before; API 23
            // and below use TYPE_TOAST.
            if (Build.VERSION.SDK_INT > 23) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    windowParams.type = 2038; // TYPE_APPLICATION_OVERLAY
                } else {
                    windowParams.type = 2002; // TYPE_PHONE
                }
            } else {
                //类型：提示型
                windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }

        if (dismissHandler == null) {
            // new Handler() binds to the constructing thread's looper, which must exist. The
            // anonymous class calls dismiss() on the window that is currently shown.
            dismissHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (shownWindow != null) {
                        shownWindow.dismiss();
                    }
                }
            };
        }
        // When a text window is already shown, this instance gets no toast and no view, and show
        // only changes the text of currentToast.
        if (currentToast == null) {
            toast = new XYZPrimaryToast(context);

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = null;
            if (style == STYLE_LONG) {
                layout = inflater.inflate(R.layout.xyz_layout_toast, null);
                toast.setMessageView((TextView)layout.findViewById(R.id.msg));
            }
            toast.setText(text);
            toast.setView(layout);
            // The window displays the toast's inflated layout, not the toast itself; the toast is
            // kept so show can change its text later.
            setView(toast.getView());
        }
    }

    public static ToastWindow makeText(Context context, CharSequence text, int duration) {
        return new ToastWindow(context, text, duration, STYLE_LONG);
    }

    /**
     * Wraps a caller-supplied view and leaves toast null, so show always treats it as a new window
     * and replaces whatever is shown.
     */
    public ToastWindow(Context context, View view, int duration) {
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        if (duration == DURATION_SHORT) {
            this.duration = 2000L;
        } else if (duration == DURATION_LONG) {
            this.duration = 3500L;
        }

        if (windowParams == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            windowParams = params;
            //宽高都是包裹内容
            params.height = -2;
            params.width = -2;
            //透明
            params.format = -3;
            //窗口出入动画
            params.windowAnimations = -1;
            //FLAG_KEEP_SCREEN_ON 保持屏幕常亮
            //FLAG_NOT_FOCUSABLE 不能抢占焦点
            //FLAG_NOT_TOUCHABLE 窗口不接收触摸事件
            params.flags = android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

            params.gravity = Gravity.CENTER_VERTICAL;
            if (Build.VERSION.SDK_INT > 23) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    windowParams.type = 2038; // TYPE_APPLICATION_OVERLAY
                } else {
                    windowParams.type = 2002; // TYPE_PHONE
                }
            } else {
                //类型：提示型
                windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }

        if (dismissHandler == null) {
            // Same lazily created Handler as in the text constructor, bound to the looper of the
            // thread that builds it.
            dismissHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (shownWindow != null) {
                        shownWindow.dismiss();
                    }
                }
            };
        }
        setView(view);
    }

    public static Handler getDismissHandler() {
        return dismissHandler;
    }

    /**
     * Removal errors are ignored because the old view may never have been added.
     */
    private void setView(View view) {
        if (this.view != null) {
            try {
                windowManager.removeView(this.view);
            } catch (Exception e) {
            }
        }
        this.view = view;
    }

    public void show() {
        // Created once and shared, so every dismissTask runs on this one timer thread.
        if (dismissTimer == null) {
            dismissTimer = new Timer();
        }
        // The first show adds the view, and a window with a custom view replaces the shown one.
        // While a text window is up, later text calls cancel the pending dismissal and reschedule
        // it, so rapid calls keep the window on screen longer.
        if (currentToast == null || (toast == null && view != null)) {
            if (dismissTask != null) {
                dismissTask.cancel();
            }
            if (shownWindow != null) {
                try {
                    // The previous view is removed directly rather than through its dismiss, so
                    // only its view leaves the screen and its fields stay as they were.
                    shownWindow.windowManager.removeView(shownWindow.view);
                } catch (Exception e) {
                }
            }
            currentToast = toast;
            shownWindow = this;
            try {
                // Any Throwable from addView is swallowed, but this window is already recorded as
                // shown, so a dismissal is still scheduled for it.
                windowManager.addView(view, windowParams);
            } catch (Throwable e) {
            }
        } else {
            if (dismissTask != null) {
                dismissTask.cancel();
            }
            // This instance's text goes onto the toast already on screen; this instance's own view
            // is never added.
            currentToast.setText(text);
        }

        // The task runs on the Timer thread, so it only sends message 1 and leaves the removal to
        // the Handler on its looper.
        dismissTask = new TimerTask() {
            @Override
            public void run() {
                // The null check covers a dismiss that cleared the Handler before the timer fired.
                if (getDismissHandler() != null) {
                    getDismissHandler().sendEmptyMessage(0x1);
                }
            }
        };

        // For example, a DURATION_LONG window is dismissed about 3500 ms after this call unless a
        // later show cancels the task first.
        dismissTimer.schedule(dismissTask, duration);
    }

    public void dismiss() {
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
            //view未添加到窗口时removeView会抛异常
        }
        if (dismissTask != null) {
            dismissTask.cancel();
            dismissTask = null;
        }

        // Clearing currentToast lets the next text ToastWindow build a fresh toast and view
        // instead of reusing this one.
        if (currentToast != null) {
            XYZPrimaryToast t = currentToast;
            t.cancel();
            currentToast = null;
        }
        if (shownWindow == this) {
            shownWindow = null;
        }
        toast = null;
        view = null;
        // The Handler is dropped on every dismiss, so the next constructor creates a new one on
        // its calling thread.
        dismissHandler = null;
    }
}
