/*
 * A dialog that binds a phone number to the current account using an SMS code, and offers a WeChat
 * binding. initView finds the views and calls setupViews, which wires the click handlers, the
 * resend countdown and an image-code dialog. It also registers a receiver for WeChat binding
 * responses, and onDestroy unregisters it. onClick sends one of three requests, and each result
 * comes back to a private handler. On success, a handler notifies the SDK-wide listener and this
 * dialog's callbackListener, then dismisses the dialog.
 */
package core.platform.sdk.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.util.AESCipher;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.view.EditTextDeleteOrLook;
import com.eldafen.nog_sdk.view.GradientTextView;
import com.eldafen.nog_sdk.view.PromptView;

import sdkcore.ui.view.dialog.GraphCodeDialog;
import sdk.internal.ui.dialog.PhoneInputWatcher;
import sdk.internal.ui.dialog.ResendCountDownTimer;

import java.util.HashMap;

import alravo.internal.impl.NumberOneGameSDKImpl;
import dralavan.nog_sdk_for.dralavan.BindPhoneCallback;
import norredor.core.internal.dialog.BaseDialogFragment;
import sdk.core.impl.http.RequestBuilder;
import alravo.nog_sdk_util.NorreDorUtils;

/**
 * 绑定新手机
 */
public class BindPhoneDialog extends BaseDialogFragment implements View.OnClickListener {

