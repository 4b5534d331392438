/*
 * Collects a real name and an ID card number and reports the verification result to the inherited
 * callbackListener. The two text watchers enable the verify button only when both fields are
 * non-empty. startVerify then checks the feature switch and any stored verification status, and
 * validates the input before calling XMAntiAddictionManager. Every outcome, local or remote, goes
 * through onVerifyResult. That method decides whether to notify the listener, show a toast, show
 * the success banner, or close the dialog.
 */
package sdk.core.impl.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.R;

import norredor.core.internal.dialog.BaseDialogFragment;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.eldafen.nog_sdk.view.GradientRelativeLayout;
import com.eldafen.nog_sdk.view.GradientTextView;
import com.eldafen.nog_sdk.view.PromptView;
import com.xm.xmantiaddiction.XMAntiAddictionManager;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

import alravo.internal.impl.NumberOneGameSDKImpl;
import dralavan.nog_sdk_for.dralavan.RealNameCallback;
import alravo.nog_sdk_util.NorreDorUtils;

/**
 * 实名认证弹框
 */
public class VerifyDialog extends BaseDialogFragment {

    public EditText nameInput;
    public EditText idCardInput;
    public GradientTextView verifyButton;
    public GradientRelativeLayout successLayout;
    public PromptView promptView;

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_verify_dialog_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        nameInput = view.findViewById(R.id.ls_sdk_verified_username);
        idCardInput = view.findViewById(R.id.ls_sdk_verified_card_id);
        verifyButton = view.findViewById(R.id.ls_sdk_verify);
        successLayout = view.findViewById(R.id.grl_verified_success);
        promptView = view.findViewById(R.id.ls_sdk_verified_prompt);
        // Must run after the fields above are bound, because the watchers and updateButtonState
        // dereference them.
        initListeners(view);
        //实名认证弹框展示
        NorreDorUtils.reportShowActivity("1026", "10261");
    }

    @Override
    public void listenerBackKey() {
        dismissAllowingStateLoss();
    }

    /**
     * 初始化监听事件
     */
    public final void initListeners(View view) {
        // Each edit to either field rechecks both fields, so the button state always matches the
        // current pair of inputs.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState(VerifyDialog.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState(VerifyDialog.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Leaving through back reports NO_VERIFY_STATUS with no detail before closing, so the
        // caller always gets an answer.
        view.findViewById(R.id.ls_sdk_btn_back).setOnClickListener(v -> onBackClick(v));

        // This is the same view as verifyButton. It can only be clicked while updateButtonState
        // leaves it enabled.
        view.findViewById(R.id.ls_sdk_verify).setOnClickListener(v -> onVerifyClick(v));
    }

    /**
     * Maps a result to the dialog's behaviour. NO_VERIFY_STATUS, NONAGE and VERIFYING notify the
     * listener and close the dialog, and VERIFYING also shows its message first. SUCCESS shows the
     * banner and reports one second later. FAILED only shows a toast, so the dialog stays open for
     * another try. Other values do nothing.
     */
    private void onVerifyResult(NOGEnumerate nogEnumerate, String message, AntiAddictionMsg nogUserInfoDetail) {
        if (NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS == nogEnumerate) {
            if (callbackListener != null) {
                callbackListener.callback(nogEnumerate, null);
            }
            dismissAllowingStateLoss();
        } else if (nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE) {
            if (callbackListener != null) {
                callbackListener.callback(nogEnumerate, nogUserInfoDetail);
            }
            dismissAllowingStateLoss();
        } else if (nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS) {
            if (successLayout != null) {
                successLayout.setVisibility(View.VISIBLE);
                // The success banner stays on screen for 1000 ms before finishVerify reports the
                // result and closes the dialog.
                successLayout.postDelayed(() -> finishVerify(nogEnumerate, nogUserInfoDetail), 1000);
            }
        } else if (nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING) {
            if (promptView != null) {
                promptView.showToast(message + "");
            }
            if (callbackListener != null) {
                callbackListener.callback(nogEnumerate, nogUserInfoDetail);
            }
            dismissAllowingStateLoss();
        } else if (nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED) {
            if (promptView != null) {
                promptView.showToast(message + "");
            }
        }
    }

    /**
     * Hides the banner, then reports with the same status and detail that arrived in
     * onVerifyResult.
     */
    private void finishVerify(NOGEnumerate nogEnumerate, AntiAddictionMsg nogUserInfoDetail) {
        successLayout.setVisibility(View.GONE);
        if (callbackListener != null) {
            callbackListener.callback(nogEnumerate, nogUserInfoDetail);
        }
        dismissAllowingStateLoss();
    }

    private void onBackClick(View v) {
        if (callbackListener != null) {
            callbackListener.callback(NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS, null);
        }
        dismissAllowingStateLoss();
    }

    private void onVerifyClick(View view) {
        startVerify();
    }

    /**
     * Runs the checks in order: feature switch, stored status, non-empty name, name rules,
     * non-empty ID, ID format. The first check that fails reports FAILED with its message and an
     * error code. Only input that passes all of them reaches the remote authentication.
     */
    public final void startVerify() {
        String name = nameInput.getText().toString();
        String carId = idCardInput.getText().toString();

        // The SDK instance must be a NumberOneGameSDKImpl, or this cast throws ClassCastException.
        // RealNameCallback needs that type.
        NumberOneGameSDKImpl sdkImpl = (NumberOneGameSDKImpl) NumberOneGameSDK.defaultSDK();
        // Local failures and the remote result both use this listener, so they are handled the
        // same way.
        NOGCallbackListener<AntiAddictionMsg> listener = (nogEnumerate, message, nogUserInfoDetail) -> onVerifyResult(nogEnumerate, message, nogUserInfoDetail);
        // With the feature switched off, nothing is checked or sent. The user sees a failure toast
        // that says real-name verification is not enabled.
        if (!NORREDORManage.getInstance().isRealNameAuth()) {
            listener.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "应用暂未开启实名认证功能，请联系游戏客服", null);
        } else {
            NorreDorUtils.reportShowActivity("1011", "10110");
            // 1: 已认证未成年, 2: 已认证成年
            int verifyStatus = NORREDORManage.getInstance().verifyStatus();
            // Any status other than 1 or 2, such as 0, means the user still has to verify, so the
            // typed input is validated.
            if (verifyStatus != 1 && verifyStatus != 2) {
                if (TextUtils.isEmpty(name)) {
                    listener.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "请输入姓名", null);
                    NorreDorUtils.reportShowActivity("1011", "10113");
                } else if (NOGUtils.isRealName(name) && name.length() >= 2 && name.length() <= 15) {
                    if (TextUtils.isEmpty(carId)) {
                        listener.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "请输入身份证", null);
                        NorreDorUtils.reportShowActivity("1011", "10113");
                    } else if (NOGUtils.isIDCard18(carId)) {
                        XMAntiAddictionManager.getInstance()
                                .realNameAuthentication(name, carId, new RealNameCallback(sdkImpl, listener));
                    } else {
                        listener.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "请输入有效18位身份证号", null);
                        NorreDorUtils.reportShowActivity("1011", "10113");
                    }
                } else {
                    listener.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_FAILED, "姓名必须由2~15位中文字符组成", null);
                    NorreDorUtils.reportShowActivity("1011", "10113");
                }
            } else if (verifyStatus == 1) {
                listener.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE, "已实名认证-用户未成年", null);
                NorreDorUtils.reportShowActivity("1011", "10111");
            } else {
                listener.callback(NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS, "已实名认证-用户成年", null);
                NorreDorUtils.reportShowActivity("1011", "10112");
            }
        }
    }

    /**
     * 输入框监听回调，根据输入框的值有效性加载按钮 开启/关闭  的动态效果
     */
    public static void updateButtonState(VerifyDialog dialog) {
        // This only checks that both fields are non-empty. Whether the values are valid is decided
        // in startVerify.
        if (dialog.nameInput.getText().toString().length() > 0 && dialog.idCardInput.getText().toString().length() > 0) {
            dialog.verifyButton.setEnabled(true);
            dialog.verifyButton.setBgColor(Color.parseColor("#2874FF"));
        } else {
            dialog.verifyButton.setEnabled(false);
            dialog.verifyButton.setBgColor(Color.parseColor("#93B9FF"));
        }
    }
}
