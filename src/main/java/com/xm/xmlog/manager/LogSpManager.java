/*
 * Provides one lazily created preferences manager for the log module, built with double-checked
 * locking, whose getSpName returns the store name "xm_log_module".
 */
package com.xm.xmlog.manager;

import com.xm.xmcommon.business.storage.XMBaseSpManager;

public class LogSpManager extends XMBaseSpManager {

    public static LogSpManager mInstance;

    public static LogSpManager getInstance() {

        if (mInstance == null) {
            synchronized (LogSpManager.class) {
                if (mInstance == null) {
                    mInstance = new LogSpManager();
                }
            }
        }

        return mInstance;
    }

    @Override
    public String getSpName() {
        return "xm_log_module";
    }
}
