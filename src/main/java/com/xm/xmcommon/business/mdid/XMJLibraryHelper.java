package com.xm.xmcommon.business.mdid;

import android.content.Context;

/**
 * Loads the OAID library entry early (attachBaseContext). Called by reflection so a build without
 * the library still starts.
 */
public class XMJLibraryHelper {

    public static void initEntry(Context context) {
        try {
            Class<?> clazz = Class.forName("com.bun.miitmdid.core.JLibrary");
            clazz.getMethod("InitEntry", Context.class).invoke(null, context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
