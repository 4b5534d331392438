/*
 * A login form view that inflates its layout and keeps the login button's enabled state and color
 * in step with whether both the account and password fields are filled. A tap on the login button
 * first clears stored user data and signals logout to the anti-addiction manager, then validates
 * the input. If the input passes, it posts a device-login request. Both local validation errors
 * and the request callback go through onLoginCallback, which passes success to the inherited
 * callbackListener and shows errors as a toast in promptView. The back button reports
 * NOG_SDK_CLICK_BACK to the same callbackListener.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.xm.xmantiaddiction.XMAntiAddictionManager;

import java.util.HashMap;

import alravo.nog_sdk_util.NorreDorUtils;
import alravo.internal.impl.NumberOneGameSDKImpl;
import dralavan.nog_sdk_for.dralavan.AccountLoginCallback;
import dralavan.nog_sdk_for.dralavan.nog_sdk_void.BaseLayoutView;
import sdk.core.impl.http.RequestBuilder;

public class AccountLoginView extends BaseLayoutView implements View.OnClickListener {

    public EditTextDeleteOrLook accountInput;
    public EditTextDeleteOrLook passwordInput;
    public GradientTextView loginButton;
    public PromptView promptView;

    public AccountLoginView(@NonNull Context context) {
        super(context);
    }

    public AccountLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_account_login_view_dialog_layout;
    }

    @Override
    public void initView(View parentView, AttributeSet attrs) {
        this.accountInput = parentView.findViewById(R.id.ls_sdk_login_account);
        this.passwordInput = parentView.findViewById(R.id.ls_sdk_login_password);
        this.loginButton = parentView.findViewById(R.id.ls_sdk_login_btn);
        this.promptView = parentView.findViewById(R.id.ls_sdk_login_prompt);
        bindListeners(parentView);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ls_sdk_login_btn) {
            // The cast requires defaultSDK to return a NumberOneGameSDKImpl; any other
            // implementation would throw ClassCastException here.
            NumberOneGameSDKImpl sdk = (NumberOneGameSDKImpl) NumberOneGameSDK.defaultSDK();
            String account = accountInput.getText().toString();
            String password = passwordInput.getText().toString();
            // Local validation errors and the network result both use this one listener, so both
            // go through onLoginCallback.
            NOGCallbackListener<UserInfo> listener = (code, message, data) -> onLoginCallback(code, message, data);
            // These two calls run before validation, so even a rejected empty field drops prior
            // user data and the anti-addiction session.
            NORREDORManage.getInstance().removeUserData();
            XMAntiAddictionManager.getInstance().onLogout();
            // Only zero length is rejected; an account of a single space passes this check.
            if (TextUtils.isEmpty(account)) {
                listener.callback(NOGEnumerate.NOG_SDK_LOGIN_ACCOUNT_LOGIN_ERROE, "账号不能为空", null);
            } else if (TextUtils.isEmpty(password)) {
                listener.callback(NOGEnumerate.NOG_SDK_LOGIN_ACCOUNT_LOGIN_ERROE, "密码不能为空", null);
            } else {
                HashMap params = new HashMap<>();
                params.put("username", account);
                // The password is sent only as the NOGUtils.MD5 value of the typed text.
                params.put("password", NOGUtils.MD5(password));
                params.put("gameId", NORREDORManage.getInstance().getKeGameId());
                // idfa and iosVersion are sent as empty strings.
                params.put("idfa", "");
                params.put("imei", NOGUtils.getIMEI(sdk.getApplication()));
                params.put("oaid", NORREDORManage.getInstance().getOaid());
                params.put("android", NOGUtils.getAndroidId(sdk.getApplication()));
                params.put("deviceId", NORREDORManage.getInstance().loginRegisterUUID());
                params.put("channelId", NORREDORManage.getInstance().getChannelId());
                params.put("deviceName", NOGUtils.getDeviceBrand());
                params.put("deviceType", NOGUtils.getSystemModel());
                // The value joins the app's version code and name, e.g. code 12 and name "1.2.0"
                // give "12(1.2.0)".
                params.put("androidVersion", NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")");
                params.put("iosVersion", "");
                NorreDorUtils.reportShowActivity("1008", "10080");
                // AccountLoginCallback is handed the same listener, so any result it reports with
                // it reaches onLoginCallback.
                new RequestBuilder().params(params).build()
                        .post("/sdk/api/deviceLogin", new AccountLoginCallback(sdk, listener));
            }
        } else if (view.getId() == R.id.ls_sdk_btn_back) {
            // Back taps are ignored until a callbackListener has been set.
            if (this.callbackListener != null) {
                this.callbackListener.callback(NOGEnumerate.NOG_SDK_CLICK_BACK, null);
            }
        }
    }

    /**
     * The actionListener fields are assigned, not added to, so any listener set earlier on either
     * field is replaced. Both handlers re-evaluate the login button on every text change.
     */
    public final void bindListeners(View parentView) {
        loginButton.setOnClickListener(this);
        parentView.findViewById(R.id.ls_sdk_btn_back).setOnClickListener(this);
        accountInput.actionListener = new EditTextDeleteOrLook.TextActionListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshLoginButton(AccountLoginView.this);
            }
        };
        passwordInput.actionListener = new EditTextDeleteOrLook.TextActionListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshLoginButton(AccountLoginView.this);
            }
        };
    }

    /**
     * Codes other than success and the login error are ignored. `message + ""` turns a null
     * message into the text "null".
     */
    private void onLoginCallback(NOGEnumerate code, String message,@Nullable UserInfo data) {
        if (code == NOGEnumerate.NOG_SDK_LOGIN_ACCOUNT_LOGIN_SUCCESS) {
            if (this.callbackListener != null) {
                this.callbackListener.callback(code, data);
            }
        } else if (code == NOGEnumerate.NOG_SDK_LOGIN_ACCOUNT_LOGIN_ERROE) {
            if (this.promptView != null) {
                this.promptView.showToast(message + "");
            }
        }
    }

    /**
     * The button is enabled only when both fields have at least one character, e.g. account "a"
     * with an empty password leaves it disabled with the second color. This is called only from
     * text changes, so the button's state before the first edit comes from the layout.
     */
    public static void refreshLoginButton(AccountLoginView view) {
        if (view.passwordInput.getText().toString().length() > 0 && view.accountInput.getText().toString().length() > 0) {
            view.loginButton.setEnabled(true);
            view.loginButton.setBgColor(Color.parseColor("#2874FF"));
        } else {
            view.loginButton.setEnabled(false);
            view.loginButton.setBgColor(Color.parseColor("#93B9FF"));
        }
    }

}
