/*
 * Builds the one-tap login authorization page as a FrameLayout and forwards user actions to a
 * host-supplied AutoLoginListener. The constructor reads the shared theme config from
 * AuthThemeHolder, then runs initView, initData and setViewListener in that order. initView
 * inflates the layout and caches child views, initData styles them from the config and builds the
 * clickable agreement text, and setViewListener wires the login button. Operator-specific slogan,
 * agreement title, agreement URL and logo are chosen from operatorType by four parallel lookup
 * methods. Agreement links open a single UnicomWebDialog at a time, tracked in a field.
 */
package com.eldafen.nog_sdk.autologin.business.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.autologin.bean.source.TOperatorType;
import com.eldafen.nog_sdk.autologin.listener.NoDoubleClickListener;
import com.eldafen.nog_sdk.util.NoLineClickSpan;
import com.eldafen.nog_sdk.util.Utils;

import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.AuthThemeHolder;
import sdk.internal.ui.dialog.AgreementCenterDialog;

/**
 * Authorization page whose appearance is driven by AuthLoginThemeConfig and whose actions are
 * reported through AutoLoginListener.
 */
public class AutoLoginView extends FrameLayout {

    /**
     * 移动
     */
    public static final String MOBILE_AUTH_URL = "https://wap.cmpassport.com/resources/html/contract.html";

    /**
     * 联通
     */
    public static final String UNICOM_AUTH_URL = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";

    /**
     * 电信
     */
    public static final String TELECOM_AUTH_URL = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";

    /**
     * 同意
     */
    public static final String PRIVACY_PREFIX = "同意";

    /**
     * Host activity; used as the context for inflation and dp conversion, and its window is
     * modified by initStatusBar.
     */
    public Activity activity;

    public AuthLoginThemeConfig themeConfig;

    /**
     * Non-null while an agreement dialog is open, which blocks a second one from being created
     * until it is dismissed.
     */
    public UnicomWebDialog unicomWebDialog;

    /**
     * Receiver for every user action; each forwarding method checks it for null, so a null
     * listener makes those actions do nothing.
     */
    public AutoLoginListener autoLoginListener;

    /**
     * Selects the slogan, agreement title, agreement URL and logo; null or an unmatched type
     * yields empty strings and a -1 logo.
     */
    public TOperatorType operatorType;

    public String phoneNumber;

    public FrameLayout unicomFlContent;

    public TextView unicomMobileText;

    public TextView unicomSloganText;

    public Button unicomBtnLogin;

    public CheckBox unicomAuthPrivacyCheckbox;

    public LinearLayout unicomAuthLin;

    public TextView unicomAuthPrivacyText;

    public AgreementCenterDialog agreementCenterDialog;

    public AutoLoginView(Context context) {
        super(context);
    }

