package com.xm.xmcommon.util;

import android.text.TextUtils;

public class XMStringUtil {

    /**
     * Empty, null and the text "null" all count as empty.
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    public static boolean isHttpLink(String url) {
        return !isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
