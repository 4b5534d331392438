/*
 * Displays a URL from the launching Intent in a WebView under a title bar with a progress bar.
 * onCreate styles the status bar and calls initViews. initViews wires the back icon, builds an
 * XyzWebView in initWebView, sets the title from KEY_TITLE and loads KEY_URL only when the network
 * is available. webViewClient lets http and https navigations proceed and drops other schemes, and
 * webChromeClient drives the progress bar. onBackPressed walks WebView history before closing, and
 * onDestroy releases the WebView before calling the superclass.
 */
package com.xyz.sdk.e.mediation.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.utils.INetworkUtils;
import com.xyz.sdk.e.utils.IToastUtils;
import com.xyz.sdk.e.utils.IUtils;

public class FJWebViewActivity extends Activity {
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";
    public ImageView mBackIcon;
    /**
     * Created in initWebView and set back to null by releaseWebView, which is why onBackPressed
     * checks it for null.
     */
    public XyzWebView webView;
    public TextView mTitleView;
    public LinearLayout webContainer;
    public ProgressBar progressBar;
    public INetworkUtils mNetworkUtils = CM.use(INetworkUtils.class);
    public IToastUtils mToastUtils = CM.use(IToastUtils.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(CM.use(IUtils.class).getColor(FJWebViewActivity.this, R.color.co_feed_statusbar_color));
        }
        // isTranslucentStatusBar returns false here, so these flags are added only when a subclass
        // overrides it.
        if (isTranslucentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(R.layout.gdt_activity_landing);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Releases the WebView before super.onDestroy, so it is blanked and destroyed while the
        // activity is still alive.
        releaseWebView();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initViews() {
        initBackButton();
        mTitleView = (TextView)findViewById(R.id.tv_title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.xm_title_bar).setElevation(5);
        }
        webContainer = (LinearLayout) findViewById(R.id.xm_web_container);
        progressBar = (ProgressBar) findViewById(R.id.xm_progress_bar);
        initWebView();
        mTitleView.setText(getIntent().getStringExtra(KEY_TITLE));
        // Without network the title is still set, but the page stays empty and a toast is shown.
        if (mNetworkUtils.available(getApplicationContext())) {
            webView.loadUrl(getIntent().getStringExtra(KEY_URL));
        }else {
            showNetworkErrorToast(R.string.co_feed_load_network_error_not_available);
        }
    }

