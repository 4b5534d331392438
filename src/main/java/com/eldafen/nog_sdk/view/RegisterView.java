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

import java.util.HashMap;
import java.util.WeakHashMap;

import dralavan.dralavan.dralavan.dralavan_2$nog_sdk_interface;
import dralavan.dralavan.dralavan.nog_sdk_goto.nog_sdk_try.nog_sdk_for;
import dralavan.dralavan.dralavan.nog_sdk_this.dralavan_2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterView extends dralavan_2 implements View.OnClickListener{

    public GradientTextView registerButton;
    public EditTextDeleteOrLook usernameInput, passwordInput, confirmPasswordInput;

    public PromptView promptView;
    public LinearLayout phoneRegisterLayout;
    public TextView usernameErrorText, passwordErrorText;
    public NOGTabLayoutView tabLayout;
    public LinearLayout bindPhoneAccountLayout;
    public PhoneView phoneView;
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
    public void dralavan(View view, AttributeSet attrs) {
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
        tabLayout.dralavan(NOGTabLayoutView.nog_sdk_new.REGISTER);
        if (tabLayout.nog_sdk_for != null) {
            tabLayout.nog_sdk_for.setVisibility(VISIBLE);
        }
        usernameInput.nog_sdk_new = true;
        bindListeners(view);
    }

    // 绑定监听器
    public final void bindListeners(View view) {
        registerButton.setOnClickListener(this);

        view.findViewById(R.id.ls_sdk_register_user_protocol).setOnClickListener(this);
        view.findViewById(R.id.ls_sdk_register_privacy_policy).setOnClickListener(this);

        tabLayout.nog_sdk_else = new NOGTabLayoutView.nog_sdk_int() {

            @Override
            public void dralavan(String tabName) {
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
            public void dralavan() {
                NOGValueCallbackListener valueListener = RegisterView.this.nog_sdk_if;
                if (valueListener != null) {
                    valueListener.callback(NOGEnumerate.REGISTER_BACK, null);
                }
            }
        };

        // 为前往登录按钮添加监听器
        view.findViewById(R.id.ls_sdk_phone_go_login).setOnClickListener(this::onGoLoginClick);

        phoneView.nog_sdk_if = new NOGValueCallbackListener() {
            @Override
            public void callback(NOGEnumerate eventType, Object isSuccess) {
                UserInfo userInfo = (UserInfo) isSuccess;
                NOGValueCallbackListener valueListener = RegisterView.this.nog_sdk_if;
                if (valueListener != null) {
                    valueListener.callback(eventType, userInfo);
                }
            }

            @Override
            public void valueCallback(NOGEnumerate eventType, String message) {

                NOGValueCallbackListener valueListener = RegisterView.this.nog_sdk_if;
                if (valueListener != null) {
                    valueListener.valueCallback(eventType, message);
                }

                if (eventType == NOGEnumerate.REGISTER_LOGIN_PROMPT_INFO_TEXT) {
                    if (promptView != null) {
                        promptView.dralavan(message);
                    }
                }
            }
        };

        usernameInput.nog_sdk_byte = new EditTextDeleteOrLook.nog_sdk_if() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在文本变化时进行验证
                setUsernameValid(RegisterView.this, validateUsername(RegisterView.this, usernameInput.getText().toString()));
                updateRegisterButton(RegisterView.this);
            }

            @Override
            public void dralavan(boolean isFocused) {
                if (isFocused) {
                    validateUsername(RegisterView.this, usernameInput.getText().toString());
                }
            }
        };

        passwordInput.nog_sdk_byte = new EditTextDeleteOrLook.nog_sdk_if() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在文本变化时进行验证
                setPasswordValid(RegisterView.this, validatePassword(RegisterView.this, s.toString()));
                updateRegisterButton(RegisterView.this);
            }

            @Override
            public void dralavan(boolean isFocused) {
                if (isFocused) {
                    validatePassword(RegisterView.this, passwordInput.getText().toString());
                }
            }
        };
    }

    // 切到登录
    private void onGoLoginClick(View view) {
        NOGValueCallbackListener valueListener = nog_sdk_if;
        if (valueListener != null) {
            valueListener.callback(NOGEnumerate.LOGIN_GO_LOGIN, null);
        }
    }

    // 验证用户名输入
    public static boolean validateUsername(RegisterView registerView, String username) {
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
        textView.setVisibility(View.VISIBLE);
        textView.setText(message);
        textView.setTextColor(Color.parseColor("#E81616"));
        Drawable drawable = getResources().getDrawable(R.mipmap.nog_sdk_icon_jg);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setCompoundDrawablePadding(7);
    }

    // 更新注册按钮的显示状态
    public static void updateRegisterButton(RegisterView registerView) {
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

        if (v.getId() == R.id.ls_sdk_register_btn){

            NumberOneGameSDK norreDor = NumberOneGameSDK.defaultSDK();

            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            String pwd1 = confirmPasswordInput.getText().toString();

            NOGCallbackListener<UserInfo> object = new NOGCallbackListener() {
                @Override
                public void callback(NOGEnumerate enumerate, String s, Object object) {

                    UserInfo userInfo = (UserInfo) object;
                    if (enumerate == NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_SUCCESS){ // 注册成功
                        NOGValueCallbackListener valueListener = RegisterView.this.nog_sdk_if;
                        if (valueListener != null) {
                            valueListener.callback(enumerate, userInfo);
                        }
                    }else if (enumerate == NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR){ // 失败
                        if (promptView != null) {
                            promptView.dralavan(""+ s);
                        }
                    }

                }
            };

            dralavan.dralavan.dralavan.dralavan_2 sdkImpl = (dralavan.dralavan.dralavan.dralavan_2) norreDor;
            NORREDORManage.getInstance().removeUserData();

            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(pwd1)) {
                object.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, "账号密码不能为空", null);
                return;
            }

            // 校验账号
            String usernameResult;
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
            if (!password.equals(pwd1)) {
                object.callback(NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_ERROR, "两次密码需一致", null);
                return;
            }

            // 组装注册参数
            HashMap params = new HashMap<>();
            params.put("password", NOGUtils.MD5(password));
            params.put("confirmPassword", NOGUtils.MD5(pwd1));
            params.put("username", username);
            params.put("gameId", NORREDORManage.getInstance().getKeGameId());
            params.put("channelId", NORREDORManage.getInstance().getChannelId());
            params.put("idfa", "");
            params.put("imei", NOGUtils.getIMEI(sdkImpl.getApplication()));
            params.put("oaid", NORREDORManage.getInstance().getOaid());
            params.put("android", NOGUtils.getAndroidId(sdkImpl.getApplication()));
            params.put("deviceId", NORREDORManage.getInstance().loginRegisterUUID());
            params.put("deviceName", NOGUtils.getDeviceBrand());
            params.put("deviceType", NOGUtils.getSystemModel());
            params.put("androidVersion", NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")");
            params.put("iosVersion", "");
            WeakHashMap headers = new WeakHashMap<>();
            WeakHashMap queries = new WeakHashMap<>();
            params.put("nonce", NOGUtils.getUUID());
            params.put("ts", System.currentTimeMillis());
            params.put("sign", NOGUtils.createSign(params));
            String json = NOGUtils.toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
            WeakHashMap requestHeaders = new WeakHashMap<>();
            WeakHashMap requestQueries = new WeakHashMap<>();
            requestHeaders.putAll(headers);
            requestQueries.putAll(queries);

            // 提交注册请求
            nog_sdk_for request = new nog_sdk_for();
            request.dralavan(requestHeaders, requestQueries, body, null, null, 0, 0, true);
            dralavan_2$nog_sdk_interface responseHandler = new dralavan_2$nog_sdk_interface(sdkImpl, object);
            request.dralavan(dralavan.dralavan.dralavan.nog_sdk_goto.dralavan_2.POST_RAW,
                    "/api/deviceRegister", responseHandler);
        }else if (v.getId() == R.id.ls_sdk_register_user_protocol){
            NOGValueCallbackListener valueListener = nog_sdk_if;
            if (valueListener != null) {
                valueListener.callback(NOGEnumerate.REGISTER_USER_PROTOCOL, null);
            }
        }else if (v.getId() == R.id.ls_sdk_register_privacy_policy){
            NOGValueCallbackListener valueListener = nog_sdk_if;
            if (valueListener != null) {
                valueListener.callback(NOGEnumerate.REGISTER_PRIVACY_POLICY, null);
            }
        }

    }
}
