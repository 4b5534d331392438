/*
 * Converts a Baidu NativeResponse into ad info by passing it straight to
 * NativeResponseParser.toMaterial.
 */
package com.xyz.sdk.e.source.baidu;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

public class NativeResponseConverter {

    public static IMutableAdInfo toMaterial(NativeResponse nativeResponse) {
        return NativeResponseParser.toMaterial(nativeResponse);
    }

}
