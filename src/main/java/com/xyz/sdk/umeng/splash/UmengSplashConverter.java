/*
 * Builds an UmengMaterial from a loaded splash ad by filling a new instance with the inherited
 * fillMaterial, giving UmengSplashMaterial its base data.
 */
package com.xyz.sdk.umeng.splash;

import com.umeng.union.UMSplashAD;
import com.xyz.sdk.e.j.umeng.UmengFieldFiller;
import com.xyz.sdk.e.j.umeng.UmengMaterial;

public class UmengSplashConverter extends UmengFieldFiller {

    public static UmengMaterial createMaterial(UMSplashAD data) {
        UmengMaterial material = new UmengMaterial();
        fillMaterial(data, material);
        return material;
    }
}
