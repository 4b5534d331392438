/*
 * Shows the chosen pay method's name and routes three buttons: pay, help and change method. The
 * pay button branches on payType. WeChat goes through SDK recharge only when weChatInstalled is
 * set, and otherwise shows a toast. Alipay goes straight through SDK recharge, while the QR-code
 * option opens a dialog built from the host fragment. Every host-dependent action reaches the
 * fragment's promptView, rechargeInfo, fragment manager or showView through the
 * RechargeViewListener cast.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.bean.PayType;
import com.eldafen.nog_sdk.bean.gameuse.ProductInfo;
import com.eldafen.nog_sdk.bean.gameuse.RechargeInfo;

import sdk.core.impl.dialog.QrCodeDialog;
import sdk.internal.ui.dialog.AgreementCenterDialog;
import sdkcore.ui.view.dialog.QrPaySuccessCallback;
import sdkcore.ui.view.dialog.RechargeViewListener;

/**
 * Payment confirmation panel. The caller must set activity, rechargeInfo and host before clicks.
 * host is always cast to RechargeViewListener, so any other RechargeHost throws ClassCastException.
 */
public class RechargeView extends FrameLayout implements View.OnClickListener {

    /**
     * The interface declares no methods. Everything used from the host comes through the
     * RechargeViewListener cast and its fragment field.
     */
    public interface RechargeHost {

    }

    public FragmentActivity activity;
    public RechargeHost host;
    public RechargeInfo rechargeInfo;
    public TextView gameNameView;
    public TextView priceView;
    public TextView payTypeName;
    /**
     * The flag defaults to false, so WeChat pay shows the install prompt until the caller sets it.
     */
    public boolean weChatInstalled;

    /**
     * Assigning this field directly leaves the label untouched; only setPayType updates the label.
     */
    public PayType payType = PayType.ALIPAY;

    public PayType getPayType() {
        return payType;
    }

    /**
     * This needs initView to have found payTypeName. Any value other than the three listed leaves
     * the label as it was.
     */
    public void setPayType(PayType payType) {
        this.payType = payType;
        if (payType == PayType.WE_CHAT) {
            payTypeName.setText("微信");
        } else if (payType == PayType.ALIPAY) {
            payTypeName.setText("支付宝");
        } else if (payType == PayType.QR_CODE) {
            payTypeName.setText("二维码");
        }
    }

    public RechargeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RechargeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RechargeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Every constructor calls this, so the views exist as soon as construction finishes. Passing
     * this as the root attaches the inflated layout to this frame.
     */
    public final void initView(Context context) {
        View view = View.inflate(context, R.layout.nog_sdk_recharge_view_layout, this);
        gameNameView = view.findViewById(R.id.ls_sdk_tv_recharge_game_name);

        priceView = view.findViewById(R.id.ls_sdk_tv_recharge_price);
        payTypeName = view.findViewById(R.id.ls_sdk_recharge_pay_type_name);

        view.findViewById(R.id.ls_sdk_gtv_recharge_button).setOnClickListener(this);
        view.findViewById(R.id.ls_sdk_recharge_feedback).setOnClickListener(this);
        view.findViewById(R.id.ls_sdk_recharge_updata_pay).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ls_sdk_recharge_feedback) {
            if (host != null) {
                RechargeViewListener delegate = (RechargeViewListener) host;
                AgreementCenterDialog dialog = new AgreementCenterDialog();
                dialog.title = "帮助中心";
                // The help dialog, titled "帮助中心", is shown through the host fragment's fragment
                // manager.
                dialog.showDialog(delegate.fragment.getFragmentManager(), "AgreementCenterDialog");
            }
        } else if (v.getId() == R.id.ls_sdk_gtv_recharge_button) {
            if (payType == PayType.WE_CHAT) {
                if (weChatInstalled) {
                    NumberOneGameSDK.defaultSDK().recharge(activity, rechargeInfo, PayType.WE_CHAT, this::onWeChatResult);

                } else {
                    if (host != null) {
                        PromptView promptView = ((RechargeViewListener) host).fragment.promptView;
                        if (promptView != null) {
                            promptView.showToast("请先安装微信");
                        }
                    }
                }

            } else if (payType == PayType.ALIPAY) {
                // No install check is made for Alipay. The activity and rechargeInfo fields set by
                // the caller go straight to the SDK.
                NumberOneGameSDK.defaultSDK().recharge(activity, rechargeInfo, PayType.ALIPAY, this::onAlipayResult);
            } else if (payType == PayType.QR_CODE) {
                if (host != null) {
                    RechargeViewListener delegate = (RechargeViewListener) host;
                    QrCodeDialog dialog = new QrCodeDialog();
                    // The QR dialog takes rechargeInfo from the host fragment, not from this
                    // view's rechargeInfo field.
                    dialog.rechargeInfo = delegate.fragment.rechargeInfo;
                    // A QrPaySuccessCallback wrapping the host is registered so that the dialog
                    // can report back to it.
                    dialog.addLsCallbackListener(new QrPaySuccessCallback(delegate));
                    dialog.showDialog(delegate.fragment.getFragmentManager(), "QRCodeDialog");
                }
            }

        } else if (v.getId() == R.id.ls_sdk_recharge_updata_pay) {
            // This asks the host fragment to switch to view 2.
            if (host != null) {
                ((RechargeViewListener) host).fragment.showView(2);

            }

        }

    }

    /**
     * 微信充值回调
     */
    private void onWeChatResult(NOGEnumerate enumerate, String promptInfo, ProductInfo data) {
        // Only these three statuses produce a toast with the prompt text. Any other status, and
        // the data argument, are ignored here.
        if (enumerate == NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT || enumerate == NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS || enumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING) {
            if (host != null) {
                PromptView promptView = ((RechargeViewListener) host).fragment.promptView;
                if (promptView != null) {
                    promptView.showToast(promptInfo);
                }
            }
        }
    }

    /**
     * 支付宝充值回调
     */
    private void onAlipayResult(NOGEnumerate enumerate, String promptInfo, ProductInfo data) {
        // The status filter is the same as in the WeChat handler, so both pay paths surface the
        // same prompts.
        if (enumerate == NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT || enumerate == NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS || enumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING) {
            if (host != null) {
                PromptView promptView = ((RechargeViewListener) host).fragment.promptView;
                if (promptView != null) {
                    promptView.showToast(promptInfo);
                }
            }
        }
    }

}
