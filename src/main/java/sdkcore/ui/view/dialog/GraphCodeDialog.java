/*
 * Gates an SMS code request behind a picture captcha. initView calls loadCaptcha, which asks
 * pictureVerificationCode for JSON holding a uuid and a Base64 image. The player types the
 * characters, and the send button passes phone, codeType, that uuid and the typed text to
 * phoneVerificationCode with a PhoneCodeCallback. That callback either notifies listener and
 * closes the dialog, or shows the error and calls loadCaptcha again, so each failed try gets a new
 * image and uuid.
 */
package sdkcore.ui.view.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.R;

import norredor.core.internal.dialog.BaseDialogFragment;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.view.GradientTextView;
import com.eldafen.nog_sdk.view.NOGLoading;
import com.eldafen.nog_sdk.view.PromptView;

import org.json.JSONObject;

import alravo.nog_sdk_util.NorreDorUtils;

/**
 * 图形验证码.
 */
public class GraphCodeDialog extends BaseDialogFragment {

    /**
     * Chooses the captcha type in loadCaptcha: "login" when true, "bindPhone" otherwise. It is
     * read from the "arg_is_login" argument; with no arguments it keeps its current value.
     */
    public boolean isLogin;

    public TextView phoneText;
    public EditText codeInput;
    public ImageView graphCodeImage;
    public GradientTextView sendButton;
    public PromptView promptView;

    /**
     * Set by each successful loadCaptcha and sent with the typed code, pairing the answer with the
     * image the player saw; it is null until the first captcha loads.
     */
    public String uuid;
    public String phone;
    /**
     * phone and codeType must be set before the view is built. phone is only shown when it is
     * non-empty.
     */
    public String codeType;

    /**
     * Called by PhoneCodeCallback after a successful request; if it is null, a success leaves the
     * dialog open.
     */
    public OnVerifiedListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_graph_code_view_layout;
    }

    public interface OnVerifiedListener {
        void onVerified();
    }

    private void onCaptchaClick(View v) {
        loadCaptcha();
    }

    private void onSendClick(View v) {
        // The uuid and the input are read at click time, so after a reload the new uuid goes with
        // the code typed for the new image.
        String ua = uuid;
        String code = codeInput.getText().toString();
        NumberOneGameSDK.defaultSDK().phoneVerificationCode(phone, codeType,
                ua, code, new PhoneCodeCallback(this));
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (null != args) {
            isLogin = args.getBoolean("arg_is_login");
        }

        phoneText = (TextView) view.findViewById(R.id.ls_sdk_graph_code_phone);
        codeInput = (EditText) view.findViewById(R.id.ls_sdk_graph_code_edittext);
        graphCodeImage = (ImageView) view.findViewById(R.id.ls_sdk_graph_code_pic);
        sendButton = (GradientTextView) view.findViewById(R.id.ls_sdk_graph_code_send);
        promptView = (PromptView) view.findViewById(R.id.ls_sdk_gtaph_code_prompt);
        View close = view.findViewById(R.id.iv_graph_code_close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        if (!TextUtils.isEmpty(phone)) {
            // Masks the middle four digits of an 11-digit run, as in AccountInfoDialog; with an
            // empty phone the view keeps the layout's text.
            String maskedPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            phoneText.setText("验证成功后对" + maskedPhone + "发送短信验证码");
        }
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The send button is enabled only while the input holds at least one character,
                // and its background switches between the two blues to show that.
                if (s.length() > 0) {
                    sendButton.setBgColor(Color.parseColor("#2874FF"));
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setBgColor(Color.parseColor("#93B9FF"));
                    sendButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sendButton.setOnClickListener(this::onSendClick);
        graphCodeImage.setOnClickListener(this::onCaptchaClick);

        // The captcha is loaded once on open; tapping the image calls loadCaptcha again for a
        // fresh one.
        loadCaptcha();
    }

    @Override
    public void listenerBackKey() {
        dismissAllowingStateLoss();
    }

    public final void loadCaptcha() {
        NOGLoading.getInstance().showLoading(getContext());
        String type = isLogin ? "login" : "bindPhone";
        NumberOneGameSDK.defaultSDK().pictureVerificationCode(type,
                new NOGCallbackListener() {
                    @Override
                    public void callback(NOGEnumerate state, String msg,
                                         Object t) {
                        String data = (String) t;
                        if (state == NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS) {
                            try {
                                // Clearing the input fires the text watcher, which disables the
                                // send button until the new captcha is answered.
                                codeInput.setText("");
                                JSONObject params = new JSONObject(data);
                                uuid = params.optString("uuid");
                                String img = params.optString("img");
                                // A response that is not JSON or an img that is not valid Base64
                                // throws into the catch below and is only logged.
                                byte[] decode = Base64.decode(img, Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                graphCodeImage.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                NorreDorUtils.logError("try异常:  " + e);
                            }
                        } else if (state == NOGEnumerate.NOG_SDK_API_REQUEST_ERROR) {
                            if (null != promptView) {
                                promptView.showToast("" + msg);
                            }
                        }
                    }
                });
    }


}
