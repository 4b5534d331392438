/*
 * Shows a spinner dialog after a delay and cancels all shown ones on request. showLoading stores
 * the context and posts message 1 to LoadingHandler; when it fires, the handler builds a
 * non-cancelable dialog with a rotating image, records it in mLoaders and shows it. stopLoading
 * clears the context and pending messages, so a stop before the delay means no dialog appears,
 * then cancels every recorded dialog.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.util.NOGUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import alravo.nog_sdk_util.NorreDorUtils;

public class NOGLoading {
    public Context mContext;
    public final ArrayList<AppCompatDialog> mLoaders;
    public final LoadingHandler mHandler;
    /**
     * Created lazily with double-checked locking; volatile makes the constructed object visible to
     * other threads.
     */
    public static volatile NOGLoading instance;

    public NOGLoading() {
        mLoaders = new ArrayList<AppCompatDialog>();
        mHandler = new LoadingHandler(this);
    }

    public static NOGLoading getInstance() {
        if (instance == null) {
            synchronized (NOGLoading.class) {
                if (instance == null) {
                    instance = new NOGLoading();
                }
            }
        }
        return instance;
    }

    /**
     * A loader that is scheduled but not yet shown counts as not showing.
     */
    public boolean isShow() {
        return mLoaders.size() > 0;
    }

    public void showLoading(Context context) {
        mContext = context;
        // Default 500 ms delay: work that stops before then never shows a dialog.
        mHandler.sendEmptyMessageDelayed(1, 500);
    }

    public void showLoading(Context context, long showTime) {
        mContext = context;
        mHandler.sendEmptyMessageDelayed(1, showTime);
    }

    public void stopLoading() {
        mContext = null;
        try {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            for (AppCompatDialog mLoader : mLoaders) {
                if (mLoader != null && mLoader.isShowing()) {
                    mLoader.cancel();
                }
            }
            mLoaders.clear();
        } catch (Exception e) {
            NorreDorUtils.logError("try异常:  " + e);
        }
    }

    public static class LoadingHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the loader object reachable.
         */
        public final WeakReference<NOGLoading> loadingRef;

        public LoadingHandler(NOGLoading loading) {
            loadingRef = new WeakReference<>(loading);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NOGLoading loading = loadingRef.get();
            if (msg.what == 1) {
                try {
                    // A stopLoading before the message fires nulls mContext, so the late message
                    // shows nothing.
                    if (loading.mContext == null) {
                        return;
                    }
                    AppCompatDialog alertDialog = new AppCompatDialog(loading.mContext, R.style.dialog);
                    alertDialog.setCancelable(false);
                    View dialogView = View.inflate(loading.mContext, R.layout.nog_sdk_loading_layout, null);
                    NOGUtils.startRotateAnimation((ImageView) (dialogView.findViewById(R.id.ls_sdk_loding)));
                    alertDialog.setContentView(dialogView);
                    // Added before show() and removed again if show() throws, so mLoaders holds
                    // only dialogs that were shown.
                    loading.mLoaders.add(alertDialog);
                    try {
                        alertDialog.show();
                    } catch (RuntimeException e) {
                        loading.mLoaders.remove(alertDialog);
                        throw e;
                    }
                } catch (Exception e) {
                    NorreDorUtils.logError("try异常:  " + e);
                }
            }
        }
    }
}
