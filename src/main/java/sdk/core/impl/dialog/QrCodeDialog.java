/*
 * Shows a payment QR code for one recharge order and watches whether that order gets paid.
 * initView binds the views, shows the price and calls loadQrCode, which asks the SDK for a QR_CODE
 * recharge and passes the reply to onRechargeInfo. A good reply decodes the code image, stores
 * orderId and restarts two timers: a five-minute one that loads a new code when it runs out, and a
 * three-second one that then checks the order status. orderId is the state these parts share.
 * rechargeInfo must be set before the view is created, and onDismiss cancels both timers.
 */
package sdk.core.impl.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.R;

import core.platform.sdk.dialog.QrOrderStatusCallback;
import norredor.core.internal.dialog.BaseDialogFragment;
import com.eldafen.nog_sdk.bean.PayType;
import com.eldafen.nog_sdk.bean.gameuse.ProductInfo;
import com.eldafen.nog_sdk.bean.gameuse.RechargeInfo;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.eldafen.nog_sdk.view.GradientTextView;
import com.eldafen.nog_sdk.view.PromptView;

import alravo.nog_sdk_util.NorreDorUtils;

/**
 * 充值二维码弹框
 */
public class QrCodeDialog extends BaseDialogFragment {

    public TextView countdownText;
    public ImageView qrImage;
    /**
     * Replaced by each successful recharge reply. orderPollTimer reads it when it fires, so
     * polling does nothing while it is still empty.
     */
    public String orderId;
    public TextView priceText;
    public PromptView qrPrompt;
    public View wxPayView;
    public View aliPayView;
    public GradientTextView refreshButton;
    public GradientTextView promptText;
    public GradientTextView qrBackground;

    /**
     * Lifetime of one displayed code: 300 * 1000 ms, ticking each second to show the time left.
     * When it finishes, the label is cleared and a new code is requested with isManual false. A
     * successful load restarts this timer.
     */
    public CountDownTimer refreshTimer = new CountDownTimer(300 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (null != countdownText)
                countdownText.setText(NOGUtils.getGapTime(millisUntilFinished) + "后刷新");
        }

