// Stand-in for the China Mobile one-click login SDK (com.cmic.sso.sdk), a sign-in service that is
// not served: the auth page's look. The stand-in shows no page, so the builder keeps only the
// login-button listener. Only the members the game SDK uses.
package com.cmic.sso.sdk;

import android.view.View;

import com.cmic.sso.sdk.auth.LoginClickListener;

/**
 * Keeps only the login-button listener; every other builder setter ignores its arguments, so no
 * page styling, privacy text, offsets or window mode is stored.
 */
public class AuthThemeConfig {

    public LoginClickListener loginClickListener;

    public static class Builder {
        final AuthThemeConfig config = new AuthThemeConfig();

        public Builder setStatusBar(int color, boolean lightColor) { return this; }
        public Builder setAuthContentView(View view) { return this; }
        public Builder setClauseLayoutResID(int layoutId, String backId) { return this; }
        public Builder setNavTextSize(int size) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setNumberSize(int size, boolean bold) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberOffsetX(int x) { return this; }
        public Builder setNumFieldOffsetY_B(int y) { return this; }
        public Builder setNumFieldOffsetY(int y) { return this; }
        public Builder setLogBtnImgPath(String path) { return this; }
        public Builder setLogBtnText(String text, int color, int size, boolean bold) { return this; }
        public Builder setLogBtnOffsetY_B(int y) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setLogBtn(int width, int height) { return this; }
        public Builder setLogBtnMargin(int left, int right) { return this; }
        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setPrivacyAlignment(String text, String name1, String url1, String name2, String url2,
                                          String name3, String url3, String name4, String url4) { return this; }
        public Builder setPrivacyText(int size, int textColor, int clauseColor, boolean center, boolean bold) { return this; }
        public Builder setClauseColor(int textColor, int clauseColor) { return this; }
        public Builder setPrivacyMargin(int left, int right) { return this; }
        public Builder setPrivacyOffsetY(int y) { return this; }
        public Builder setPrivacyOffsetY_B(int y) { return this; }
        public Builder setAuthPageWindowMode(int width, int height) { return this; }
        public Builder setAuthPageWindowOffset(int x, int y) { return this; }
        public Builder setThemeId(int themeId) { return this; }
        public Builder setWindowBottom(int gravity) { return this; }

        public Builder setLogBtnClickListener(LoginClickListener listener) {
            config.loginClickListener = listener;
            return this;
        }

        /**
         * Returns the same config object on every call, so setters called after build still change
         * it.
         */
        public AuthThemeConfig build() {
            return config;
        }
    }
}
