package dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if;

import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.autologin.business.callback.OperatorLoginAuthListener;

public class nog_sdk_goto {
    public static volatile nog_sdk_goto instance;
    public OperatorLoginAuthListener dralavan;
    public AuthLoginThemeConfig nog_sdk_if;
    public String nog_sdk_for = "";

    /**
     * The instance is created once under the class lock. Later calls return it without locking.
     */
    public static nog_sdk_goto nog_sdk_if() {
        if (instance == null) {
            synchronized (nog_sdk_goto.class) {
                if (instance == null) {
                    instance = new nog_sdk_goto();
                }
            }
        }
        return instance;
    }

    public AuthLoginThemeConfig dralavan() {
        // When no config is set, each call returns a new default instance, so changes made to it
        // are not kept.
        return nog_sdk_if == null ? new AuthLoginThemeConfig() : nog_sdk_if;
    }
}
