/*
 * Builds the MaterialInfo for a Sigmob splash ad; the ad argument is not read and only image mode
 * 1 is set.
 */
package com.xyz.sdk.sigmob;

import com.sigmob.windad.Splash.WindSplashAD;
import com.xyz.sdk.e.mediation.impl.MaterialInfo;

public class SigmobSplashInfoFactory {

    public static MaterialInfo toMaterialInfo(WindSplashAD splashAd) {
        MaterialInfo info = new MaterialInfo();
        info.setImageMode(1);
        return info;
    }


}
