package gamesdk.internal.core.autologin.auth;

import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.autologin.business.callback.OperatorLoginAuthListener;

public class ThemeConfigHolder {
    public static ThemeConfigHolder instance;
    public OperatorLoginAuthListener authListener;
    public AuthLoginThemeConfig themeConfig;
    public String tag = "";

    /**
     * The instance is created once under the class lock. Later calls return it without locking.
     */
    public static ThemeConfigHolder getInstance() {
        if (instance == null) {
            synchronized (ThemeConfigHolder.class) {
                if (instance == null) {
                    instance = new ThemeConfigHolder();
                }
            }
        }
        return instance;
    }

    public AuthLoginThemeConfig getThemeConfig() {
        // When no config is set, each call returns a new default instance, so changes made to it
        // are not kept.
        return themeConfig == null ? new AuthLoginThemeConfig() : themeConfig;
    }
}
