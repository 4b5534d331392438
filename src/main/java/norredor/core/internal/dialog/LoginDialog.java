/*
 * Shows the login dialog with two panels: loginView, which reports visitor and phone login
 * results, and accountLoginView, swapped by visibility on their click events. Success events from
 * either panel go to callbackListener and close the dialog. Protocol clicks open an
 * AgreementCenterDialog, and a graph code request opens GraphCodeDialog, whose listener starts the
 * phone code countdown. initView also registers UnionLoginReceiver on the host activity; a
 * broadcast carrying a code runs unionLogin, whose result is forwarded or shown as a toast, and
 * onDestroy unregisters the receiver. loginParameter must be set before the view is created, since
 * initView hands it to loginView once.
 */
package norredor.core.internal.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.bean.gameuse.LoginParameter;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGValueCallbackListener;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.view.AccountLoginView;
import com.eldafen.nog_sdk.view.LoginView;
import com.eldafen.nog_sdk.view.PhoneLoginView;
import com.eldafen.nog_sdk.view.PromptView;

import alravo.nog_sdk_util.NorreDorUtils;
import sdk.internal.ui.dialog.AgreementCenterDialog;
import sdkcore.ui.view.dialog.GraphCodeDialog;

public class LoginDialog extends BaseDialogFragment {

