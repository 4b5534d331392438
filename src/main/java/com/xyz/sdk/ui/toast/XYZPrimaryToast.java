/*
 * A Toast with a custom inflated layout, kept as one shared static instance that makeText reuses.
 * makeText inflates the view once; later calls only swap the text and duration and reload the
 * background from the caller's context. setText writes to messageView rather than to the base
 * Toast, so messageView must be set first, either by makeText or through setMessageView as
 * ToastWindow does. On API 25, show replaces the handler inside the toast with a ToastHandlerProxy
 * before calling the base show, so exceptions during dispatch are swallowed.
 */
package com.xyz.sdk.ui.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xyz.sdk.e.core.R;

import java.lang.reflect.Field;

public class XYZPrimaryToast extends Toast {

    /**
     * The text view that setText writes to; it stays null until makeText or setMessageView sets
     * it, and setText throws while it is null.
     */
    public TextView messageView;

    public static XYZPrimaryToast instance;

    public static XYZPrimaryToast lastToast;

    public XYZPrimaryToast(Context context) {
        super(context);
    }

    /**
     * Only the first call inflates the layout and sets gravity. Later calls only change text and
     * duration on the same instance, so the application context of the first context is the one
     * the toast keeps.
     */
    public static XYZPrimaryToast makeText(Context context, CharSequence text, int duration) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new XYZPrimaryToast(appContext);
            LayoutInflater inflate = (LayoutInflater)
                    appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflate.inflate(R.layout.xyz_layout_toast, null);
            instance.messageView = (TextView) layout.findViewById(R.id.msg);
            instance.messageView.setText(text);
            instance.setView(layout);
            instance.setDuration(duration);
            instance.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            instance.setText(text);
            instance.setDuration(duration);
        }
        // Runs on every call, so the background drawable is reloaded from the current caller's
        // context even when the instance is reused.
        instance.getView().setBackgroundDrawable(
                context.getResources().getDrawable(R.drawable.xyz_shape_toast));
        return instance;
    }

    public void setMessageView(TextView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void setText(CharSequence s) {
        messageView.setText(s);
    }

    @Override
    public void show() {
        // The hook runs before every show but returns early once the handler is already a proxy,
        // so repeated shows wrap it only once.
        hookTnHandler();
        super.show();
    }



    /**
     * API 25上把Toast内部TN的mHandler替换成代理对象
     * @see ToastHandlerProxy
     */
    private void hookTnHandler() {
        if (Build.VERSION.SDK_INT != 25) {
            return;
        }
        try {
            Field field = Toast.class.getDeclaredField("mTN");
            field.setAccessible(true);
            //这个mTN变量是 android.widget.Toast 中的属性，不属于android的sdk 中开放的，因此采用反射
            Object tn = field.get(this);
            // mHandler is looked up on the declared type of mTN; if either field is missing, the
            // exception is printed and the toast is shown unwrapped.
            field = field.getType().getDeclaredField("mHandler");
            field.setAccessible(true);
            Handler handler = (Handler) field.get(tn);
            if (handler instanceof ToastHandlerProxy) {
                return;
            }
            //将系统toast的handler替换成代理handler，实际处理消息的仍是系统的handler
            field.set(tn, new ToastHandlerProxy(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
