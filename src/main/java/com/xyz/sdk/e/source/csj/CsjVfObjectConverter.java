/*
 * Delegates to CsjNativeConverter, so TTVfObject conversion shares its image-mode mapping and its
 * cached field.
 */
package com.xyz.sdk.e.source.csj;

import com.bykv.vk.openvk.TTVfObject;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

public class CsjVfObjectConverter extends AdConverter {

    public static IMutableAdInfo convert(TTVfObject nativeObject) {
        return CsjNativeConverter.convertNative(nativeObject);
    }
}
