/*
 * Supplies the "xm_common_module" preferences file to XMBaseSpManager and exposes one lazily
 * created shared instance, which the share-install code uses for its keys.
 */
package com.xm.xmcommon.business.storage;

/**
 * 存储层
 */

public class XMCommonSpManager extends XMBaseSpManager {
    @Override
    public String getSpName() {
        return "xm_common_module";
    }

    public static XMCommonSpManager mInstance;

    public static XMCommonSpManager getInstance() {
        if (mInstance == null) {
            synchronized (XMCommonSpManager.class) {
                if (mInstance == null) {
                    mInstance = new XMCommonSpManager();
                }
            }
        }

        return mInstance;
    }
}