    public PromptView promptView;
    public LoginView loginView;
    public AccountLoginView accountLoginView;
    /**
     * Read only in initView; a value set after the view exists does not reach loginView.
     */
    public LoginParameter loginParameter;
    /**
     * Created in initView and reused for every graph code request while this view exists.
     */
    public GraphCodeDialog graphCodeDialog;
    /**
     * Replaced by a new instance on every user agreement or privacy policy click.
     */
    public AgreementCenterDialog agreementDialog;
    /**
     * Non-null only after initView; onDestroy unregisters it from the same activity.
     */
    public UnionLoginReceiver receiver;

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_login_dialog_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        loginView = view.findViewById(R.id.ls_sdk_login_view);
        accountLoginView = view.findViewById(R.id.ls_sdk_phone_login_view);
        promptView = view.findViewById(R.id.ls_sdk_login_prompt);
        // The arguments mark the graph code dialog as used for login, and its listener starts the
        // phone code countdown through submitPhoneLogin.
        graphCodeDialog = new GraphCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_is_login", true);
        graphCodeDialog.setArguments(bundle);
        graphCodeDialog.listener = () -> submitPhoneLogin();
        loginView.callbackListener = new NOGValueCallbackListener() {
            @Override
            public void callback(NOGEnumerate enumerate, Object object) {
                // The object is cast before branching; for the success events it is the UserInfo
                // passed on to the host.
                UserInfo userInfo = (UserInfo) object;
                // Visitor success keeps its event, while phone success is passed on as
                // NOG_SDK_PHONE_LONGIN_SUCCESS; both close the dialog with
                // dismissAllowingStateLoss, which doesn't fail after state is saved.
                if (NOGEnumerate.NOG_SDK_VISITOR_LOGIN_SUCCESS == enumerate) {
                    if (callbackListener != null) {
                        callbackListener.callback(enumerate, userInfo);
                    }
                    dismissAllowingStateLoss();
                } else if (NOGEnumerate.NOG_SDK_PHONE_SUCCESS == enumerate) {
                    if (callbackListener != null) {
                        callbackListener.callback(NOGEnumerate.NOG_SDK_PHONE_LONGIN_SUCCESS, userInfo);
                    }
                    dismissAllowingStateLoss();
                } else if (NOGEnumerate.REGISTER_USER_PROTOCOL == enumerate) {
                    agreementDialog = new AgreementCenterDialog();
                    agreementDialog.title = "用户协议";
                    // The title is fixed text and the URL is read from NORREDORManage on each
                    // click, so a changed agreement address is used on the next click.
                    String userAgreement = NORREDORManage.getInstance().getUserAgreement();
                    if (TextUtils.isEmpty(userAgreement)) {
                        agreementDialog.url = "";
                    }
                    agreementDialog.url = userAgreement;
                    // A new AgreementCenterDialog is made on every click, and the privacy dialog uses
                    // the same tag, so the isAdded check in showDialog never blocks a repeat.
                    agreementDialog.showDialog(getFragmentManager(), "AgreementCenterDialog");
                } else if (NOGEnumerate.REGISTER_PRIVACY_POLICY == enumerate) {
                    agreementDialog = new AgreementCenterDialog();
                    agreementDialog.title = "隐私政策";
                    // Same flow as the user agreement, but with the privacy address.
                    String userAgreement = NORREDORManage.getInstance().getPrivacyAgreement();
                    if (TextUtils.isEmpty(userAgreement)) {
                        agreementDialog.url = "";
                    }
                    agreementDialog.url = userAgreement;
                    agreementDialog.showDialog(getFragmentManager(), "AgreementCenterDialog");
                } else if (NOGEnumerate.NOG_SDK_CLICK_ACCOUNT_LOGIN == enumerate) {
                    // Swapping only while loginView is visible makes repeated clicks harmless.
                    if (loginView.getVisibility() == View.VISIBLE) {
                        loginView.setVisibility(View.GONE);
                        accountLoginView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void valueCallback(NOGEnumerate enumerate, String value) {
                if (NOGEnumerate.LOGIN_GO_GRAPH_CODE == enumerate) {
                    if (graphCodeDialog != null) {
                        // The phone number from loginView, with code type "login", before the dialog
                        // is shown.
                        graphCodeDialog.phone = value;
                        graphCodeDialog.codeType = "login";
                        graphCodeDialog.showDialog(getFragmentManager(), "GraphCodeDialog");
                    }
                }
            }
        };
        // Passes the host's loginParameter, which is null if none was set.
        loginView.setLoginParameter(loginParameter);
        accountLoginView.callbackListener = new NOGValueCallbackListener() {
            @Override
            public void callback(NOGEnumerate enumerate, Object object) {
                UserInfo userInfo = (UserInfo) object;
                // Account success is forwarded unchanged and closes the dialog; the back event
                // swaps the panels back, the reverse of NOG_SDK_CLICK_ACCOUNT_LOGIN above.
                if (NOGEnumerate.NOG_SDK_LOGIN_ACCOUNT_LOGIN_SUCCESS == enumerate) {
                    if (callbackListener != null) {
                        callbackListener.callback(enumerate, userInfo);
                    }
                    dismissAllowingStateLoss();
                } else if (NOGEnumerate.NOG_SDK_CLICK_BACK == enumerate) {
                    if (accountLoginView.getVisibility() == View.VISIBLE) {
                        accountLoginView.setVisibility(View.GONE);
                        loginView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        //广播
        IntentFilter intentFilter = new IntentFilter();
        // UnionLoginReceiver checks this action string again in onReceive.
        intentFilter.addAction("union_login_response");
        receiver = new UnionLoginReceiver();
        // From Android 13 the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, intentFilter);
        }
        // Reports the show event with a fixed code pair each time the view is built.
        NorreDorUtils.reportShowActivity("1003", "10030");
    }

    public class UnionLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a non-empty code under nog_wechat_sdk_response_code starts a login; other
            // broadcasts are ignored.
            if ("union_login_response".equals(intent.getAction())) {
                String code = intent.getStringExtra("nog_wechat_sdk_response_code");
                if (!TextUtils.isEmpty(code)) {
                    startWechatLogin(code);
                }
            }
        }
    }

    /**
     * 调起微信登录
     * */
    public final void startWechatLogin(String code) {
        // The result lambda runs onWechatLoginResult on this dialog.
        NumberOneGameSDK.defaultSDK().unionLogin(true, code, (log, message, info) -> onWechatLoginResult(log, message, info));
    }

    /**
     * 微信登录回调
     * */
    private void onWechatLoginResult(NOGEnumerate log, String message, UserInfo userInfo) {
        // Success forwards the user to the host, reports and closes the dialog. Failure leaves it
        // open and shows the message, where message + "" turns a null message into the text
        // "null". Any other event is ignored.
        if (NOGEnumerate.NOG_SDK_WECHAT_LOGIN_SUCCESS == log) {
            if (callbackListener != null) {
                callbackListener.callback(log, userInfo);
            }
            NorreDorUtils.reportShowActivity("1005", "10052");
            dismissAllowingStateLoss();
        } else if (NOGEnumerate.NOG_SDK_WECHAT_LOGIN_FAILED == log) {
            if (promptView != null) {
                promptView.showToast(message + "");
            }
            NorreDorUtils.reportShowActivity("1005", "10051");
        }
    }

    /**
     * 调起手机登录
     * */
    private void submitPhoneLogin() {
        // The countdown starts only if loginView has created its phone login panel.
        PhoneLoginView phoneLoginView = loginView.phoneLoginView;
        if(phoneLoginView != null){
            phoneLoginView.startCountDown();
        }
    }

    /**
     * Back presses do nothing here, and since the base class makes the dialog non-cancelable, back
     * never closes it.
     */
    @Override
    public void listenerBackKey() {
        /** 不监听手机返回键 */
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is null if initView never ran, and then there is nothing to unregister.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }
}
