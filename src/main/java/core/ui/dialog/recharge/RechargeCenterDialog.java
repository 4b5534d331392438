/*
 * A dialog fragment that runs a recharge flow. It shows one of five panels chosen by the int
 * passed to showView: the recharge form, the pay-type picker, success, pending payment, and
 * payment not confirmed; the chosen panel survives recreation through the bundle. initView binds
 * the views, configures RechargeView through setupRechargeView, registers RechargeResultReceiver
 * and shows the saved panel. A "RECHARGE_SUCCESS_VIEW" broadcast starts order polling:
 * showLoadingAndCheck posts checkOrderStatus, which schedules itself again until the SDK reports
 * success (handleOrderSuccess, panel 3) or the query budget runs out (panel 5). onDestroy
 * unregisters the receiver.
 */
package core.ui.dialog.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.bean.PayType;
import com.eldafen.nog_sdk.bean.gameuse.OrderInfo;
import com.eldafen.nog_sdk.bean.gameuse.ProductInfo;
import com.eldafen.nog_sdk.bean.gameuse.RechargeInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.eldafen.nog_sdk.view.GradientLinearlayout;
import com.eldafen.nog_sdk.view.GradientTextView;
import com.eldafen.nog_sdk.view.NOGLoading;
import com.eldafen.nog_sdk.view.PromptView;
import com.eldafen.nog_sdk.view.RechargeView;

import alravo.nog_sdk_util.NorreDorUtils;
import norredor.core.internal.dialog.BaseDialogFragment;
import sdkcore.ui.view.dialog.ExitRechargeDialog;
import sdkcore.ui.view.dialog.RechargeHostImpl;
import sdkcore.ui.view.dialog.RechargeViewListener;

public class RechargeCenterDialog extends BaseDialogFragment implements View.OnClickListener {

    public RelativeLayout undoneLayout;
    public LinearLayout rechargeSuccessView;
    public LinearLayout payTypeLayout;
    public GradientLinearlayout cancelAlipayLayout;
    public GradientLinearlayout cancelWechatLayout;

    public GradientTextView backPayView;
    public TextView cancelPayText;
    public PromptView promptView;
    public LinearLayout alipayClickLayout;
    public LinearLayout wechatClickLayout;
    public LinearLayout qrCodeClickLayout;
    public ImageView alipayIcon;
    public ImageView wechatIcon;
    public ImageView qrCodeIcon;

    /**
     * Set only by handleOrderSuccess; the back-to-game button and the back key read it to report a
     * ProductInfo to callbackListener.
     */
    public OrderInfo orderInfo;

    /**
     * Filled by setupRechargeView from NOGUtils.isWeixinAvailable; it gates the WeChat retry
     * button on panel 4 and is handed to RechargeView.
     */
    public boolean weixinAvailable;

    public View backView;
    public View closeView;

    public TextView titleView;
    public TextView priceView;
    public RechargeView rechargeView;
    public RechargeInfo rechargeInfo;

    // 默认
    public int showViewType = 1;

    /**
     * Registered in initView and unregistered in onDestroy when it is non-null.
     */
    public RechargeResultReceiver resultReceiver;

    /**
     * Used when the framework recreates the fragment; rechargeInfo is then restored from the
     * bundle in initView rather than passed in.
     */
    public RechargeCenterDialog() {
    }

    public RechargeCenterDialog(RechargeInfo rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_recharge_center_layout;
    }

