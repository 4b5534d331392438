/*
 * Builds the login dialog body: a phone login panel, a prompt area, WeChat, visitor and more-login
 * buttons, and two agreement links, with every click routed through onClick. Results leave the
 * view through the inherited callbackListener, either as events (account login, protocol, privacy)
 * or as a logged-in UserInfo, and errors show as toasts on promptView. popupHelper and the phone
 * panel's listener are only set in bindClicks, which initView calls, so the click handlers depend
 * on initView having run. setLoginParameter shows or hides the WeChat and more-login buttons from
 * the allowed login types.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.bean.gameuse.LoginParameter;
import com.eldafen.nog_sdk.bean.gameuse.LoginType;
import com.eldafen.nog_sdk.bean.gameuse.UserInfo;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.callback.NOGValueCallbackListener;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.xm.xmantiaddiction.XMAntiAddictionManager;

import java.util.HashMap;

import alravo.internal.impl.NumberOneGameSDKImpl;
import dralavan.nog_sdk_for.dralavan.VisitorLoginCallback;
import dralavan.nog_sdk_for.dralavan.nog_sdk_void.BaseLayoutView;
import dralavan.nog_sdk_for.dralavan.nog_sdk_void.nog_sdk_int.PopupBuilder;
import dralavan.nog_sdk_for.dralavan.nog_sdk_void.nog_sdk_int.PopupLayoutListener;
import dralavan.nog_sdk_for.dralavan.nog_sdk_void.nog_sdk_int.TriangleDrawable;
import sdk.core.impl.http.RequestBuilder;
import alravo.nog_sdk_util.NorreDorUtils;

public class LoginView extends BaseLayoutView implements View.OnClickListener {
    public View wechatButton;
    public View moreLoginButton;
    public PhoneLoginView phoneLoginView;
    /**
     * Built once in bindClicks and reused for every more-login tap; null until then.
     */
    public PopupBuilder popupHelper;
    public PromptView promptView;

    public LoginView(@NonNull Context context) {
        super(context);
    }

    public LoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the popup's account-login entry wired in initPopupView; the popup is dismissed
     * first so it does not stay over the next screen, then NOG_SDK_CLICK_ACCOUNT_LOGIN is reported
     * with no data.
     */
    private void onAccountLoginClick(View view) {
        if (popupHelper.popupWindow != null) {
            popupHelper.popupWindow.dismiss();
        }

        if (callbackListener != null) {
            callbackListener.callback(NOGEnumerate.NOG_SDK_CLICK_ACCOUNT_LOGIN, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_login_view_dialog_layout;
    }

    @Override
    public void initView(View contentView, AttributeSet attrs) {
        // The casts require the layout to declare these ids with these view types, and bindClicks
        // below uses phoneLoginView, so these lookups must come before it.
        phoneLoginView = (PhoneLoginView) contentView.findViewById(R.id.ls_sdk_login_phone);
        promptView = (PromptView) contentView.findViewById(R.id.ls_sdk_login_prompt);
        wechatButton = contentView.findViewById(R.id.ls_sdk_wechat_login);
        moreLoginButton = contentView.findViewById(R.id.ls_sdk_more_login);
        bindClicks(contentView);
    }

    @Override
    public void onClick(View view) {
        // Visitor branch: the listener handed to VisitorLoginCallback forwards to
        // handleVisitorResult.
        if (view.getId() == R.id.ls_sdk_visitor_login) {
            NumberOneGameSDK defaultSdk = NumberOneGameSDK.defaultSDK();
            NOGCallbackListener<UserInfo> listener =
                    (enumerate, value, userInfo) -> handleVisitorResult(enumerate, value, userInfo);
            // The cast requires the default SDK to be a NumberOneGameSDKImpl; its getApplication
            // supplies the context for the Android id and IMEI lookups.
            NumberOneGameSDKImpl sdk = (NumberOneGameSDKImpl) defaultSdk;
            // Visitor login starts from a clean session
            NORREDORManage.getInstance().removeUserData();
            XMAntiAddictionManager.getInstance().onLogout();
            // The iOS-only fields idfa and iosVersion are sent as empty strings.
            HashMap params = new HashMap<>();
            params.put("android", NOGUtils.getAndroidId(sdk.getApplication()));
            params.put("channelId", NORREDORManage.getInstance().getChannelId());
            params.put("deviceId", NORREDORManage.getInstance().loginRegisterUUID());
            params.put("gameId", NORREDORManage.getInstance().getKeGameId());
            params.put("idfa", "");
            params.put("imei", NOGUtils.getIMEI(sdk.getApplication()));
            params.put("oaid", NORREDORManage.getInstance().getOaid());
            params.put("deviceName", NOGUtils.getDeviceBrand());
            params.put("deviceType", NOGUtils.getSystemModel());
            // Despite its key, this carries the app's version code and name; code 12 with name
            // 1.2.0 gives "12(1.2.0)".
            params.put("androidVersion", NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")");
            params.put("iosVersion", "");
            // Reported before the request is sent, so it is recorded even if the request fails.
            NorreDorUtils.reportShowActivity("1007", "10070");
            new RequestBuilder().params(params).build()
                    .post("/sdk/api/visitorLogin", new VisitorLoginCallback(sdk, listener));
        } else if (view.getId() == R.id.ls_sdk_wechat_login) {
            // Whatever kind of result the union request returns, handleUnionResult only shows its
            // value text as a toast.
            NumberOneGameSDK.defaultSDK()
                    .unionRequest(true, true, (enumerate, value, wxData) -> handleUnionResult(enumerate, value, wxData));
        } else if (view.getId() == R.id.ls_sdk_more_login) {
            // Half the button height, negated, becomes anchorY: a 96 px tall button gives offsetY
            // -48.
            int offset = view.getHeight() / 2;
            PopupBuilder popup = popupHelper;
            int offsetY = -offset;
            // Anchor the popup to the button, shifted up by half of its height
            if (!popup.autoUpdate) {
                popup.autoUpdate = true;
            }
            // The window is rebuilt only when none exists; otherwise the one from bindClicks is
            // reused.
            if (popup.popupWindow == null) {
                popup.build();
            }
            popup.anchorView = view;
            popup.anchorX = 0;
            popup.anchorY = offsetY;
            popup.verticalMode = 2;
            popup.horizontalMode = 0;
            // calcX and calcY turn the anchor settings and popup size into the offsets passed to
            // showAsDropDown below.
            int x = popup.calcX(view, 0, popup.width, 0);
            int y = popup.calcY(view, 2, popup.height, popup.anchorY);
            // While pending is set, a global layout listener on the content view hands the popup
            // to PopupLayoutListener after the next layout pass.
            if (popup.pending) {
                popup.getContentView().getViewTreeObserver()
                        .addOnGlobalLayoutListener(new PopupLayoutListener(popup));
            }
            PopupWindowCompat.showAsDropDown(popup.popupWindow, view, x, y, 0);
        } else if (view.getId() == R.id.ls_sdk_register_user_protocol) {
            // The agreement links only emit an event with no data; what to open is left to the
            // listener.
            if (callbackListener != null) {
                callbackListener.callback(NOGEnumerate.REGISTER_USER_PROTOCOL, null);
            }
        } else if (view.getId() == R.id.ls_sdk_register_privacy_policy) {
            if (callbackListener != null) {
                callbackListener.callback(NOGEnumerate.REGISTER_PRIVACY_POLICY, null);
            }
        }
    }

    /**
     * Null, missing or empty login types hide both optional buttons; otherwise WECHAT controls
     * wechatButton and ACCOUNT controls moreLoginButton, so types {ACCOUNT} show only more-login.
     * Visitor login and the phone panel are not touched here, and the null checks cover calls made
     * before initView has set the buttons.
     */
    public void setLoginParameter(LoginParameter loginParameter) {
        if (loginParameter == null || loginParameter.getLoginTypes() == null ||
                loginParameter.getLoginTypes().size() == 0) {

            if (wechatButton != null) {
                wechatButton.setVisibility(GONE);
            }
            if (moreLoginButton != null) {
                moreLoginButton.setVisibility(GONE);
            }
            return;
        }

        if (!loginParameter.contains(LoginType.WECHAT)) {
            if (wechatButton != null) {
                wechatButton.setVisibility(GONE);
            }
        } else {
            if (wechatButton != null) {
                wechatButton.setVisibility(VISIBLE);
            }
        }
        if (!loginParameter.contains(LoginType.ACCOUNT)) {
            if (moreLoginButton != null) {
                moreLoginButton.setVisibility(GONE);
            }
        } else {
            if (moreLoginButton != null) {
                moreLoginButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * findViewById results are not checked, so the layout must contain all five ids or this throws
     * before the popup and the phone listener are set up.
     */
    public void bindClicks(View itemView) {
        itemView.findViewById(R.id.ls_sdk_wechat_login).setOnClickListener(this);
        itemView.findViewById(R.id.ls_sdk_visitor_login).setOnClickListener(this);
        itemView.findViewById(R.id.ls_sdk_more_login).setOnClickListener(this);
        itemView.findViewById(R.id.ls_sdk_register_user_protocol).setOnClickListener(this);
        itemView.findViewById(R.id.ls_sdk_register_privacy_policy).setOnClickListener(this);

        PopupBuilder builder = new PopupBuilder();
        builder.context = getContext();
        builder.contentView = null;
        builder.layoutId = R.layout.nog_sdk_center_popup_layout;
        builder.animationStyle = R.style.TopPopAnim;
        // The show listener runs initPopupView on the popup's content view, drawing the arrow and
        // wiring the account-login entry.
        builder.showListener = (v, popup) -> initPopupView(v, popup);
        builder.focusable = true;
        popupHelper = builder.build();

        // Replaces the phone panel's listener; callback data is cast to UserInfo, so the panel
        // must pass a UserInfo or null there.
        phoneLoginView.callbackListener = new NOGValueCallbackListener() {
            @Override
            public void callback(NOGEnumerate responseState, Object data) {
                UserInfo userInfo = (UserInfo) data;
                if (callbackListener != null) {
                    callbackListener.callback(responseState, userInfo);
                }
            }

            @Override
            public void valueCallback(NOGEnumerate responseState, String data) {
                if (callbackListener != null) {
                    callbackListener.valueCallback(responseState, data);
                }
                // Prompt-text events are both forwarded and shown locally as a toast.
                if(responseState == NOGEnumerate.REGISTER_LOGIN_PROMPT_INFO_TEXT) {
                    if(promptView != null) {
                        promptView.showToast(data);
                    }
                }
            }
        };
    }

    private void initPopupView(View itemView, PopupBuilder builder) {
        itemView.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12,
                Color.parseColor("#e0000000")));
        itemView.findViewById(R.id.ls_sdk_account_login).setOnClickListener(view -> onAccountLoginClick(view));
    }

    /**
     * Success forwards the UserInfo; error shows value as a toast, where the "" + concatenation
     * turns a null value into the text null; any other result is dropped.
     */
    private void handleVisitorResult(NOGEnumerate enumerate, String value, UserInfo userInfo) {
        if (enumerate == NOGEnumerate.NOG_SDK_VISITOR_LOGIN_SUCCESS) {
            if (callbackListener != null) {
                callbackListener.callback(NOGEnumerate.NOG_SDK_VISITOR_LOGIN_SUCCESS, userInfo);
            }
        } else if (enumerate == NOGEnumerate.NOG_SDK_VISITOR_LOGIN_ERROR) {
            if (promptView != null) {
                promptView.showToast("" + value);
            }
        }
    }

    private void handleUnionResult(NOGEnumerate enumerate, String value, String wxData) {
        if (promptView != null) {
            promptView.showToast("" + value);
        }
    }
}
