/*
 * Full-window dialog that shows a title bar above a JavaScript-enabled WebView and loads the given
 * url in it. The constructor calls init, which styles the window from the AuthLoginThemeConfig in
 * AuthThemeHolder, builds the view tree through getContentView and getTitleLayout, and starts
 * loading; webView is non-null only after that. The title bar is either a user layout whose
 * optional back button calls onDialogListener, or a plain 45dp bar tinted with the status bar
 * colour. dismiss detaches and destroys the WebView and nulls the field, so the page is gone if
 * the dialog is shown again.
 */
package com.eldafen.nog_sdk.autologin.business.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.util.Utils;

import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.AuthThemeHolder;

@SuppressLint("SetJavaScriptEnabled")
public class UnicomWebDialog extends Dialog {

    public String title;
    public String url;
    public WebView webView;
    public OnDialogListener onDialogListener;

    /**
     * title and url are stored before init runs, because init reads both to build the title and
     * load the page.
     */
    public UnicomWebDialog(Context context, int themeResId, String title, String url) {
        super(context, themeResId);
        this.title = title;
        this.url = url;
        init();
    }

    private ViewGroup getContentView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(getTitleLayout());
        // The webView field is assigned here, and init relies on this call having run before it
        // touches webView.
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(webView, layoutParams);
        return layout;
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first, then the WebView is removed from its parent before being
        // destroyed; any exception during teardown is printed and swallowed.
        super.dismiss();
        try {
            if (null != webView) {
                // 先从父视图移除，再销毁
                ViewParent parent = webView.getParent();
                if (null != parent) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearCache(true);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
                // Nulling the field makes a second dismiss skip the teardown.
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RelativeLayout getTitleLayout() {
        AuthLoginThemeConfig config = AuthThemeHolder.getInstance().getThemeConfig();
        // -1 means no custom clause layout; config is read without a null check, so a theme config
        // must be set before the dialog is built.
        int clauseLayoutResId = config.getClauseLayoutResId();
        // A null or empty title falls back to the default 服务条款 text.
        String titleText = TextUtils.isEmpty(title) ? "服务条款" : title;
        RelativeLayout rootView = new RelativeLayout(getContext());
        if (clauseLayoutResId != -1) {
            // 如果添加了用户自定的视图
            View contentView = getLayoutInflater().inflate(clauseLayoutResId, rootView, false);
            // The back button id is looked up inside the inflated layout and must name an
            // ImageView there.
            if (config.getNavBackId() != -1) {
                ImageView backImg = contentView.findViewById(config.getNavBackId());
                backImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDialogListener != null) {
                            onDialogListener.onBack();
                        }
                    }
                });
            }
            rootView.addView(contentView);
        } else {
            // Without a custom layout the bar is 45dp high, converted to pixels by Utils.dip2px.
            rootView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 45)));
            rootView.setBackgroundColor(config.getStatusBarColor());
        }
        // The title text is added in both branches and centred in the bar, on top of any custom
        // layout.
        TextView textView = new TextView(getContext());
        textView.setTextColor(config.getNavTextColor());
        textView.setTextSize(config.getNavTextSize());
        textView.setText(titleText);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(textView, layoutParams);
        return rootView;
    }

    public void init() {
        // Must come before setContentView, which init calls further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        AuthLoginThemeConfig config = AuthThemeHolder.getInstance().getThemeConfig();
        // 设置状态栏颜色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                && config.getStatusBarColor() != 0) {
            // Bar colours apply only from Lollipop and only when a non-zero status bar colour is
            // configured; the translucent flags are cleared so the colours show.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 取消设置Window半透明的Flag
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(config.getStatusBarColor());
            getWindow().setNavigationBarColor(config.getNavigationBarColor());
        }
        // From Marshmallow the status bar icons are dark when isLightColor is true and default
        // otherwise.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 设置状态栏字体颜色
            if (config.isLightColor()) {
                // 状态栏字体为深色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // 状态栏字体为浅色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

        }
        // Building the layout creates webView, which the steps below use.
        setContentView(getContentView());
        // Below API 17 these built-in JavaScript interfaces are removed from the WebView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        // Links load inside this WebView instead of leaving the dialog.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前WebView中加载，防止调起系统浏览器
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    @Override
    public void show() {
        // A BadTokenException from showing is ignored, and the decor background is still set to
        // opaque white whenever a window exists.
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
        }
        Window window = getWindow();
        if (Utils.isEmpty(window)) {
            return;
        }
        View decorView = window.getDecorView();
        decorView.setBackgroundColor(0xFFFFFFFF);
    }

    public interface OnDialogListener {
        void onBack();
    }
}
