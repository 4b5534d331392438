/*
 * Provides one shared XMAntiCheatingManager, created lazily on the first getInstance call; the
 * null check is repeated inside the class lock so concurrent first calls create only one instance.
 */
package com.xm.xmcommon.business.security;

import android.content.Context;

public class XMAntiCheatingManager {

    public static XMAntiCheatingManager instance;

    public static XMAntiCheatingManager getInstance() {
        if (null == instance) {
            synchronized (XMAntiCheatingManager.class) {
                if (null == instance) {
                    instance = new XMAntiCheatingManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {

    }
}
