/*
 * Treats null, the empty string and the literal text "null" as empty.
 */
package com.cyralin.common.util;

import android.text.TextUtils;

public class SecurityUtils {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s);
    }
}
