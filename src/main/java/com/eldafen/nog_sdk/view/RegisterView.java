/*
 * Drives an account registration form. It looks up its child views, keeps two flags recording
 * whether the current username and password pass local checks, and enables the register button
 * only when both flags are true. Text-change listeners on the two inputs revalidate the text, show
 * or hide the red error labels and refresh the button. A register click rechecks every field,
 * including that the confirmation matches, and then passes the input to the SDK's accountRegister.
 * Successes, back, go-to-login, protocol and privacy clicks and the phone sub-view's events are
 * forwarded to the inherited callbackListener, which is skipped when null.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGValueCallbackListener;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;

import dralavan.nog_sdk_for.dralavan.nog_sdk_void.BaseLayoutView;

public class RegisterView extends BaseLayoutView implements View.OnClickListener{

    public GradientTextView registerButton;
    public EditTextDeleteOrLook usernameInput, passwordInput, confirmPasswordInput;

    public PromptView promptView;
    public LinearLayout phoneRegisterLayout;
    public TextView usernameErrorText, passwordErrorText;
    public NOGTabLayoutView tabLayout;
    public LinearLayout bindPhoneAccountLayout;
    public PhoneView phoneView;
    /**
     * Both flags start false, so the register button stays disabled until each input has passed
     * validation on a text change; focus changes never update these flags.
     */
    public boolean usernameValid = false;
    public boolean passwordValid = false;

    public RegisterView(@NonNull Context context) {
        super(context);
    }

    public RegisterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the flag and returns the same value, so a caller can record and test a validation
     * result in one expression.
     */
    public static boolean setUsernameValid(RegisterView registerView, boolean valid) {
        registerView.usernameValid = valid;
        return valid;
    }

    public static boolean setPasswordValid(RegisterView registerView, boolean valid) {
        registerView.passwordValid = valid;
        return valid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_register_dialog_layout;
    }

    @Override
    public void initView(View view, AttributeSet attrs) {
        // Every field is resolved from the inflated layout here; the listeners in bindListeners
        // dereference these fields, so bindListeners must run after all the lookups.
        tabLayout = view.findViewById(R.id.ls_sdk_registered_tablayout);
        phoneView =  view.findViewById(R.id.ls_sdk_register_phone);
        bindPhoneAccountLayout =  view.findViewById(R.id.ls_sdk_bind_phone_account);
        registerButton = view.findViewById(R.id.ls_sdk_register_btn);
        usernameInput = view.findViewById(R.id.ls_sdk_register_username);
        passwordInput = view.findViewById(R.id.ls_sdk_register_password);
        confirmPasswordInput = view.findViewById(R.id.ls_sdk_register_reset_password);
        promptView = view.findViewById(R.id.ls_sdk_register_prompt);
        phoneRegisterLayout = view.findViewById(R.id.ls_sdk_phone_register);
        usernameErrorText = view.findViewById(R.id.ls_sdk_register_prompt_one);
        passwordErrorText = view.findViewById(R.id.ls_sdk_register_prompt_tow);
        tabLayout.setMode(NOGTabLayoutView.TabMode.REGISTER);
        // The tab view's back image may be absent, hence the null check before showing it.
        if (tabLayout.backImage != null) {
            tabLayout.backImage.setVisibility(VISIBLE);
        }
        // Sets the widget's lower-case flag on the username field only; the password fields keep
        // their case.
        usernameInput.forceLowerCase = true;
        bindListeners(view);
    }

    // 绑定监听器
    public final void bindListeners(View view) {
        registerButton.setOnClickListener(this);

        view.findViewById(R.id.ls_sdk_register_user_protocol).setOnClickListener(this);
        view.findViewById(R.id.ls_sdk_register_privacy_policy).setOnClickListener(this);

        tabLayout.tabListener = new NOGTabLayoutView.TabListener() {

            @Override
            public void onTabSelected(String tabName) {
                // Only the exact phone-registration tab name shows the phone view and phone
                // layout; any other name, including null, shows the account layout. All three
                // visibilities are set together, so only one mode is visible at a time.
                if ("手机注册".equals(tabName)) {
                    phoneView.setVisibility(View.VISIBLE);// 显示布局
                    bindPhoneAccountLayout.setVisibility(View.GONE);// 隐藏布局
                    phoneRegisterLayout.setVisibility(View.VISIBLE);// 显示布局
                } else {
                    phoneView.setVisibility(View.GONE);// 隐藏布局
                    bindPhoneAccountLayout.setVisibility(View.VISIBLE);  // 显示布局
                    phoneRegisterLayout.setVisibility(View.GONE);// 隐藏布局
                }
            }

            @Override
            public void onBack() {
                // callbackListener is inherited; it is read into a local and null-checked because
                // the host may not have set one.
                NOGValueCallbackListener valueListener = RegisterView.this.callbackListener;
                if (valueListener != null) {
                    valueListener.callback(NOGEnumerate.REGISTER_BACK, null);
                }
            }
        };

        // 为前往登录按钮添加监听器
        view.findViewById(R.id.ls_sdk_phone_go_login).setOnClickListener(this::onGoLoginClick);

        phoneView.callbackListener = new NOGValueCallbackListener() {
            @Override
            public void callback(NOGEnumerate eventType, Object isSuccess) {
                // The phone view's result is cast to UserInfo before forwarding; null passes
                // through the cast, but any other type would throw ClassCastException here.
                UserInfo userInfo = (UserInfo) isSuccess;
                NOGValueCallbackListener valueListener = RegisterView.this.callbackListener;
                if (valueListener != null) {
                    valueListener.callback(eventType, userInfo);
                }
            }

            @Override
            public void valueCallback(NOGEnumerate eventType, String message) {

                NOGValueCallbackListener valueListener = RegisterView.this.callbackListener;
                if (valueListener != null) {
                    valueListener.valueCallback(eventType, message);
                }

                // Every event is forwarded to the host first; only the prompt-info event is also
                // shown as a toast in this view.
                if (eventType == NOGEnumerate.REGISTER_LOGIN_PROMPT_INFO_TEXT) {
                    if (promptView != null) {
                        promptView.showToast(message);
                    }
                }
            }
        };

        usernameInput.actionListener = new EditTextDeleteOrLook.TextActionListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在文本变化时进行验证
                setUsernameValid(RegisterView.this, validateUsername(RegisterView.this, usernameInput.getText().toString()));
                // Each keystroke recomputes the flag from the full current text and then refreshes
                // the button, so the button reflects the latest validity of both fields.
                updateRegisterButton(RegisterView.this);
            }

            @Override
            public void onFocusChanged(boolean isFocused) {
                // Gaining focus only refreshes the error label; the validity flag and the button
                // are left unchanged.
                if (isFocused) {
                    validateUsername(RegisterView.this, usernameInput.getText().toString());
                }
            }
        };

        passwordInput.actionListener = new EditTextDeleteOrLook.TextActionListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在文本变化时进行验证
                setPasswordValid(RegisterView.this, validatePassword(RegisterView.this, s.toString()));
                updateRegisterButton(RegisterView.this);
            }

            @Override
            public void onFocusChanged(boolean isFocused) {
                if (isFocused) {
                    validatePassword(RegisterView.this, passwordInput.getText().toString());
                }
            }
        };
    }

    // 切到登录
    private void onGoLoginClick(View view) {
        NOGValueCallbackListener valueListener = callbackListener;
        if (valueListener != null) {
            valueListener.callback(NOGEnumerate.LOGIN_GO_LOGIN, null);
        }
    }

    // 验证用户名输入
    public static boolean validateUsername(RegisterView registerView, String username) {
        // Rules run in a fixed order and only the first failing rule's message is shown: length,
        // spaces, a leading digit, then allowed characters. For example, a name that passes
        // checkLength but contains a space and starts with a digit reports only the space message.
        // On success the label becomes INVISIBLE, so it keeps its layout space.
        if (!NOGUtils.checkLength(username)) {
            registerView.showError(registerView.usernameErrorText, "长度为6-20个字符");
        }else if (username.contains(" ")){
            registerView.showError(registerView.usernameErrorText, "不能包含空格");
        }else if (NOGUtils.checkFrist(username)){
            registerView.showError(registerView.usernameErrorText, "首字母不能是数字");
        }else if (!NOGUtils.isOkl(username)){
            registerView.showError(registerView.usernameErrorText, "只能填写字母与数字");
        } else {
            registerView.usernameErrorText.setVisibility(INVISIBLE);
            return true;
        }

        return false;
    }

    // 验证密码输入
    public static boolean validatePassword(RegisterView registerView, String password) {
        // Only length and spaces are checked for passwords, so a leading digit or non-alphanumeric
        // characters pass this method.
        if (!NOGUtils.checkLength(password)) {
            registerView.showError(registerView.passwordErrorText, "长度为6-20个字符");
        }else if (password.contains(" ")){
            registerView.showError(registerView.passwordErrorText, "不能包含空格");
        } else {
            registerView.passwordErrorText.setVisibility(INVISIBLE);
            return true;
        }

        return false;
    }

    // 显示错误信息
    public final void showError(TextView textView, String message) {
        // The label is made visible and restyled red with a warning icon on its left; each call
        // overwrites the text, so only the latest message shows.
        textView.setVisibility(View.VISIBLE);
        textView.setText(message);
        textView.setTextColor(Color.parseColor("#E81616"));
        Drawable drawable = getResources().getDrawable(R.mipmap.nog_sdk_icon_jg);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setCompoundDrawablePadding(7);
    }

    // 更新注册按钮的显示状态
    public static void updateRegisterButton(RegisterView registerView) {
        // Enabled with solid orange only when both flags are true; otherwise the same orange with
        // alpha 0x4d (about 30% opacity) marks it disabled.
        if (registerView.usernameValid && registerView.passwordValid) {
            registerView.registerButton.setEnabled(true);
            registerView.registerButton.setBgColor(Color.parseColor("#FF9921"));

        } else {
            registerView.registerButton.setEnabled(false);
            registerView.registerButton.setBgColor(Color.parseColor("#4dFF9921"));
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatch is by view id; this handler serves the register button and the protocol and
        // privacy links bound in bindListeners.
        if (v.getId() == R.id.ls_sdk_register_btn){

            NumberOneGameSDK norreDor = NumberOneGameSDK.defaultSDK();

            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            String pwd1 = confirmPasswordInput.getText().toString();

            // One listener is built per click and used both for local validation failures and for
            // the SDK's reply, so errors from either path reach the prompt toast the same way.
            // Events other than success and error are ignored.
            NOGCallbackListener<UserInfo> object = new NOGCallbackListener() {
                @Override
                public void callback(NOGEnumerate enumerate, String s, Object object) {

                    UserInfo userInfo = (UserInfo) object;
                    if (enumerate == NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_SUCCESS){ // 注册成功
                        NOGValueCallbackListener valueListener = RegisterView.this.callbackListener;
                        if (valueListener != null) {
                            valueListener.callback(enumerate, userInfo);
                        }
                    }else if (enumerate == NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR){ // 失败
                        if (promptView != null) {
                            // Concatenating with an empty string turns a null message into the
                            // text "null" instead of throwing.
                            promptView.showToast(""+ s);
                        }
                    }

                }
            };

            // Stored user data is cleared on every register click before any validation, so even a
            // rejected attempt clears it.
            NORREDORManage.getInstance().removeUserData();

            // Empty fields are rejected first with one combined message, before the per-field
            // rules run.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(pwd1)) {
                object.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, "账号密码不能为空", null);
                return;
            }

            // 校验账号
            String usernameResult;
            // Repeats validateUsername's rule order without touching the error labels; the success
            // text is compared afterwards, so the assigned text and the equals check must stay
            // identical.
            if (!NOGUtils.checkLength(username)) {
                usernameResult = "长度为6-20个字符";
            } else if (username.contains(" ")) {
                usernameResult = "不能包含空格";
            } else if (NOGUtils.checkFrist(username)) {
                usernameResult = "首字母不能是数字";
            } else if (!NOGUtils.isOkl(username)) {
                usernameResult = "只能填写字母与数字";
            } else {
                usernameResult = "账号校验通过";
            }
            if (!"账号校验通过".equals(usernameResult)) {
                object.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, usernameResult, null);
                return;
            }

            // 校验密码
            String passwordResult;
            // Same pattern as the username block, with only the length and space rules; its
            // success text must also match the check below.
            if (!NOGUtils.checkLength(password)) {
                passwordResult = "长度为6-20个字符";
            } else if (password.contains(" ")) {
                passwordResult = "不能包含空格";
            } else {
                passwordResult = "密码校验通过";
            }
            if (!"密码校验通过".equals(passwordResult)) {
                object.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, passwordResult, null);
                return;
            }
            // The confirmation is compared only after the password itself passes, so a short
            // password with a mismatched confirmation reports the length message, not the
            // mismatch.
            if (!password.equals(pwd1)) {
                object.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, "两次密码需一致", null);
                return;
            }

            // 提交注册请求
            norreDor.accountRegister(username, password, pwd1, object);
        }else if (v.getId() == R.id.ls_sdk_register_user_protocol){
            // Protocol and privacy clicks are only reported to the host; this view opens nothing
            // itself.
            NOGValueCallbackListener valueListener = callbackListener;
            if (valueListener != null) {
                valueListener.callback(NOGEnumerate.REGISTER_USER_PROTOCOL, null);
            }
        }else if (v.getId() == R.id.ls_sdk_register_privacy_policy){
            NOGValueCallbackListener valueListener = callbackListener;
            if (valueListener != null) {
                valueListener.callback(NOGEnumerate.REGISTER_PRIVACY_POLICY, null);
            }
        }

    }
}
