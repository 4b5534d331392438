/*
 * Hosts an AutoLoginView for the TYPE_UNICOM operator and passes its events on to the authListener
 * held by AuthThemeHolder. Success, failure (cancel or back key) and other-login events share the
 * mHasClick flag, so only the first of them reaches the listener while this activity lives; view
 * clicks are forwarded every time. The static mInstance points to the live activity from onCreate
 * until onDestroy, and both updates hold the class lock used by getUniInstance.
 */
package com.eldafen.nog_sdk.autologin.business.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.autologin.bean.source.TOperatorType;
import com.eldafen.nog_sdk.autologin.business.callback.OperatorLoginAuthListener;

import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.AuthThemeHolder;

public class UnicomLoginAuthActivity extends Activity implements AutoLoginView.AutoLoginListener {

    /**
     * Set by the first success, failure or other-login callback; later ones return early, so the
     * listener hears at most one outcome per activity.
     */
    public boolean mHasClick = false;
    public static UnicomLoginAuthActivity mInstance;

    private void callBackFailed() {
        if (mHasClick) {
            return;
        }
        mHasClick = true;
        OperatorLoginAuthListener authListener = AuthThemeHolder.getInstance().authListener;
        if (authListener != null) {
            authListener.onOperatorLoginAuthFailed();
        }
    }

    private void callBackSuccess() {
        if (mHasClick) {
            return;
        }
        mHasClick = true;
        OperatorLoginAuthListener authListener = AuthThemeHolder.getInstance().authListener;
        if (authListener != null) {
            authListener.onOperatorLoginAuthSuccess();
        }
    }

    private void callBackOther() {
        if (mHasClick) {
            return;
        }
        mHasClick = true;
        OperatorLoginAuthListener authListener = AuthThemeHolder.getInstance().authListener;
        if (authListener != null) {
            authListener.onOperatorLoginOther();
        }
    }

    /**
     * 将用户添加的控件点击事件通知给用户
     *
     * @param id 控件id
     */
    private void callbackViewClicked(int id) {
        OperatorLoginAuthListener authListener = AuthThemeHolder.getInstance().authListener;
        if (authListener != null) {
            authListener.onViewClick(id);
        }
    }

    public static synchronized UnicomLoginAuthActivity getUniInstance() {
        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the system is recreating the activity, so it finishes at
        // once instead of rebuilding the login view.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        AuthLoginThemeConfig config = AuthThemeHolder.getInstance().getThemeConfig();
        // The window theme applies only when window mode is on and a theme id other than -1 is
        // set, and setTheme runs before setContentView.
        if (null != config && config.isWindowMode() && config.getWindowThemeId() != -1) {
            setTheme(config.getWindowThemeId());
        }
        AutoLoginView autoLoginView = new AutoLoginView(this, this,
                AuthThemeHolder.getInstance().mobile, TOperatorType.TYPE_UNICOM);
        setContentView(autoLoginView);
        synchronized (UnicomLoginAuthActivity.class) {
            mInstance = this;
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (UnicomLoginAuthActivity.class) {
            // Clears the reference only if it still points here, so a newer instance registered in
            // its own onCreate is not wiped when an older one is destroyed.
            if (mInstance == this) {
                mInstance = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断返回键是否被点击
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the back key is reported, as a failure; the event is not marked as handled.
            callBackFailed();
        }
        return false;
    }

    @Override
    public void onCancelLogin() {
        callBackFailed();
    }

    @Override
    public void onLogin() {
        callBackSuccess();
    }

    @Override
    public void onOtherLogin() {
        callBackOther();
    }

    @Override
    public void onViewClicked(int id) {
        callbackViewClicked(id);
    }

    @Override
    public void onPrivacyCheckChanged(boolean checked) {
    }
}
