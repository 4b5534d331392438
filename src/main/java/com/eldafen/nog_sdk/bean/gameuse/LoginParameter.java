/*
 * Holds the set of login methods to offer, built from a varargs list with duplicates removed.
 */
package com.eldafen.nog_sdk.bean.gameuse;

import java.util.ArrayList;
import java.util.List;

public class LoginParameter {
    public List<LoginType> loginTypes;

    public LoginParameter() {}

    /**
     * Returns a new instance on each call. Null or empty input gives an empty list, not null, and
     * repeats keep first-seen order, so (WECHAT, ACCOUNT, WECHAT) yields [WECHAT, ACCOUNT].
     */
    public static LoginParameter addLoginType(LoginType... types) {
        LoginParameter parameter = new LoginParameter();

        if (parameter.loginTypes == null)
            parameter.loginTypes = new ArrayList<>();

        if (types != null && types.length != 0) {
            for (LoginType type : types) {
                if (!parameter.loginTypes.contains(type))
                    parameter.loginTypes.add(type);
            }
        }

        return parameter;
    }

    /**
     * Returns false when the list is null, as on an instance made with the no-argument
     * constructor.
     */
    public boolean contains(LoginType type) {
        if (loginTypes == null || loginTypes.size() == 0)
            return false;
        else
            return loginTypes.contains(type);
    }

    public List<LoginType> getLoginTypes() {
        return loginTypes;
    }
}