    /**
     * The only constructor that sets up the page; the single-argument constructor leaves every
     * field null and inflates nothing.
     */
    public AutoLoginView(Activity activity, AutoLoginListener autoLoginListener, String phoneNumber, TOperatorType operatorType) {
        super(activity);
        this.activity = activity;
        this.autoLoginListener = autoLoginListener;
        this.phoneNumber = phoneNumber;
        this.operatorType = operatorType;
        this.themeConfig = AuthThemeHolder.getInstance().getThemeConfig();
        // initView must run first because initData and setViewListener dereference the child views
        // it looks up.
        this.initView();
        this.initData();
        this.setViewListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflates directly into this FrameLayout (root is this), so the findViewById calls below
        // search the inflated children.
        inflater.inflate(R.layout.nog_sdk_auto_login_auth_page, this);

        unicomFlContent = findViewById(R.id.unicom_fl_content);
        unicomMobileText = findViewById(R.id.unicom_mobile_text);
        unicomSloganText = findViewById(R.id.unicom_slogan_text);
        unicomBtnLogin = findViewById(R.id.unicom_btn_login);
        unicomAuthLin = findViewById(R.id.unicom_auth_lin);
        unicomAuthPrivacyCheckbox = findViewById(R.id.unicom_auth_privacy_checkbox);
        unicomAuthPrivacyText = findViewById(R.id.unicom_auth_privacy_text);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The phone number is applied before the config check, so it still shows when no theme
        // config or activity is available.
        if (!Utils.trimToEmptyNull(phoneNumber)) {
            unicomMobileText.setText(phoneNumber);
        }
        // Without a config or activity, every styling step below is skipped and the layout's
        // defaults stay in place.
        if (Utils.isEmpty(themeConfig) || Utils.isEmpty(activity)) {
            return;
        }
        // Window and custom-content setup runs before the number, slogan, button and agreement
        // views are styled.
        this.initStatusBar();
        this.initCustomView();
        // 号码字体颜色，字号
        unicomMobileText.setTextColor(themeConfig.getNumberColor());
        unicomMobileText.setTextSize(TypedValue.COMPLEX_UNIT_SP, themeConfig.getNumberSize());
        // The cast assumes the number text sits inside a RelativeLayout in the inflated layout;
        // the same holds for the slogan, button and agreement row below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) unicomMobileText.getLayoutParams();
        layoutParams.setMargins(Utils.dip2px(activity, themeConfig.getNumberOffsetX()),
                Utils.dip2px(activity, themeConfig.getNumFieldOffsetY()),
                0,
                Utils.dip2px(activity, themeConfig.getNumFieldOffsetY_B()));
        // 运营商服务文字样式
        unicomSloganText.setTextColor(themeConfig.getSloganTextColor());
        unicomSloganText.setTextSize(TypedValue.COMPLEX_UNIT_SP, themeConfig.getSloganTextSize());
        RelativeLayout.LayoutParams sloganLayoutParams = (RelativeLayout.LayoutParams) unicomSloganText.getLayoutParams();
        sloganLayoutParams.setMargins(Utils.dip2px(activity, themeConfig.getSloganTextOffsetX()),
                Utils.dip2px(activity, themeConfig.getSloganTextOffsetY()),
                0,
                0);
        // Slogan text comes from operatorType rather than from the config; only its color, size
        // and offsets are themed.
        unicomSloganText.setText(getSloganText());
        // 登录按钮文字
        unicomBtnLogin.setText(themeConfig.getLogBtnText());
        // 登录按钮样式
        unicomBtnLogin.setTextColor(themeConfig.getLogBtnTextColor());
        unicomBtnLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, themeConfig.getLogBtnSize());
        RelativeLayout.LayoutParams loginBtnLayoutParams = (RelativeLayout.LayoutParams) unicomBtnLogin.getLayoutParams();
        // Width and height are overridden only when both are positive, so a zero or negative value
        // in either keeps the layout's own size.
        if (themeConfig.getLogBtnWidth() > 0 && themeConfig.getLogBtnHeight() > 0) {
            loginBtnLayoutParams.width = Utils.dip2px(activity, themeConfig.getLogBtnWidth());
            loginBtnLayoutParams.height = Utils.dip2px(activity, themeConfig.getLogBtnHeight());
        }
        loginBtnLayoutParams.setMargins(Utils.dip2px(activity, themeConfig.getLogBtnLeftMargin()),
                Utils.dip2px(activity, themeConfig.getLogBtnOffsetY()),
                Utils.dip2px(activity, themeConfig.getLogBtnRightMargin()),
                Utils.dip2px(activity, themeConfig.getLogBtnOffsetY_B()));
        // The background is applied by path through Utils, which is also used for the checkbox's
        // checked and unchecked images.
        String logBtnImgPath = themeConfig.getLogBtnImgPath();
        Utils.setViewBackgroundResource(activity, unicomBtnLogin, logBtnImgPath);
        // 复选框
        LinearLayout.LayoutParams unicomAuthPrivacyCheckboxLayoutP = (LinearLayout.LayoutParams) unicomAuthPrivacyCheckbox.getLayoutParams();
        // Same rule as the login button: both dimensions must be positive for the custom size to
        // apply.
        if (themeConfig.getCheckBoxWidth() > 0 && themeConfig.getCheckBoxHeight() > 0) {
            unicomAuthPrivacyCheckboxLayoutP.width = Utils.dip2px(activity, themeConfig.getCheckBoxWidth());
            unicomAuthPrivacyCheckboxLayoutP.height = Utils.dip2px(activity, themeConfig.getCheckBoxHeight());
        }
        // The initial check state and matching image come from isPrivacyState; the listener is
        // attached afterwards, so this setChecked does not notify the host.
        unicomAuthPrivacyCheckbox.setChecked(themeConfig.isPrivacyState());
        if (themeConfig.isPrivacyState()) {
            Utils.setViewBackgroundResource(activity, unicomAuthPrivacyCheckbox, themeConfig.getCheckedImgPath());
        } else {
            Utils.setViewBackgroundResource(activity, unicomAuthPrivacyCheckbox, themeConfig.getUncheckedImgPath());
        }
        unicomAuthPrivacyCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The host is notified before the image swaps, on every user toggle.
                AutoLoginView.this.onPrivacyCheckChanged(isChecked);
                if (isChecked) {
                    Utils.setViewBackgroundResource(activity, unicomAuthPrivacyCheckbox, themeConfig.getCheckedImgPath());
                } else {
                    Utils.setViewBackgroundResource(activity, unicomAuthPrivacyCheckbox, themeConfig.getUncheckedImgPath());
                }
            }
        });
        // 服务条款文字
        RelativeLayout.LayoutParams unicomAuthLinLayoutP = (RelativeLayout.LayoutParams) unicomAuthLin.getLayoutParams();
        // Margins apply to the whole row holding the checkbox and the agreement text.
        unicomAuthLinLayoutP.setMargins(Utils.dip2px(activity, themeConfig.getPrivacyTextLeftMargin()),
                Utils.dip2px(activity, themeConfig.getPrivacyOffsetY()),
                Utils.dip2px(activity, themeConfig.getPrivacyTextRightMargin()),
                Utils.dip2px(activity, themeConfig.getPrivacyOffsetY_B()));
        if (themeConfig.isPrivacyTextCenter()) {
            unicomAuthLin.setGravity(Gravity.CENTER);
        }
        unicomAuthPrivacyText.setTextColor(themeConfig.getPrivacyTextColor());
        // This overload takes no unit, so the value is interpreted by TextView's default unit
        // rather than the explicit SP used for the other text sizes.
        unicomAuthPrivacyText.setTextSize(themeConfig.getPrivacyTextSize());
        // The text is the two-character prefix followed by the operator's agreement title;
        // baseLength marks the end of that title and the start of any custom clause. For example,
        // a 12-character title gives baseLength 14.
        String baseString = PRIVACY_PREFIX + getBasePrivacyText();
        int baseLength = baseString.length();
        // 协议一
        int protocolOneStart = -1;
        int protocolOneEnd = -1;
        String clauseOneName = themeConfig.getClauseOneName();
        if (!Utils.trimToEmptyNull(clauseOneName)) {
            // Each clause's range is the string length before and after appending it. With
            // baseLength 14 and a three-character clause one, the range is 14 to 17, and clause
            // two then starts at 17.
            protocolOneStart = baseString.length();
            baseString += clauseOneName;
            protocolOneEnd = baseString.length();
        }
        // 协议二
        int protocolTwoStart = -1;
        int protocolTwoEnd = -1;
        String clauseTwoName = themeConfig.getClauseTwoName();
        if (!Utils.trimToEmptyNull(clauseTwoName)) {
            protocolTwoStart = baseString.length();
            baseString += clauseTwoName;
            protocolTwoEnd = baseString.length();
        }
        // Extra text is appended after both clauses and gets no span, so it is neither colored nor
        // clickable.
        baseString += themeConfig.getClauseExtraText();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(baseString);
        // The operator-title span starts at 2, just after the prefix, so the prefix stays plain
        // and only the title opens the operator's agreement URL with an empty dialog title.
        spannableStringBuilder.setSpan(new NoLineClickSpan() {
            @Override
            public void onClick(View widget) {
                AutoLoginView.this.onLoadPrivacyUrl("", getBasePrivacyUrl());
            }
        }, 2, baseLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Every clickable range also gets the clause color; the prefix and the extra text keep the
        // privacy text color.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(themeConfig.getClauseColor()), 2, baseLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each clause click re-reads its name and URL from the config at click time rather than
        // using the values captured during layout.
        if (protocolOneStart != -1) {
            spannableStringBuilder.setSpan(new NoLineClickSpan() {
                @Override
                public void onClick(View widget) {
                    AutoLoginView.this.onLoadPrivacyUrl(themeConfig.getClauseOneName(), themeConfig.getClauseOneUrl());
                }
            }, protocolOneStart, protocolOneEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(themeConfig.getClauseColor()), protocolOneStart, protocolOneEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (protocolTwoStart != -1) {
            spannableStringBuilder.setSpan(new NoLineClickSpan() {
                @Override
                public void onClick(View widget) {
                    AutoLoginView.this.onLoadPrivacyUrl(themeConfig.getClauseTwoName(), themeConfig.getClauseTwoUrl());
                }
            }, protocolTwoStart, protocolTwoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(themeConfig.getClauseColor()), protocolTwoStart, protocolTwoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight stops a colored box from flashing over a link when it is tapped.
        unicomAuthPrivacyText.setHighlightColor(android.graphics.Color.TRANSPARENT);
        // LinkMovementMethod is what makes the click spans receive touches; without it the links
        // render but do not respond.
        unicomAuthPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        unicomAuthPrivacyText.setText(spannableStringBuilder);
    }

    /**
     * 初始化自定义View
     */
    private void initCustomView() {
        // Replaces everything in the content container with the config's custom layout when one
        // can be built; otherwise the inflated defaults remain.
        if (Utils.isEmpty(themeConfig)) {
            return;
        }
        View customView = getAuthContentView();
        if (customView != null) {
            if (unicomFlContent != null) {
                unicomFlContent.removeAllViews();
                unicomFlContent.addView(customView);
            }
        }
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        if (Utils.isEmpty(themeConfig) || Utils.isEmpty(activity)) {
            return;
        }
        // Both system bars are made translucent first; a nonzero status bar color then clears
        // those flags and paints both bars with the configured colors instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if (themeConfig.getStatusBarColor() != 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.
                        FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                activity.getWindow().setStatusBarColor(themeConfig.getStatusBarColor());
                activity.getWindow().setNavigationBarColor(themeConfig.getNavigationBarColor());
            }
        }
        // setSystemUiVisibility replaces the whole flag set, so the non-light branch passes 0 and
        // clears every system UI flag, not only the light status bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /*动态修改状态栏字体颜色*/
            if (themeConfig.isLightColor()) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }

        // Sizing the activity window as a floating panel happens only in window mode, and only
        // when a nonzero window width is configured.
        if (!themeConfig.isWindowMode()) {
            return;
        }

        //获取当前Activity所在的窗体
        Window dialogWindow = activity.getWindow();
        //获取窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width and height are converted from dp, while x and y are passed through unconverted. A
        // window gravity of 1 pins the window to the bottom and ignores the configured y.
        if (themeConfig.getWindowWidth() != 0) {
            DisplayMetrics dm = new DisplayMetrics();
            //获取屏幕信息
            activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            //窗口的宽和高
            lp.width = Utils.dip2px(activity, themeConfig.getWindowWidth());
            lp.height = Utils.dip2px(activity, themeConfig.getWindowHeight());
            //窗口的x坐标
            lp.x = themeConfig.getWindowX();
            //自适应显示在底部
            if (themeConfig.getWindowGravity() == 1) {
                //窗体位于底部
                activity.getWindow().setGravity(Gravity.BOTTOM);
            } else {
                //窗体的y坐标
                lp.y = themeConfig.getWindowY();
            }
            //设置窗体属性
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 加载自定义view并绑定其中控件的点击事件
     *
     * @return View
     */
    private View getAuthContentView() {
        // Returns null when there is no config or when inflation yields nothing, and
        // initCustomView then leaves the container unchanged.
        if (Utils.isEmpty(themeConfig)) {
            return null;
        }
        int layoutId = themeConfig.getViewLayoutId();
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflating against the RelativeLayout with attachToRoot false gives the view
        // RelativeLayout layout params without adding it to that parent.
        View customView = layoutInflater.inflate(layoutId, relativeLayout, false);
        if (Utils.isEmpty(customView)) {
            return null;
        }
        //添加图标
        boolean check = AuthThemeHolder.getInstance().themeConfig == null;
        // The operator logo is set only when the holder's themeConfig field is null; the logo id
        // falls back to -1 for an unknown operator.
        if (check) {
            ImageView imageView = customView.findViewById(R.id.cmic_logo);
            if (imageView != null) {
                imageView.setImageResource(getMobileLogo());
            }
        }
        // An id of -1 means not configured. The back and other-way views are bound here, and
        // getClickViewIds may list further views.
        if (themeConfig.getBackViewId() != -1) {
            setViewOnClickListener(customView.findViewById(themeConfig.getBackViewId()), themeConfig.getBackViewId(), themeConfig);
        }
        if (themeConfig.getOtherWayViewId() != -1) {
            setViewOnClickListener(customView.findViewById(themeConfig.getOtherWayViewId()), themeConfig.getOtherWayViewId(), themeConfig);
        }
        // Any id that matches no view in the custom layout is skipped inside
        // setViewOnClickListener.
        int[] clickIds = themeConfig.getClickViewIds();
        if (!Utils.isEmpty(clickIds)) {
            for (int clickId : clickIds) {
                setViewOnClickListener(customView.findViewById(clickId), clickId, themeConfig);
            }
        }
        return customView;
    }

    /**
     * 给自定义View设置监听事件
     *
     * @param view        view
     * @param id          id
     * @param themeConfig themeConfig
     */
    private void setViewOnClickListener(View view, int id, AuthLoginThemeConfig themeConfig) {
        // Skips a missing view, which happens when a configured id is absent from the custom
        // layout.
        if (Utils.isEmpty(view) || Utils.isEmpty(themeConfig)) {
            return;
        }
        // The id is compared against the config when the click fires, so an id set as both
        // other-way and back is routed to onOtherLogin, because that check comes first.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Every id other than the other-way and back ids is reported to the host through
                // onViewClicked with that id.
                if (id == themeConfig.getOtherWayViewId()) {
                    AutoLoginView.this.onOtherLogin();
                } else if (id == themeConfig.getBackViewId()) {
                    AutoLoginView.this.onCancelLogin();
                } else {
                    AutoLoginView.this.onViewClicked(id);
                }
            }
        });
    }

    /**
     * Login requires the agreement checkbox to be checked; the check state is read at click time.
     */
    private void setViewListener() {
        unicomBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(final View v) {
                // An optional login-button listener is told about every click first, with the
                // current check state, whether or not login proceeds.
                if (themeConfig != null) {
                    if (themeConfig.getLoginBtnListener() != null) {
                        themeConfig.getLoginBtnListener().onClickStart(activity, unicomAuthPrivacyCheckbox.isChecked());
                    }
                }

                if (unicomAuthPrivacyCheckbox.isChecked()) {
                    AutoLoginView.this.onLogin();
                } else {
                    // The built-in toast appears only when no login-button listener is set,
                    // leaving any prompt on an unchecked click to that listener.
                    if (!unicomAuthPrivacyCheckbox.isChecked() && (themeConfig == null || themeConfig.getLoginBtnListener() == null)) {
                        Toast.makeText(activity, "请阅读并同意服务条款~", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Each of these forwarders calls the matching AutoLoginListener method and does nothing when
     * no listener is set.
     */
    private void onCancelLogin() {
        if (autoLoginListener != null) {
            autoLoginListener.onCancelLogin();
        }
    }

    private void onLogin() {
        if (autoLoginListener != null) {
            autoLoginListener.onLogin();
        }
    }

    private void onOtherLogin() {
        if (autoLoginListener != null) {
            autoLoginListener.onOtherLogin();
        }
    }

    private void onViewClicked(int id) {
        if (autoLoginListener != null) {
            autoLoginListener.onViewClicked(id);
        }
    }

    private void onPrivacyCheckChanged(boolean isChecked) {
        if (autoLoginListener != null) {
            autoLoginListener.onPrivacyCheckChanged(isChecked);
        }
    }

    /**
     * Opens the agreement at loadUrl in a full-screen translucent dialog with the given title.
     */
    private void onLoadPrivacyUrl(String title, String loadUrl) {
        // A click while a dialog is tracked is ignored, so repeated taps cannot stack dialogs.
        if (unicomWebDialog != null) {
            return;
        }

        unicomWebDialog = new UnicomWebDialog(activity, android.R.style.Theme_Translucent_NoTitleBar, title, loadUrl);
        unicomWebDialog.setOnDialogListener(new UnicomWebDialog.OnDialogListener() {
            @Override
            public void onBack() {
                dismissUnicomWebDialog();
            }
        });
        // The key listener returns true for every key, so the dialog handles none itself. Back
        // closes it only on the first key-up, not on the press or on repeats.
        unicomWebDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP
                        && event.getRepeatCount() == 0) {
                    dismissUnicomWebDialog();
                }
                return true;
            }
        });
        unicomWebDialog.show();
    }

    /**
     * The field is cleared only when the dialog was showing; if it was closed some other way, the
     * field stays set and later link clicks are ignored by onLoadPrivacyUrl.
     */
    private void dismissUnicomWebDialog() {
        if (unicomWebDialog != null && unicomWebDialog.isShowing()) {
            unicomWebDialog.dismiss();
            unicomWebDialog = null;
        }
    }

    /**
     * Returns the operator's agreement title, which sets baseLength and the first clickable span;
     * null or an unknown type gives an empty string.
     */
    private String getBasePrivacyText() {
        if (operatorType == null) {
            return "";
        }
        if (TOperatorType.TYPE_MOBILE == operatorType) {
            return "《中国移动认证服务条款》";
        } else if (TOperatorType.TYPE_UNICOM == operatorType) {
            return "《中国联通认证服务条款》";
        } else if (TOperatorType.TYPE_TELECOM == operatorType) {
            return "《天翼账号服务与隐私协议》";
        }
        return "";
    }

    /**
     * Returns the operator's agreement URL for the title link, or an empty string when the
     * operator is null or unmatched.
     */
    private String getBasePrivacyUrl() {
        if (operatorType == null) {
            return "";
        }
        String url = "";
        if (TOperatorType.TYPE_MOBILE == operatorType) {
            url = MOBILE_AUTH_URL;
        } else if (TOperatorType.TYPE_UNICOM == operatorType) {
            url = UNICOM_AUTH_URL;
        } else if (TOperatorType.TYPE_TELECOM == operatorType) {
            url = TELECOM_AUTH_URL;
        }
        return url;
    }

    /**
     * Returns a drawable id for the operator's logo, or -1 when the operator is null or unmatched.
     */
    private int getMobileLogo() {
        if (operatorType == null) {
            return -1;
        }
        if (TOperatorType.TYPE_MOBILE == operatorType) {
            return R.drawable.umcsdk_mobile_logo;
        } else if (TOperatorType.TYPE_UNICOM == operatorType) {
            return R.drawable.unicom_logo;
        } else if (TOperatorType.TYPE_TELECOM == operatorType) {
            return R.drawable.ct_app_logo;
        }
        return -1;
    }

    /**
     * Returns the "provided by" line shown under the number; empty when the operator is null or
     * unmatched.
     */
    private String getSloganText() {
        if (operatorType == null) {
            return "";
        }
        if (TOperatorType.TYPE_MOBILE == operatorType) {
            return "由中国移动提供认证服务";
        } else if (TOperatorType.TYPE_UNICOM == operatorType) {
            return "由中国联通提供认证服务";
        } else if (TOperatorType.TYPE_TELECOM == operatorType) {
            return "天翼账号提供认证服务";
        }
        return "";
    }

    /**
     * Implemented by the host to act on the page; every callback is invoked on the UI thread from
     * a view event.
     */
    public interface AutoLoginListener {
        void onCancelLogin();

        void onLogin();

        void onOtherLogin();

        void onViewClicked(int id);

        void onPrivacyCheckChanged(boolean isChecked);
    }
}