    @Override
    public void initView(View rootView, Bundle bundle) {
        // Restores what onSaveInstanceState wrote, so a recreated dialog reopens on the same panel
        // with the same recharge data.
        if (bundle != null) {
            rechargeInfo = (RechargeInfo) bundle.getSerializable("recharge_info");
            showViewType = bundle.getInt("show_view_type");
        }
        titleView = rootView.findViewById(R.id.ls_sdk_recharge_view_title);
        backView = rootView.findViewById(R.id.ls_sdk_btn_back);
        // Back always returns to panel 1, the recharge form.
        backView.setOnClickListener(this::onBackButtonClick);
        closeView = rootView.findViewById(R.id.ls_sdk_btn_close);
        closeView.setOnClickListener(this::onCloseClicked);
        if (titleView != null) {
            titleView.setText("充值中心");
        }
        rechargeView = rootView.findViewById(R.id.ls_sdk_recharge_view);
        payTypeLayout = rootView.findViewById(R.id.ls_sdk_recharge_center_pay_type);
        alipayIcon = rootView.findViewById(R.id.ls_sdk_recharge_center_alipay);
        wechatIcon = rootView.findViewById(R.id.ls_sdk_recharge_center_wechat);
        qrCodeIcon = rootView.findViewById(R.id.ls_sdk_recharge_center_qr_code);
        wechatClickLayout = rootView.findViewById(R.id.ls_sdk_recharge_center_wechat_click);
        wechatClickLayout.setOnClickListener(this);
        alipayClickLayout = rootView.findViewById(R.id.ls_sdk_recharge_center_alipay_click);
        alipayClickLayout.setOnClickListener(this);
        qrCodeClickLayout = rootView.findViewById(R.id.ls_sdk_recharge_center_qr_code_click);
        qrCodeClickLayout.setOnClickListener(this);
        rechargeSuccessView = rootView.findViewById(R.id.ls_sdk_recharge_success);
        priceView = rootView.findViewById(R.id.ls_sdk_recharge_price);
        rootView.findViewById(R.id.ls_sdk_gtv_back_game).setOnClickListener(this);
        undoneLayout = rootView.findViewById(R.id.ls_sdk_recharge_center_undone);
        cancelWechatLayout = rootView.findViewById(R.id.ls_sdk_recharge_center_cancle_pay_wechat);
        cancelAlipayLayout = rootView.findViewById(R.id.ls_sdk_recharge_center_cancle_pay_ail);
        backPayView = rootView.findViewById(R.id.nog_back_pay_view);
        cancelPayText = rootView.findViewById(R.id.ls_sdk_recharge_center_cancle_pay_text);
        cancelAlipayLayout.setOnClickListener(this);
        cancelWechatLayout.setOnClickListener(this);
        backPayView.setOnClickListener(this);
        promptView = rootView.findViewById(R.id.ls_sdk_recharge_center_promptview);
        // Must run after rechargeView and the pay-type rows and icons are looked up, because it
        // dereferences them.
        setupRechargeView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RECHARGE_SUCCESS_VIEW");
        intentFilter.addAction("UNDONE_RECHARGE_VIEW");
        resultReceiver = new RechargeResultReceiver();
        // From API 33 the not-exported flag limits the receiver to broadcasts sent from inside the
        // app; older versions lack that constant, so the two-argument form is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(resultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(resultReceiver, intentFilter);
        }
        // Either the default panel 1 or the panel restored from the bundle.
        showView(showViewType);
        NorreDorUtils.reportShowActivity("1017", "10170");
    }

    private void onBackButtonClick(View view) {
        showView(1);
    }

    /**
     * On the success panel the dialog closes at once; on any other panel the user must confirm in
     * ExitRechargeDialog, which gets this dialog wrapped in a RechargeHostImpl.
     */
    private void onCloseClicked(View view) {
        if (rechargeSuccessView.getVisibility() == View.VISIBLE) {
            dismissAllowingStateLoss();
        } else {
            ExitRechargeDialog exitRechargeDialog = new ExitRechargeDialog();
            exitRechargeDialog.host = new RechargeHostImpl(this);
            exitRechargeDialog.showDialog(getFragmentManager(), "ExitRechargeDialog");
        }
    }

    @Override
    public void listenerBackKey() {
        // The success panel reports the order and closes only when both orderInfo and a listener
        // exist. If either is missing, control falls through to the exit confirmation unless the
        // picker is visible.
        if (rechargeSuccessView.getVisibility() == View.VISIBLE && orderInfo != null && callbackListener != null) {
            callbackListener.callback(NOGEnumerate.NOG_SDK_RECHARGE_BACK_INFO, new ProductInfo(orderInfo.oid, orderInfo.gameOrderId, orderInfo.realFee, orderInfo.orderFee));
            dismissAllowingStateLoss();
            return;
        } else if (payTypeLayout.getVisibility() == View.VISIBLE && toolbarLeftIsShow()) {
            showView(1);
        } else {
            ExitRechargeDialog exitRechargeDialog = new ExitRechargeDialog();
            exitRechargeDialog.host = new RechargeHostImpl(this);
            exitRechargeDialog.showDialog(getFragmentManager(), "ExitRechargeDialog");
        }
    }

    /**
     * Counts order queries in the current polling round. The receiver resets it to 0 for each
     * success broadcast.
     */
    public int checkCount;

    /**
     * Polls at most three times per round. With checkCount reset to 0, calls 1 and 2 retry after
     * 2000 ms and call 3 retries after 0 ms. Call 4 raises the count to 4, which exceeds 3, so it
     * shows panel 5 and stops the loading overlay without querying.
     */
    private void checkOrderStatus(final String oid) {
        checkCount++;
        if (checkCount > 3) {
            showView(5);
            NOGLoading.getInstance().stopLoading();
            return;
        }
        NumberOneGameSDK.defaultSDK().checkOrderStatus(oid, false, new NOGCallbackListener() {
            @Override
            public void callback(NOGEnumerate nogEnumerate, String message, final Object data) {
                final OrderInfo info = (OrderInfo) data;
                if (nogEnumerate == NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_UNPAID) {
                    // Unpaid, refund and failed results all retry the same way; status values
                    // outside these four end the polling without a further call.
                    showLoadingAndCheck(oid, checkCount == 3 ? 0 : 2000);
                } else if (nogEnumerate == NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_SUCCESS) {
                    NOGLoading.getInstance().stopLoading();
                    // Stops the overlay before switching to the success panel.
                    handleOrderSuccess(RechargeCenterDialog.this, info);
                } else if (nogEnumerate == NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_REFUND) {
                    showLoadingAndCheck(oid, checkCount == 3 ? 0 : 2000);
                } else if (nogEnumerate == NOGEnumerate.NOG_SDK_CHECK_ORDER_STATUS_FAILED) {
                    showLoadingAndCheck(oid, checkCount == 3 ? 0 : 2000);
                    NorreDorUtils.logError("查询订单状态错误: message: " + message + "   data: " + info);
                }
            }
        });
    }

    /**
     * The overlay is shown only when not already visible, so retries do not stack it. Posting
     * through promptView runs the check on the main thread after the delay.
     */
    public final void showLoadingAndCheck(final String oid, long delay) {

        if (!NOGLoading.getInstance().isShow()) {
            NOGLoading.getInstance().showLoading(getActivity(), 0L);
        }
        promptView.postDelayed(() -> checkOrderStatus(oid), delay);
    }

    // 显示视图 rechargeView payTypeView rechargeSuccessView cancelPayView
    public final void showView(int viewType) {
        // 还未完成初始化
        if (rechargeSuccessView == null || rechargeView == null || undoneLayout == null || payTypeLayout == null) {
            // Called before initView has found the panels, it does nothing and leaves showViewType
            // unchanged.
            return;
        }
        // Recorded first so onSaveInstanceState saves the panel now on screen.
        this.showViewType = viewType;
        // Every panel, the back button and the title are reset, then only the requested panel is
        // shown. A type outside 1 to 5 leaves every panel hidden.
        rechargeSuccessView.setVisibility(View.GONE);
        rechargeView.setVisibility(View.GONE);
        payTypeLayout.setVisibility(View.GONE);
        undoneLayout.setVisibility(View.GONE);
        if (backView != null) {
            backView.setVisibility(View.GONE);
        }

        if (titleView != null) {
            titleView.setText("充值中心");
        }

        if (viewType == 1) {
            rechargeView.setVisibility(View.VISIBLE);
        } else if (viewType == 2) { // 显示支付方式
            // Only the picker shows the back button, which leads to panel 1.
            if (backView != null) {
                backView.setVisibility(View.VISIBLE);
            }
            payTypeLayout.setVisibility(View.VISIBLE);
            if (titleView != null) {
                titleView.setText("选择支付方式");
            }
        } else if (viewType == 3) { // 支付成功界面
            rechargeSuccessView.setVisibility(View.VISIBLE);
        } else if (viewType == 4) { // 挂起的支付视图
            undoneLayout.setVisibility(View.VISIBLE);
            // 默认不显示
            backPayView.setVisibility(View.GONE);
            // The WeChat retry needs both WeChat installed and the WeChat switch on; the Alipay
            // retry needs only its switch.
            cancelWechatLayout.setVisibility(weixinAvailable && NORREDORManage.getInstance().wxSwitch() ? View.VISIBLE : View.GONE);
            cancelAlipayLayout.setVisibility(NORREDORManage.getInstance().aliSwitch() ? View.VISIBLE : View.GONE);
        } else if (viewType == 5) {
            // Panel 5 reuses the pending layout but swaps the retry buttons for the back-to-pay
            // button and sets the explanatory text.
            undoneLayout.setVisibility(View.VISIBLE);
            cancelWechatLayout.setVisibility(View.GONE);
            cancelAlipayLayout.setVisibility(View.GONE);
            backPayView.setVisibility(View.VISIBLE);
            cancelPayText.setText("若已完成支付，请稍后留意到帐情况。\n      若未完成支付，请返回充值。");
        }
    }


    @Override
    public void onClick(View v) {
        // Each pay-type row marks only its own icon as selected, passes the type to RechargeView
        // and returns to the form.
        if (v.getId() == R.id.ls_sdk_recharge_center_alipay_click) {
            alipayIcon.setImageResource(R.mipmap.nog_sdk_icon_select);
            wechatIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
            qrCodeIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
            rechargeView.setPayType(PayType.ALIPAY);
            showView(1);
        } else if (v.getId() == R.id.ls_sdk_recharge_center_wechat_click) {
            alipayIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
            wechatIcon.setImageResource(R.mipmap.nog_sdk_icon_select);
            qrCodeIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
            rechargeView.setPayType(PayType.WE_CHAT);
            showView(1);
        } else if (v.getId() == R.id.ls_sdk_recharge_center_qr_code_click) {
            alipayIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
            wechatIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
            qrCodeIcon.setImageResource(R.mipmap.nog_sdk_icon_select);
            rechargeView.setPayType(PayType.QR_CODE);
            showView(1);
        } else if (v.getId() == R.id.ls_sdk_gtv_back_game) {
            // The order is reported only after a successful payment; the dialog closes either way.
            if (callbackListener != null && orderInfo != null) {
                callbackListener.callback(NOGEnumerate.NOG_SDK_RECHARGE_BACK_INFO, new ProductInfo(orderInfo.oid, orderInfo.gameOrderId, orderInfo.realFee, orderInfo.orderFee));
            }
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.ls_sdk_recharge_center_cancle_pay_ail) {
            // The retry buttons on panel 4 start a fresh recharge with the same rechargeInfo and
            // the chosen type. Only prompt-type results reach the user, as a toast.
            NumberOneGameSDK.defaultSDK().recharge(getActivity(), rechargeInfo, PayType.ALIPAY, (nogEnumerate, message, data) -> showPromptForAlipay(nogEnumerate, message, data));
        } else if (v.getId() == R.id.ls_sdk_recharge_center_cancle_pay_wechat) {
            NumberOneGameSDK.defaultSDK().recharge(getActivity(), rechargeInfo, PayType.WE_CHAT, (nogEnumerate, message, data) -> showPromptForWechat(nogEnumerate, message, data));
        } else if (v.getId() == R.id.nog_back_pay_view) {
            // Switches panels through showView, so the saved panel type, title and back button
            // follow the recharge panel.
            if (undoneLayout.getVisibility() == View.VISIBLE) {
                showView(1);
            }
        }
    }


    private void showPromptForWechat(NOGEnumerate nogEnumerate, String message, ProductInfo data) {
        // Prompt and real-name verification statuses are shown as a toast; any other result is
        // ignored here.
        if (nogEnumerate == NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT
                || nogEnumerate == NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS
                || nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING) {
            if (promptView != null) {
                promptView.showToast(message);
            }
        }
    }


    private void showPromptForAlipay(NOGEnumerate nogEnumerate, String message, ProductInfo data) {

        // Same filter as the WeChat handler, kept separate for the Alipay retry.
        if (nogEnumerate == NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT
                || nogEnumerate == NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS
                || nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING) {
            if (promptView != null) {
                promptView.showToast(message);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        if (resultReceiver != null) {
            getActivity().unregisterReceiver(resultReceiver);
        }
        NorreDorUtils.reportShowActivity("1021", "10210");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are read back in initView.
        if (outState == null) {
            return;
        }
        outState.putSerializable("recharge_info", rechargeInfo);
        outState.putInt("show_view_type", showViewType);
    }

    /**
     * An inner class, so it drives this dialog's panels and polling directly.
     */
    public class RechargeResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A pending payment shows panel 4 with its retry buttons.
            if ("UNDONE_RECHARGE_VIEW".equals(action)) {
                showView(4);
            } else if ("RECHARGE_SUCCESS_VIEW".equals(action)) {
                // The order id comes from the "order_status_oid" extra. Resetting checkCount gives
                // each broadcast a fresh budget of three queries, the first after 500 ms.
                String oid = intent.getStringExtra("order_status_oid");
                checkCount = 0;
                showLoadingAndCheck(oid, 500);
            }
        }
    }

    public void setupRechargeView() {
        try {
            // Exceptions from any step in this block are printed and swallowed, so the dialog
            // still opens.
            weixinAvailable = NOGUtils.isWeixinAvailable(getContext());
            if (rechargeView != null) {
                // 设置下RechargeView内容显示
                rechargeView.activity = getActivity();
                rechargeView.rechargeInfo = rechargeInfo;
                rechargeView.weChatInstalled = weixinAvailable;
                if (rechargeInfo != null) {
                    if (rechargeView.gameNameView != null) {
                        rechargeView.gameNameView.setText(TextUtils.isEmpty(rechargeInfo.subject) ? "" : rechargeInfo.subject);
                    }
                    if (rechargeView.priceView != null) {
                        // orderFee goes through NOGUtils.changeF2Y before display.
                        rechargeView.priceView.setText(NOGUtils.changeF2Y(rechargeInfo.orderFee));
                    }
                }
                // These switches decide which pay-type rows appear; the same switches gate the
                // retry buttons in showView.
                boolean isAlipay = NORREDORManage.getInstance().aliSwitch();
                boolean isWechat = NORREDORManage.getInstance().wxSwitch();
                boolean isQrCode = NORREDORManage.getInstance().qrPaySwitch();
                // 根据配置中的参数显示
                wechatClickLayout.setVisibility(isWechat ? View.VISIBLE : View.GONE);
                alipayClickLayout.setVisibility(isAlipay ? View.VISIBLE : View.GONE);
                qrCodeClickLayout.setVisibility(isQrCode ? View.VISIBLE : View.GONE);
                // The saved payType (1 Alipay, 2 WeChat, 3 QR code) wins only if its switch is on;
                // otherwise the first enabled type in the order Alipay, WeChat, QR code is
                // selected. Example: saved 2 with WeChat off and Alipay on selects Alipay. With
                // every switch off, neither the icons nor the pay type are set.
                if (NORREDORManage.getInstance().payType() == 1 && isAlipay) {
                    alipayIcon.setImageResource(R.mipmap.nog_sdk_icon_select);
                    wechatIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
                    qrCodeIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
                    rechargeView.setPayType(PayType.ALIPAY);
                } else if (NORREDORManage.getInstance().payType() == 2 && isWechat) {
                    alipayIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
                    wechatIcon.setImageResource(R.mipmap.nog_sdk_icon_select);
                    qrCodeIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
                    rechargeView.setPayType(PayType.WE_CHAT);
                } else if (NORREDORManage.getInstance().payType() == 3 && isQrCode) {
                    alipayIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
                    wechatIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
                    qrCodeIcon.setImageResource(R.mipmap.nog_sdk_icon_select);
                    rechargeView.setPayType(PayType.QR_CODE);
                } else if (isAlipay) {
                    alipayIcon.setImageResource(R.mipmap.nog_sdk_icon_select);
                    wechatIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
                    qrCodeIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
                    rechargeView.setPayType(PayType.ALIPAY);
                } else if (isWechat) {
                    alipayIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
                    wechatIcon.setImageResource(R.mipmap.nog_sdk_icon_select);
                    qrCodeIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
                    rechargeView.setPayType(PayType.WE_CHAT);
                } else if (isQrCode) {
                    alipayIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
                    wechatIcon.setImageResource(R.mipmap.nog_sdk_icon_no_select);
                    qrCodeIcon.setImageResource(R.mipmap.nog_sdk_icon_select);
                    rechargeView.setPayType(PayType.QR_CODE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned outside the try block, so it is set even when the setup above throws.
        rechargeView.host = new RechargeViewListener(this);
    }

    /**
     * Static, taking the dialog explicitly, and called from the polling callback on success. It
     * stores the order, shows panel 3 and displays realFee through changeF2Y.
     */
    public static void handleOrderSuccess(RechargeCenterDialog rechargeDialog, OrderInfo orderInfo) {
        rechargeDialog.orderInfo = orderInfo;
        rechargeDialog.showView(3);
        rechargeDialog.priceView.setText("本次充值金额为" + NOGUtils.changeF2Y(orderInfo.realFee));

        // 刷新支付类型消息
        if ("微信支付".equals(orderInfo.payType)) {
            NORREDORManage.getInstance().savePayType(PayType.WE_CHAT.getType());
        } else if ("支付宝支付".equals(orderInfo.payType)) {
            NORREDORManage.getInstance().savePayType(PayType.ALIPAY.getType());
        } else if ("阿里扫码".equals(orderInfo.payType) || "微信扫码".equals(orderInfo.payType)) {
            NORREDORManage.getInstance().savePayType(PayType.QR_CODE.getType());
        }
    }
}
