/*
 * Builds a phone-number plus SMS-code login form on top of BaseLayoutView, which supplies the
 * layout id and calls initView with the inflated view. Text listeners keep the get-code link
 * enabled only while the phone field holds exactly 11 characters, and keep the login button
 * enabled only while the code field is non-empty. Tapping get-code asks the SDK to send a code
 * and, on success or error, starts a 60-second countdown that disables the link. Tapping login
 * clears the stored session, checks both fields, and posts the encrypted phone, the code and
 * device details to the phone-login endpoint.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.util.AESCipher;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.xm.xmantiaddiction.XMAntiAddictionManager;

import java.util.WeakHashMap;

import alravo.internal.impl.NumberOneGameSDKImpl;
import dralavan.nog_sdk_for.dralavan.PhoneLoginCallback;
import dralavan.nog_sdk_for.dralavan.nog_sdk_void.BaseLayoutView;
import sdk.core.internal.net.ApiMethod;
import sdk.core.internal.net.api.ApiClient;
import alravo.nog_sdk_util.NorreDorUtils;

public class PhoneLoginView extends BaseLayoutView {

    /**
     * These public view fields are filled in by initView and stay null until it has run; the
     * countdown and enable helpers null-check them for that reason.
     */
    public EditTextDeleteOrLook phoneEdit;
    public AppCompatEditText codeEdit;
    public TextView getCodeView;
    public GradientTextView loginButton;

    public PhoneLoginView(@NonNull Context context) {
        super(context);
    }

    public PhoneLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_phone_login_view_layout;
    }

    @Override
    public void initView(View view, AttributeSet attrs) {
        // The rest of initView dereferences all four views without checks, so the layout must
        // contain every one of these ids.
        phoneEdit = view.findViewById(R.id.ls_sdk_phone);
        codeEdit = view.findViewById(R.id.ls_sdk_verify_code);
        getCodeView = view.findViewById(R.id.ls_sdk_get_verify);
        loginButton = view.findViewById(R.id.ls_sdk_login_btn);

        phoneEdit.actionListener = new EditTextDeleteOrLook.TextActionListener() {
            @Override
            public void onClear() {
                setGetCodeEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked, not the digits: 10 characters disable the link, 11
                // enable it, and 12 disable it again.
                setGetCodeEnabled(s.length() == 11);
            }
        };

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A single character in the code field is enough to enable login; clearing the
                // field disables the button and switches it to the paler colour.
                if (s.length() != 0) {
                    if (loginButton != null) {
                        loginButton.setEnabled(true);
                        loginButton.setBgColor(Color.parseColor("#2874FF"));
                    }
                } else {
                    if (loginButton != null) {
                        loginButton.setEnabled(false);
                        loginButton.setBgColor(Color.parseColor("#93B9FF"));
                    }
                }
            }
        });

        getCodeView.setOnClickListener(this::onGetCodeClick);
        loginButton.setOnClickListener(this::onLoginClick);
    }

    /**
     * Both the enabled flag and the text colour change together, so the link never looks tappable
     * while it is disabled.
     */
    public final void setGetCodeEnabled(boolean enabled) {
        if (enabled) {
            if (getCodeView != null) {
                getCodeView.setEnabled(true);
                getCodeView.setTextColor(Color.parseColor("#2874FF"));
            }
        } else {
            if (getCodeView != null) {
                getCodeView.setEnabled(false);
                getCodeView.setTextColor(Color.parseColor("#93B9FF"));
            }
        }
    }

    private void onGetCodeClick(View view) {
        requestVerifyCode();
    }

    // Phone number + verification code login request
    private void onLoginClick(View view) {
        // The cast below requires defaultSDK to return a NumberOneGameSDKImpl, which supplies the
        // Application used for the device identifiers.
        NumberOneGameSDK sdk = NumberOneGameSDK.defaultSDK();
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        // This listener comes from the nog_sdk_void package and is built around this view. The
        // imported PhoneLoginCallback used later is a different class that wraps this listener.
        NOGCallbackListener<UserInfo> listener = new dralavan.nog_sdk_for.dralavan.nog_sdk_void.PhoneLoginCallback(this);
        NumberOneGameSDKImpl sdkImpl = (NumberOneGameSDKImpl) sdk;
        // The old session is cleared before validation runs, so even a rejected empty input logs
        // the previous user out of the anti-addiction manager.
        NORREDORManage.getInstance().removeUserData();
        XMAntiAddictionManager.getInstance().onLogout();
        // The phone is checked first, so if both fields are empty only the "phone number cannot be
        // empty" error is reported.
        if (TextUtils.isEmpty(phone)) {
            listener.callback(NOGEnumerate.NOG_SDK_PHONE_LONGIN_ERROR, "手机号不能为空", null);
        } else if (TextUtils.isEmpty(code)) {
            listener.callback(NOGEnumerate.NOG_SDK_PHONE_LONGIN_ERROR, "验证码不能为空", null);
        } else {
            WeakHashMap map = new WeakHashMap<>();
            map.put("code", code);
            // Only the phone number is encrypted; the verification code goes into the request as
            // typed.
            map.put("phone", AESCipher.aesEncrypt(phone));
            map.put("gameId", NORREDORManage.getInstance().getKeGameId());
            map.put("channelId", NORREDORManage.getInstance().getChannelId());
            map.put("idfa", "");
            map.put("imei", NOGUtils.getIMEI(sdkImpl.getApplication()));
            map.put("oaid", NORREDORManage.getInstance().getOaid());
            map.put("android", NOGUtils.getAndroidId(sdkImpl.getApplication()));
            map.put("deviceId", NORREDORManage.getInstance().loginRegisterUUID());
            map.put("deviceName", NOGUtils.getDeviceBrand());
            map.put("deviceType", NOGUtils.getSystemModel());
            // Despite the key, this holds the app's version code and name. For example, code 12
            // with name "1.2.0" gives "12(1.2.0)".
            map.put("androidVersion", NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")");
            map.put("iosVersion", "");
            NorreDorUtils.reportShowActivity("1024", "10240");
            WeakHashMap params = new WeakHashMap<>();
            WeakHashMap<String, String> headers = new WeakHashMap<>();
            // The entries are copied from map to params and then to requestParams. The headers map
            // is never filled, so the request carries no extra headers.
            params.putAll(map);
            WeakHashMap requestParams = new WeakHashMap<>();
            WeakHashMap<String, String> requestHeaders = new WeakHashMap<>();
            requestParams.putAll(params);
            requestHeaders.putAll(headers);
            ApiClient request = new ApiClient();
            request.setParams(requestParams, requestHeaders, null, null, null, 0, 0, true);
            PhoneLoginCallback responseCallback =
                    new PhoneLoginCallback(sdkImpl, listener);
            // The response is handled by the imported PhoneLoginCallback, which receives the SDK
            // impl and the view's listener.
            request.request(ApiMethod.POST, "/sdk/api/phoneLogin", responseCallback);
        }
    }


    /**
     * The timer runs for 60 s and ticks once per second. Integer division truncates, so 59 500 ms
     * left shows "重新获取(59)".
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (getCodeView != null) {
                getCodeView.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            // When the timer finishes, the label returns to the plain retry text and the link is
            // enabled again, which lets requestVerifyCode pass its text check once more.
            if (getCodeView != null) {
                getCodeView.setText("重新获取");
                setGetCodeEnabled(true);
            }
        }
    };

    public final void requestVerifyCode() {
        // A request is sent only while the label reads the initial or the plain retry text. During
        // a countdown the label carries a number, so taps are ignored.
        if ("获取验证码".equals(getCodeView.getText().toString()) || "重新获取".equals(getCodeView.getText().toString())) {
            NumberOneGameSDK.defaultSDK().phoneVerificationCode(phoneEdit.getText().toString(),
                    "login", "", "",
                    (enumerate, promptInfo, object) ->
                    {
                        if (enumerate == NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS) {
                            startCountDown();
                        } else if (enumerate == NOGEnumerate.NOG_SDK_API_REQUEST_ERROR) {
                            // On an error the prompt is passed to the inherited callbackListener,
                            // and the countdown still starts so the user cannot retry at once.
                            if (callbackListener != null) {
                                callbackListener.valueCallback(NOGEnumerate.REGISTER_LOGIN_PROMPT_INFO_TEXT, promptInfo + "");
                            }
                            startCountDown();
                        } else if (enumerate == NOGEnumerate.LOGIN_GO_GRAPH_CODE) {
                            // For this status the phone number is handed to callbackListener, and
                            // no countdown starts.
                            if (callbackListener != null) {
                                callbackListener.valueCallback(NOGEnumerate.LOGIN_GO_GRAPH_CODE, phoneEdit.getText().toString());
                            }
                        }

                    });
        }
    }

    public final void startCountDown() {
        if (countDownTimer != null) {
            // Cancelling first resets any countdown already running, so every successful request
            // restarts the full 60 s.
            countDownTimer.cancel();
            countDownTimer.start();
            setGetCodeEnabled(false);
        }
    }


}