        @Override
        public void onFinish() {
            //到时了，重新发起充值

            if (null != countdownText)
                countdownText.setText("");
            loadQrCode(false);
        }
    };
    /**
     * Order to pay. initView reads its orderFee for the price, and every loadQrCode call sends it
     * to the SDK, so it must be non-null before the view is created.
     */
    public RechargeInfo rechargeInfo;
    /**
     * One-shot 3000 ms delay whose ticks do nothing. When it finishes, it checks the status of the
     * current order and passes the result to a QrOrderStatusCallback bound to this dialog. In this
     * class it is only restarted when a new code loads.
     */
    public CountDownTimer orderPollTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Reads the field at the moment the timer fires, so if the code was reloaded during
            // the wait, the newer order is checked.
            String orderId = QrCodeDialog.this.orderId;
            if (!TextUtils.isEmpty(orderId)) {
                NumberOneGameSDK.defaultSDK().checkOrderStatus(orderId, true, new QrOrderStatusCallback(QrCodeDialog.this));
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_qr_code_dialog_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        countdownText = view.findViewById(R.id.ls_sdk_qr_code_countdown);
        qrImage = view.findViewById(R.id.ls_sdk_qr_code_img);
        priceText = view.findViewById(R.id.ls_sdk_tv_recharge_price);
        qrPrompt = view.findViewById(R.id.ls_sdk_recharge_qr_promptview);

        aliPayView = view.findViewById(R.id.nog_qr_ail);
        wxPayView = view.findViewById(R.id.nog_qr_wx);
        // Each payment-method badge is shown only when its switch in NORREDORManage is on.
        aliPayView.setVisibility(NORREDORManage.getInstance().aliQRSwitch() ? View.VISIBLE : View.GONE);
        wxPayView.setVisibility(NORREDORManage.getInstance().wxQRSwitch() ? View.VISIBLE : View.GONE);

        refreshButton = view.findViewById(R.id.qr_tv_refresh);
        promptText = view.findViewById(R.id.qr_tv_prompt);
        qrBackground = view.findViewById(R.id.qr_bg);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        // The fee is formatted by NOGUtils.changeF2Y before it is shown.
        if (null != priceText)
            priceText.setText(NOGUtils.changeF2Y(rechargeInfo.orderFee));

        refreshButton.setOnClickListener(view1 -> onRefreshClick(view1));
        // The first load is not manual, so the refresh overlay stays as the layout defines it.
        loadQrCode(false);
        NorreDorUtils.reportShowActivity("1019", "10190");
    }

    @Override
    public void listenerBackKey() {
        dismissAllowingStateLoss();
    }

    /**
     * 加载充值二维码
     */
    public final void loadQrCode(boolean isManual) {

        // The reply arrives through the lambda. isManual is captured so onRechargeInfo knows
        // whether the refresh overlay has to be hidden.
        NumberOneGameSDK.defaultSDK().recharge(getActivity(), rechargeInfo, PayType.QR_CODE, (nogEnumerate, promptText, nogProductInfo) -> onRechargeInfo(isManual, nogEnumerate, promptText, nogProductInfo));

    }

    /**
     * Handles one recharge reply. On COMPLETE with an image, it shows the code and restarts both
     * timers. If the image is empty, or the reply is one of the three prompt or verify states, it
     * shows a toast and reports an error. Any other state is ignored.
     */
    private void onRechargeInfo(boolean isManual, NOGEnumerate nogEnumerate, String promptText, ProductInfo nogProductInfo) {
        // A reply that comes after the dialog closed starts no timer or order check.
        if (!isAdded())
            return;
        if (nogEnumerate == NOGEnumerate.NOG_SDK_RECHARGE_INFO_COMPLETE) {
            String imageUrl = nogProductInfo.image;
            orderId = nogProductInfo.oid;
            if (!TextUtils.isEmpty(imageUrl)) {
                // The image field holds Base64-encoded image bytes, which are decoded into a
                // bitmap here.
                byte[] decode = Base64.decode(imageUrl, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                qrImage.setImageBitmap(bitmap);
                //PV1019-充值二维码弹框页的曝光
                NorreDorUtils.reportShowActivity("1019", "10191");
                // A manual refresh hides the background, refresh button and prompt that cover an
                // expired code.
                if (isManual) {//是手动刷新
                    if (null != countdownText) {
                        qrBackground.setVisibility(View.INVISIBLE);
                        refreshButton.setVisibility(View.INVISIBLE);
                        this.promptText.setVisibility(View.INVISIBLE);
                    }
                }

                // The countdown starts over for each newly loaded code, so only one runs.
                if (null != refreshTimer) {
                    refreshTimer.cancel();
                    refreshTimer.start();
                }

                // Restarting the poll means the first delayed status check runs three seconds
                // after each new code.
                if (null != orderPollTimer) {
                    orderPollTimer.cancel();
                    orderPollTimer.start();
                }

                // A status check also runs right away, so the order is checked once now and again
                // when the poll timer fires.
                if (!TextUtils.isEmpty(orderId)) {
                    NumberOneGameSDK.defaultSDK().checkOrderStatus(orderId, true, new QrOrderStatusCallback(this));
                }
            } else {
                // No timer is restarted here, so a countdown that is already running keeps going.
                if (qrPrompt != null) {
                    qrPrompt.showToast("二维码错误");
                }
                //1019--二维码充值界面ID:10192--刷新二维码二维码充值界面错误PV
                NorreDorUtils.reportShowActivity("1019", "10192");
            }
        } else if (nogEnumerate == NOGEnumerate.NOG_SDK_RECHARGE_INFO_PROMPT ||
                nogEnumerate == NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS
                || nogEnumerate == NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING) {
            // The concatenation gives showToast and the log a non-null string. A null message
            // becomes the text "null".
            promptText = promptText + "";
            if (qrPrompt != null) {
                qrPrompt.showToast(promptText);
            }
            //PV1019--二维码充值界面ID:10192--刷新二维码二维码充值界面错误PV
            NorreDorUtils.reportShowActivity("1019", "10192");
            NorreDorUtils.logError("获取聚合二维码:  " + promptText);
        }

    }

    private void onRefreshClick(View view1) {
        loadQrCode(true);
    }

    private void onCloseClick(View view1) {
        dismissAllowingStateLoss();
    }

    /**
     * Cancelling both timers stops a late onFinish from loading a new code or checking the order
     * after the dialog has closed.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (null != refreshTimer)
            refreshTimer.cancel();

        if (null != orderPollTimer)
            orderPollTimer.cancel();
        // PV1020---QR码关闭动作10200--二维码二维码取消或关闭动作
        NorreDorUtils.reportShowActivity("1020", "10200");
    }
}
