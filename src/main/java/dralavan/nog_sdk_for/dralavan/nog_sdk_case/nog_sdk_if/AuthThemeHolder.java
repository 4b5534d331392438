/*
 * Lazily created, process-wide holder of the one-click login's listener, theme config and mobile
 * number, shared through public fields.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if;

import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.autologin.business.callback.OperatorLoginAuthListener;

public class AuthThemeHolder {
    public static volatile AuthThemeHolder instance;
    public OperatorLoginAuthListener authListener;
    public AuthLoginThemeConfig themeConfig;
    public String mobile = "";

    public static AuthThemeHolder getInstance() {
        if (instance == null) {
            synchronized (AuthThemeHolder.class) {
                if (instance == null) {
                    instance = new AuthThemeHolder();
                }
            }
        }
        return instance;
    }

    /**
     * With no config set, each call returns a fresh default that isn't kept, so edits made to it
     * are lost.
     */
    public AuthLoginThemeConfig getThemeConfig() {
        return themeConfig == null ? new AuthLoginThemeConfig() : themeConfig;
    }
}
