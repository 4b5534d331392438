/*
 * Maps a Sigmob native ad's icon URL, title and description into a MaterialInfo. Pattern type 4
 * sets image mode 2; every other type sets mode 1.
 */
package com.xyz.sdk.sigmob;

import com.sigmob.windad.natives.NativeADData;
import com.xyz.sdk.e.mediation.impl.MaterialInfo;

public class SigmobNativeInfoFactory {

    public static MaterialInfo toMaterialInfo(NativeADData nativeADData) {
        MaterialInfo info = new MaterialInfo();
        info.setIconUrl(nativeADData.getIconUrl());  // 广告图标地址
        info.setTitle(nativeADData.getTitle());  // 广告标题
        info.setDesc(nativeADData.getDesc()); // 广告描述

        if(nativeADData.getAdPatternType() == 4){
            info.setImageMode(2);
        }else{
            info.setImageMode(1);
        }

        return info;
    }


}
