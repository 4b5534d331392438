/*
 * Shows a toast by passing the context, text and duration straight to ToastHelper, with no logic
 * of its own.
 */
package com.xyz.sdk.e.components.device;

import android.content.Context;

import com.xyz.sdk.e.utils.IToastUtils;
import com.xyz.sdk.ui.toast.ToastHelper;

public class ToastUtilsImpl implements IToastUtils {

    @Override
    public void showToast(Context context, String msg, int duration) {
        ToastHelper.showToast(context, msg, duration);
    }
}
