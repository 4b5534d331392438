/*
 * Saves and reads OAID and AAID in XMCommonSpManager under fixed keys. The getters return null
 * until something has been saved.
 */
package com.xm.xmcommon.business.mdid;

import com.xm.xmcommon.business.storage.XMCommonSpManager;

public class XMMdidParamUtil {

    public static final String KEY_OAID = "key_oaid";
    public static final String KEY_AAID = "key_aaid";

    public static String getOAID() {
        return XMCommonSpManager.getInstance().getString(KEY_OAID, null);
    }

    public static String getAAID() {
        return XMCommonSpManager.getInstance().getString(KEY_AAID, null);
    }

    /**
     * Each save overwrites the previously stored value.
     */
    public static void saveOAID(String oaid) {
        XMCommonSpManager.getInstance().putString(KEY_OAID, oaid);
    }

    public static void saveAAID(String aaid) {
        XMCommonSpManager.getInstance().putString(KEY_AAID, aaid);
    }
}