    private void initBackButton() {
        mBackIcon = (ImageView) findViewById(R.id.xm_title_bar_back_icon);
        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void showNetworkErrorToast(@StringRes int resId) {
        String message = getString(resId);
        mToastUtils.showToast(this, message, Toast.LENGTH_SHORT);
    }
    /**
     * Order matters here. configureWebView runs first and picks a cache mode from network state,
     * then the settings below override it: LOAD_NO_CACHE replaces that mode, and
     * setAppCacheEnabled(true) replaces configureWebView's false. Both clients are attached before
     * initViews calls loadUrl.
     */
    private void initWebView() {
        webView = new XyzWebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.configureWebView();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webContainer.addView(webView);
    }

    /**
     * WebView subclass whose small setters each forward to the WebSettings captured in
     * webSettings.
     */
    public static class XyzWebView extends WebView {
        public INetworkUtils mNetworkUtils = CM.use(INetworkUtils.class);
        /**
         * Field initializers run after the WebView constructor returns, so getSettings is ready
         * here for every constructor.
         */
        public WebSettings webSettings = this.getSettings();

        public XyzWebView(Context context) {
            super(context);
        }

        public XyzWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public XyzWebView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * 配置WebView：有网络时使用默认缓存策略，无网络时优先使用缓存
         */
        public void configureWebView() {
            // Picks LOAD_DEFAULT when a network is available and LOAD_CACHE_ELSE_NETWORK when not;
            // FJWebViewActivity later replaces this with LOAD_NO_CACHE.
            if (mNetworkUtils.available(getContext())) {
                applyCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                applyCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            enableJavaScript(true);
            /**
             * JS是否可以开启window.open
             */
            enableJsWindowOpen(true);
            /**
             * 设置webView渲染的优先级
             */
            applyRenderPriority(WebSettings.RenderPriority.HIGH);
            /**
             * 允许WebView加载文件
             */
            enableFileAccess(true);
            /**
             * 允许使用 DOM storage API
             */
            enableDomStorage(true);
            /**
             * 允许使用数据库存储
             */
            enableDatabase(true);
            /**
             * 以传递目录的方式设置appCache路径
             */
            setAppCachePath(getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
            // The app cache is switched off here, though initWebView turns it back on after this
            // method returns. The max size set below is 8 * 1024 * 1024 = 8,388,608 bytes.
            enableAppCache(false);
            enableSmoothTransition(true);
            /**
             * 设置应用缓存的最大尺寸
             */
            setAppCacheMaxSize(8 * 1024 * 1024);
            /**
             * 允许WebView https && http 混合资源
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            /**
             * 在webView中启用插件
             */
            applyPluginState(WebSettings.PluginState.ON);
            /**
             * 开启内容的访问
             */
            setAllowContentAccess(true);

            // On Lollipop and above, CookieManager accepts third-party cookies for this WebView;
            // older versions skip the call.
            enableThirdPartyCookies();

        }

        private void setAllowContentAccess(boolean allow) {
            webSettings.setAllowContentAccess(allow);
        }

        private void enableThirdPartyCookies() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            }
        }


        public void applyCacheMode(int mode) {
            webSettings.setCacheMode(mode);
        }

        /**
         * Any exception from the setter is caught and logged, so a failure leaves JavaScript at
         * its previous setting instead of aborting configuration.
         */
        public void enableJavaScript(boolean flag) {
            try {
                webSettings.setJavaScriptEnabled(flag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void enableJsWindowOpen(boolean flag) {
            webSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
        }

        public void applyRenderPriority(WebSettings.RenderPriority priority) {
            webSettings.setRenderPriority(priority);
        }


        public void enableFileAccess(boolean isEnable) {
            webSettings.setAllowFileAccess(isEnable);
        }


        public void enableDomStorage(boolean enable) {
            webSettings.setDomStorageEnabled(enable);
        }


        public void enableDatabase(boolean databaseEnabled) {
            webSettings.setDatabaseEnabled(databaseEnabled);
        }


        public void setAppCachePath(String path) {
            webSettings.setAppCachePath(path);
        }


        public void enableAppCache(boolean enable) {
            webSettings.setAppCacheEnabled(enable);
        }


        /**
         * setEnableSmoothTransition is called only on Honeycomb and above.
         */
        public void enableSmoothTransition(boolean enable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                webSettings.setEnableSmoothTransition(enable);
        }


        public void setAppCacheMaxSize(long appCacheMaxSize) {
            webSettings.setAppCacheMaxSize(appCacheMaxSize);
        }

        private void applyPluginState(WebSettings.PluginState state) {
            webSettings.setPluginState(state);
        }


        public void applyTextSize(WebSettings.TextSize textSize) {
            webSettings.setTextSize(textSize);
        }
    }

    /**
     * Field initializers run before onCreate, so this client and webChromeClient already exist
     * when initWebView attaches them.
     */
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // For http and https URLs the superclass result lets the WebView load them itself. Any
            // other scheme, such as "tel:123", or a null URL returns true, so the navigation is
            // dropped.
            if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
                return super.shouldOverrideUrlLoading(webView, url);
            } else {
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load, so a page with a certificate problem never shows.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // Below 100 the bar is shown with the current value, e.g. 40. At 100 it is hidden and
            // reset to 0, so the next load starts from empty.
            if (i < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(i);
            } else {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back first steps through WebView history; the activity closes only when no earlier page
        // remains.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loading about:blank stops the current page before destroy. Setting the field to null makes
     * later calls do nothing, and any exception is swallowed.
     */
    public void releaseWebView() {
        try {
            if (webView != null) {
                webView.loadUrl("about:blank");
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hook returning false; overriding it makes onCreate add the lock-screen flags.
     */
    public boolean isTranslucentStatusBar() {
        return false;
    }
}
