/*
 * A login widget that takes a phone number and an SMS code. Typing an 11-character number enables
 * the get-code button. A tap requests a code through NumberOneGameSDK, and on success the code
 * input appears and a 60-second countdown disables the button. When all code digits are entered,
 * loginByPhone posts the encrypted phone number and device details to /api/phoneLogin and passes
 * the result to the inherited callbackListener. A failed login shakes and clears the code boxes
 * and reports the message as prompt text, while lastPhone ties the code input to the number the
 * code was sent to.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.util.AESCipher;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;

import java.util.WeakHashMap;

import alravo.internal.impl.NumberOneGameSDKImpl;
import dralavan.nog_sdk_for.dralavan.PhoneLoginCallback;
import dralavan.nog_sdk_for.dralavan.nog_sdk_void.BaseLayoutView;
import sdk.core.internal.net.ApiMethod;
import sdk.core.internal.net.api.ApiClient;

/**
 * 手机号验证码登录控件
 */
public class PhoneView extends BaseLayoutView {
    /**
     * 手机输入框
     */
    public EditTextDeleteOrLook phoneEdit;

    /**
     * 验证码
     */
    public VerificationCodeView codeView;

    /**
     * 获取验证码按钮
     */
    public GradientTextView getCodeView;

    /**
     * 获取上次获取验证码的手机号
     */
    public String lastPhone;

