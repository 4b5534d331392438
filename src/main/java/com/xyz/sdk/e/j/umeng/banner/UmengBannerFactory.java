/*
 * Builds an UmengMaterial for a Umeng native ad by running the inherited reflective fillMaterial
 * over it; never returns null.
 */
package com.xyz.sdk.e.j.umeng.banner;

import com.umeng.union.UMNativeAD;
import com.xyz.sdk.e.j.umeng.UmengFieldFiller;
import com.xyz.sdk.e.j.umeng.UmengMaterial;

public class UmengBannerFactory extends UmengFieldFiller {

    public static UmengMaterial createMaterial(UMNativeAD ad) {
        UmengMaterial mateiral = new UmengMaterial();
        fillMaterial(ad, mateiral);
        return mateiral;
    }
}