    public EditTextDeleteOrLook phoneEdit;
    public AppCompatEditText verifyCodeEdit;
    public TextView getVerifyText;
    public GradientTextView loginButton;
    /**
     * Shared by restartCountDown and onPhoneCodeResult, so every restart path goes through this
     * one timer instance.
     */
    public CountDownTimer countDownTimer;
    public LinearLayout bindWechatLayout;
    /**
     * Created once in setupViews and shown again each time the server asks for an image code.
     */
    public GraphCodeDialog graphCodeDialog;
    public UnionBindReceiver unionReceiver;
    public PromptView promptView;

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_bind_phone_dialog_layout;
    }

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {
        phoneEdit = parentView.findViewById(R.id.ls_sdk_phone);
        verifyCodeEdit = parentView.findViewById(R.id.ls_sdk_verify_code);
        getVerifyText = parentView.findViewById(R.id.ls_sdk_get_verify);
        loginButton = parentView.findViewById(R.id.ls_sdk_login_btn);
        bindWechatLayout = parentView.findViewById(R.id.ls_sdk_bind_wechat);
        promptView = parentView.findViewById(R.id.ls_sdk_bind_phone_prompt);
        parentView.findViewById(R.id.ls_sdk_btn_close).setOnClickListener(v -> onCloseClick(v));

        setupViews();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("union_binding_response");
        unionReceiver = new UnionBindReceiver();
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver. The
        // registration is undone in onDestroy.
        getActivity().registerReceiver(unionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        NorreDorUtils.reportShowActivity("1013", "10130");
    }

    @Override
    public void listenerBackKey() {
        // The back key closes the dialog the same way the close button does, allowing state loss.
        dismissAllowingStateLoss();
    }

    public class UnionBindReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with a missing or empty response code is ignored, so unionLogin runs
            // only with a usable code.
            if ("union_binding_response".equals(action)) {
                String code = intent.getStringExtra("nog_wechat_sdk_response_code");
                if (!TextUtils.isEmpty(code)) {
                    loginWithUnion(code);
                }
            }
        }
    }

    public final void loginWithUnion(String code) {
        // The code from the broadcast is passed to unionLogin, and the result is handled by
        // onWechatBindResult.
        NumberOneGameSDK.defaultSDK().unionLogin(false, code, (type, msg, data) -> {
            onWechatBindResult(type, msg, data);
        });
    }

    /**
     * Success passes the account's WeChat nickname to both listeners and then closes the dialog.
     * Failure only shows the message and leaves the dialog open, so the user can retry. Other
     * result types do nothing.
     */
    private void onWechatBindResult(NOGEnumerate type, String msg, UserInfo data) {
        if (type == NOGEnumerate.NOG_SDK_WECHAT_BIND_SUCCESS) {
            HashMap<String, Object> wechatBindSDKMap = new HashMap<>();
            wechatBindSDKMap.put("WechatNickName", data.wxNickname);
            if (((NumberOneGameSDKImpl) NumberOneGameSDK.defaultSDK()).unifiedListener != null)
                ((NumberOneGameSDKImpl) NumberOneGameSDK.defaultSDK()).unifiedListener.callback(type, "微信绑定成功", wechatBindSDKMap);
            if (callbackListener != null) callbackListener.callback(type, wechatBindSDKMap);
            NorreDorUtils.reportShowActivity("1016", "10161");
            dismissAllowingStateLoss();
        }else if(type == NOGEnumerate.NOG_SDK_WECHAT_BIND_FAILED){
            // Appending "" turns a null message into the text "null" instead of passing null to
            // showToast.
            if (promptView != null) promptView.showToast(msg + "");
            NorreDorUtils.reportShowActivity("1016", "10162");
        }
    }

    private void onUnionRequestResult(NOGEnumerate type, String msg, String data) {
        // Every result type, success included, only shows the message here.
        if (promptView != null) promptView.showToast(msg + "");
    }

    public void setupViews() {
        graphCodeDialog = new GraphCodeDialog();
        Bundle graphBundle = new Bundle();
        graphBundle.putBoolean("arg_is_login", false);
        graphCodeDialog.setArguments(graphBundle);
        // When GraphCodeDialog fires its listener, the resend countdown starts over here as well.
        graphCodeDialog.listener = () -> {
            restartCountDown();
        };
        // The countdown is 60000 ms long and ticks every 1000 ms, which gives 60 one-second ticks.
        countDownTimer = new ResendCountDownTimer(this, 60000L, 1000L);

        // Both buttons start disabled, and this class never enables them itself.
        getVerifyText.setEnabled(false);
        getVerifyText.setOnClickListener(this);

        loginButton.setEnabled(false);
        loginButton.setOnClickListener(this);

        phoneEdit.actionListener = new PhoneInputWatcher(this);

        bindWechatLayout.setOnClickListener(this);
    }

    /**
     * Cancelling before starting makes a running countdown begin again from its full 60 seconds.
     * Before setupViews runs, the timer is null and this does nothing.
     */
    public final void restartCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ls_sdk_get_verify) {//获取验证码
            // A request is sent only when the label reads exactly one of these two strings. Any
            // other label text makes the tap do nothing.
            if ("获取验证码".equals(getVerifyText.getText().toString()) || "重新获取".equals(getVerifyText.getText().toString())) {
                NumberOneGameSDK.defaultSDK().phoneVerificationCode(phoneEdit.getText().toString(), "bindPhone", "", "", (type, msg, data) -> {
                    onPhoneCodeResult(type, msg, data);
                });
            }
        } else if (v.getId() == R.id.ls_sdk_login_btn) {//绑定手机号
            NumberOneGameSDK sdk = NumberOneGameSDK.defaultSDK();
            String phone = phoneEdit.getText().toString();
            String code = verifyCodeEdit.getText().toString();
            NOGCallbackListener<UserInfo> listener = (type, msg, data) -> {
                onBindPhoneResult(type, msg, data);
            };
            NumberOneGameSDKImpl sdkImpl = (NumberOneGameSDKImpl) sdk;
            // This event is reported on every tap of the bind button. Each local rejection below
            // also reports the failure event.
            NorreDorUtils.reportShowActivity("1015", "10150");
            // The checks run in order: empty phone, then empty code, then an account that already
            // has a phone. For example, an empty phone field goes straight to onBindPhoneResult as
            // a failure and shows "手机号不能为空" without any network call.
            if (TextUtils.isEmpty(phone)) {
                listener.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, "手机号不能为空", null);
                NorreDorUtils.reportShowActivity("1015", "10152");
            } else if (TextUtils.isEmpty(code)) {
                listener.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, "验证码不能为空", null);
                NorreDorUtils.reportShowActivity("1015", "10152");
            } else if (!TextUtils.isEmpty(NORREDORManage.getInstance().getPhone())) {
                listener.callback(NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED, "该账号手机号已经绑定过", null);
                NorreDorUtils.reportShowActivity("1015", "10152");
            } else {
                HashMap<String, Object> bindPhoneParams = new HashMap<>();
                bindPhoneParams.put("captcha", code);
                // The phone is AES-encrypted before it is sent, while the captcha is sent as
                // typed. The gameId comes from NORREDORManage.
                bindPhoneParams.put("phone", AESCipher.aesEncrypt(phone));
                bindPhoneParams.put("gameId", NORREDORManage.getInstance().getKeGameId());
                // BindPhoneCallback gets the listener defined above, so the server's answer ends
                // up in onBindPhoneResult.
                new RequestBuilder().params(bindPhoneParams).build()
                        .post("/sdk/api/bindPhone", new BindPhoneCallback(sdkImpl, listener));
            }
        }else if (v.getId() == R.id.ls_sdk_bind_wechat) {
            // 绑定微信
            NumberOneGameSDK.defaultSDK().unionRequest(true, false, (type, msg, data) -> {
                onUnionRequestResult(type, msg, data);
            });
        }
    }

    /**
     * Success sends the SDK-wide listener a fixed success message, then notifies the dialog's own
     * listener and closes. Failure shows the message and keeps the dialog open for another try.
     */
    private void onBindPhoneResult(NOGEnumerate type, String msg, UserInfo data) {
        if (type == NOGEnumerate.NOG_SDK_BIND_PHONE_SUCCESS) {
            HashMap<String, Object> bindPhoneSDKMap = new HashMap<>();
            // The reported phone is read from NORREDORManage after success, not from the text field.
            bindPhoneSDKMap.put("sdkPhone", NORREDORManage.getInstance().getPhone());
            if (((NumberOneGameSDKImpl) NumberOneGameSDK.defaultSDK()).unifiedListener != null)
                ((NumberOneGameSDKImpl) NumberOneGameSDK.defaultSDK()).unifiedListener.callback(type, "手机号绑定成功", bindPhoneSDKMap);
            if (callbackListener != null) callbackListener.callback(type, bindPhoneSDKMap);
            dismissAllowingStateLoss();
        } else if (type == NOGEnumerate.NOG_SDK_BIND_PHONE_FAILED) {
            if (promptView != null) promptView.showToast(msg + "");
        }
    }

    /**
     * Both a sent code and a request error restart the countdown, so the user waits either way.
     * LOGIN_GO_GRAPH_CODE does not start the countdown. It opens the image-code dialog with the
     * current phone and the "bindPhone" code type.
     */
    private void onPhoneCodeResult(NOGEnumerate type, String msg, String data) {
        if (type == NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS) {//验证码已发送，重新开始倒计时
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.start();
            }
        } else if (type == NOGEnumerate.LOGIN_GO_GRAPH_CODE) {//获取短信图形验证码
            if (graphCodeDialog != null) {
                graphCodeDialog.phone = phoneEdit.getText().toString();
                graphCodeDialog.codeType = "bindPhone";
                // The GraphCodeDialog instance from setupViews is reused, with its phone and
                // codeType overwritten on every show.
                graphCodeDialog.showDialog(getFragmentManager(), "GraphCodeDialog");
            }
        } else if (type == NOGEnumerate.NOG_SDK_API_REQUEST_ERROR) {
            if (promptView != null) promptView.showToast(msg + "");
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a dialog destroyed before initView registered the receiver.
        if (unionReceiver != null) {
            getActivity().unregisterReceiver(unionReceiver);
        }
    }


    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }
}