    /**
     * 获取验证码按钮倒计时
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long l) {
            // Integer division of the remaining milliseconds gives whole seconds, e.g. 42500 ms
            // shows "重新获取(42)"; while text like this is shown, onGetCodeClick ignores taps.
            if (getCodeView != null) {
                getCodeView.setText("重新获取(" + l / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            if (getCodeView != null) {
                getCodeView.setText("重新获取");
                // After 60 seconds the label goes back to exactly "重新获取", which onGetCodeClick
                // accepts again, and the button is re-enabled.
                setGetCodeButtonState(true);
            }
        }
    };

    public PhoneView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_phone_view_layout;
    }

    public PhoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(View view, AttributeSet attrs) {
        initViewAction(view);
    }

    /**
     * 初始化控件事件
     */
    private void initViewAction(View view) {
        phoneEdit = view.findViewById(R.id.ls_sdk_phone);
        codeView = view.findViewById(R.id.ls_sdk_veridied_code);
        getCodeView = view.findViewById(R.id.ls_sdk_get_veridied);

        phoneEdit.actionListener = new EditTextDeleteOrLook.TextActionListener() {
            @Override
            public void onClear() {
                setCodeViewVisible(false);
                setGetCodeButtonState(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked: any 11 characters enable the button, while 10 or 12
                // disable it.
                if (s.length() == 11) {
                    setGetCodeButtonState(true);
                } else {
                    setGetCodeButtonState(false);
                }

                // Once a code has been requested, the code input shows only while the field equals
                // lastPhone, so editing the number hides it and typing it back shows it again.
                if (!TextUtils.isEmpty(lastPhone)) {
                    setCodeViewVisible(lastPhone.equals(s.toString()));
                }
            }
        };
        getCodeView.setOnClickListener(this::onGetCodeClick);

        codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(final String verCode) {//输入完成时调用
                // Login starts as soon as the code view reports a complete code.
                PhoneView.loginByPhone(PhoneView.this, verCode);
            }
        });
    }

    /**
     * 设置验证码是否显示
     *
     * @param show
     */
    public final void setCodeViewVisible(boolean show) {
        // Returns if initView has not bound the views yet.
        if(codeView == null|| getCodeView == null) {
            return;
        }
        // 获取 getCodeView 的布局参数
        LinearLayout.LayoutParams getCodeViewParams = (LinearLayout.LayoutParams) getCodeView.getLayoutParams();

        if (show) {
            codeView.setVisibility(VISIBLE);// 显示 CodeView
            // The first child of the code view is taken as its first digit box and gets focus so
            // typing can start at once.
            EditText edit = (EditText) codeView.getChildAt(0);
            if (edit != null) {
                edit.setFocusable(true);
                edit.requestFocus();
            }

            // 调整 getCodeView 的上间距为 27dp
            getCodeViewParams.topMargin = NOGUtils.dp2px(context, 27f);
        } else {
            codeView.setVisibility(GONE);// 隐藏 CodeView

            // 调整 getCodeView 的上间距为 34dp
            getCodeViewParams.topMargin = NOGUtils.dp2px(context, 34f);
        }
    }

    /**
     * 根据当前状态设置按钮的 Enabled 状态和背景色
     */
    public final void setGetCodeButtonState(boolean canHint) {
        // 启用按钮
        if (canHint) {
            if (getCodeView != null) {
                getCodeView.setEnabled(true);
                getCodeView.setBgColor(Color.parseColor("#FF9921"));
            }
        } else {
            // 禁用按钮
            if (getCodeView != null) {
                getCodeView.setEnabled(false);

                getCodeView.setBgColor(Color.parseColor("#4dFF9921"));
            }
        }
    }

    /**
     * 获取按钮点击事件
     */
    private void onGetCodeClick(View view) {
        String text = getCodeView.getText().toString();

        // The label doubles as state: only the initial "获取验证码" or the finished "重新获取" lets a
        // request through, which blocks repeat requests during the countdown.
        if (!"获取验证码".equals(text) && !"重新获取".equals(text)) {
            return;
        }

        // The number is recorded before the request, so the text watcher and the graph-code branch
        // both use the number the code was requested for.
        lastPhone = phoneEdit.getText().toString();
        NumberOneGameSDK.defaultSDK().phoneVerificationCode(phoneEdit.getText().toString(), "login", "", "", (enumerate, promptInfo, object) -> {
            if (enumerate == NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS) {
                setCodeViewVisible(true);
                countDownTimer.start();
                setGetCodeButtonState(false);
            } else if (enumerate == NOGEnumerate.NOG_SDK_API_REQUEST_ERROR && callbackListener != null) {
                callbackListener.valueCallback(NOGEnumerate.REGISTER_LOGIN_PROMPT_INFO_TEXT, promptInfo);
            } else if (enumerate == NOGEnumerate.LOGIN_GO_GRAPH_CODE && callbackListener != null) {
                // For LOGIN_GO_GRAPH_CODE the stored number, not the prompt message, is handed to
                // the callback listener.
                callbackListener.valueCallback(NOGEnumerate.LOGIN_GO_GRAPH_CODE, lastPhone);
            }
        });
    }

    /**
     * 手机号登录
     */
    public static void loginByPhone(PhoneView view, String code) {
        NumberOneGameSDK sdk = NumberOneGameSDK.defaultSDK();
        String phone = view.phoneEdit.getText().toString();
        NOGCallbackListener<UserInfo> listener = (status, message, user) -> {
            if (status == NOGEnumerate.NOG_SDK_PHONE_LONGIN_SUCCESS && view.callbackListener != null) {
                // A successful phone login is reported to the caller as
                // NOG_SDK_PHONE_REGISTER_SUCCESS, together with the returned UserInfo.
                view.callbackListener.callback(NOGEnumerate.NOG_SDK_PHONE_REGISTER_SUCCESS, user);
            } else if (status == NOGEnumerate.NOG_SDK_PHONE_LONGIN_ERROR) {
                // On an error the code boxes shake and are cleared before the message is shown, so
                // the whole code has to be typed again.
                view.shakeCode();
                if (view.callbackListener != null) {
                    view.callbackListener.valueCallback(NOGEnumerate.REGISTER_LOGIN_PROMPT_INFO_TEXT, message);
                }
            }
        };
        // The cast requires the default SDK instance to be a NumberOneGameSDKImpl; any other type
        // throws ClassCastException before a request is made.
        NumberOneGameSDKImpl apiClient = (NumberOneGameSDKImpl) sdk;
        // Stored user data is removed before the input is checked, so even an empty phone number
        // or code leaves no earlier user stored.
        NORREDORManage.getInstance().removeUserData();
        // Empty input is answered through the same listener as a server error, so it also shakes
        // the code boxes and shows the prompt.
        if (TextUtils.isEmpty(phone)) {
            listener.callback(NOGEnumerate.NOG_SDK_PHONE_LONGIN_ERROR, "手机号不能为空", null);
        } else if (TextUtils.isEmpty(code)) {
            listener.callback(NOGEnumerate.NOG_SDK_PHONE_LONGIN_ERROR, "验证码不能为空", null);
        } else {
            WeakHashMap params = new WeakHashMap<>();
            params.put("code", code);
            // Only the phone number is AES-encrypted; the code and the device fields are sent as
            // plain values.
            params.put("phone", AESCipher.aesEncrypt(phone));
            params.put("gameId", NORREDORManage.getInstance().getKeGameId());
            params.put("channelId", NORREDORManage.getInstance().getChannelId());
            params.put("idfa", "");
            params.put("imei", NOGUtils.getIMEI(apiClient.getApplication()));
            params.put("oaid", NORREDORManage.getInstance().getOaid());
            params.put("android", NOGUtils.getAndroidId(apiClient.getApplication()));
            params.put("deviceId", NORREDORManage.getInstance().loginRegisterUUID());
            params.put("deviceName", NOGUtils.getDeviceBrand());
            params.put("deviceType", NOGUtils.getSystemModel());
            // Formatted as versionCode(versionName), e.g. code 12 and name "1.2.0" give
            // "12(1.2.0)".
            params.put("androidVersion", NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")");
            params.put("iosVersion", "");
            WeakHashMap bodyParams = new WeakHashMap<>();
            WeakHashMap headerParams = new WeakHashMap<>();
            bodyParams.putAll(params);
            WeakHashMap requestParams = new WeakHashMap<>();
            WeakHashMap requestHeaders = new WeakHashMap<>();
            // The header map stays empty, and every field is sent as a body parameter of the POST.
            requestParams.putAll(bodyParams);
            requestHeaders.putAll(headerParams);
            ApiClient request = new ApiClient();
            request.setParams(requestParams, requestHeaders, null, null, null, 0, 0, true);
            // The response is handled by PhoneLoginCallback, which is given the SDK instance and
            // the listener built above.
            request.request(ApiMethod.POST, "/api/phoneLogin", new PhoneLoginCallback(apiClient, listener));
        }
    }

    /**
     * 开始抖动动画
     */
    public final void shakeCode() {
        if(codeView == null) {
            return;
        }

        // Posting to the code view's message queue runs the animation on the UI thread, after the
        // work already queued there.
        codeView.post(this::startShake);
    }

    /**
     * 创建 shake 控件
     */
    private void startShake() {
        Animation shakeAnim = NOGUtils.shakeAnimation(5);

        shakeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 动画开始时将所有输入框背景设为错误样式
                codeView.setAllEditTextBg(R.drawable.et_error_bg);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 在动画结束后，清空所有 EditText 内容并恢复背景，焦点回到第一个输入框
                VerificationCodeView code = codeView;
                // Boxes are cleared from last to first, so the first box, reset last, ends up with
                // the focus; the loop expects codeCount children, all of them EditTexts.
                for (int i = code.codeCount - 1; i >= 0; i--) {
                    EditText edit = (EditText) code.getChildAt(i);
                    edit.setText("");
                    edit.setBackgroundResource(code.normalBgRes);
                    if (i == 0) {
                        edit.setCursorVisible(code.cursorVisible);
                        edit.requestFocus();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        codeView.startAnimation(shakeAnim);
    }
}
