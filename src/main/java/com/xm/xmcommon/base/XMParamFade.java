/*
 * Keeps the custom-params implementation taken from the SDK config, falling back to a default one.
 */
package com.xm.xmcommon.base;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.interfaces.IXMCustomParams;
import com.xm.xmcommon.interfaces.impl.DefaultCustomParams;

public class XMParamFade {

    public static IXMCustomParams customParams;


    public static void init(XMCommonConfig commonConfig) {
        if(commonConfig == null) {
            return;
        }
        customParams = commonConfig.getCustomParams();
    }



    public static IXMCustomParams getCustomParams() {
        // Also covers a null config or a config that returned null, creating the default lazily on
        // first use.
        if(customParams == null) {
            customParams = new DefaultCustomParams();
        }
        return customParams;
    }
}
