// Stand-in for the China Telecom one-click login SDK (cn.com.chinatelecom.account.sdk), a sign-in
// service that is not served: the auth page's layout. The stand-in shows no page, so the builder
// keeps nothing. Only the members the game SDK uses.
package cn.com.chinatelecom.account.sdk;

public class AuthPageConfig {

    public static class Builder {
        public Builder setAuthActivityLayoutId(int layoutId) { return this; }
        public Builder setAuthActivityViewIds(int navGoBack, int phone, int brand, int loginButton, int loading,
                                              int loginText, int otherWay, int privacyCheckBox, int privacyText) { return this; }
        public Builder setPrivacyDialogLayoutId(int layoutId) { return this; }
        public Builder setPrivacyDialogViewIds(int privacyText, int cancel, int confirm) { return this; }
        public Builder setWebviewActivityLayoutId(int layoutId) { return this; }
        public Builder setWebviewActivityViewIds(int goBack, int progressBar, int webView) { return this; }
        public Builder setMiniAuthActivityStyle(int width, int height, int gravity) { return this; }

        public AuthPageConfig build() {
            return new AuthPageConfig();
        }
    }
}
