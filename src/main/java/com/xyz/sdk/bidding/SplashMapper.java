/*
 * Extracts the first campaign loaded by a splash handler and maps it to a MaterialInfo with image
 * mode 1. It follows private fields by reflection: "splashProvider", then "n", then "e" (searched
 * from the superclass up), then the "c" list. Resolved fields are cached statically. Unlike
 * RewardVideoMapper, a cached field is reused without checking that it fits the current object.
 * Any failure is printed and swallowed, leaving a partly filled or empty MaterialInfo.
 */
package com.xyz.sdk.bidding;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.MBSplashHandler;
import com.xyz.sdk.e.mediation.impl.MaterialInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SplashMapper {

    // Reads the first loaded campaign through the handler's private fields
    public static MaterialInfo toMaterial(MBSplashHandler handler){
        MaterialInfo materialInfo = new MaterialInfo();
        try {
            // Only a null check guards the cache, so the field first resolved here is reused for
            // every later handler.
            if(splashProviderField==null){
                splashProviderField = findField(handler, "splashProvider");
                splashProviderField.setAccessible(true);
            }
            Object spProvider = splashProviderField.get(handler);
            if(providerInnerField==null){
                providerInnerField = findField(spProvider, "n");
                providerInnerField.setAccessible(true);
            }
            Object spProvider2 =  providerInnerField.get(spProvider);
            if(entryField==null){
                // This lookup starts at the superclass, so a field named "e" declared on the
                // runtime class itself is skipped.
                entryField = findSuperclassField(spProvider2, "e");
                entryField.setAccessible(true);
            }
            Object spEntry =  entryField.get(spProvider2);
            if(campaignListField==null){
                campaignListField = findField(spEntry, "c");
                campaignListField.setAccessible(true);
            }
            ArrayList campaignExList = (ArrayList) campaignListField.get(spEntry);
            // An empty list throws here and is caught, which yields an empty MaterialInfo.
            CampaignEx campaignEx = (CampaignEx) campaignExList.get(0);

            materialInfo.setUrl(campaignEx.getId());
            materialInfo.setTitle(campaignEx.getAppName());
            materialInfo.setDesc(campaignEx.getAppDesc());
            // Splash creatives are always tagged image mode 1, regardless of whether the campaign
            // has video.
            materialInfo.setImageMode(1);
            materialInfo.setIconUrl(campaignEx.getIconUrl());
            materialInfo.setAppInfo(campaignEx.getImageUrl());
            materialInfo.setVideoUrl(campaignEx.getVideoUrlEncode());
            materialInfo.setPackageName(campaignEx.getPackageName());
            materialInfo.setAdvId(campaignEx.getDeepLinkURL());
            materialInfo.setExtra(campaignEx.getendcard_url());
            materialInfo.setDownloadUrl(campaignEx.getClickURL());
        }catch (Exception e){
            e.printStackTrace();
        }
        return materialInfo;
    }

    public static Field splashProviderField;
    public static Field providerInnerField;
    public static Field entryField;
    public static Field campaignListField;

    public static Field findField(Object object, String filedName) {
        try {
            Class<?> clazz = object.getClass();
            while (clazz != Object.class) {
                try {
                    return clazz.getDeclaredField(filedName);
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Works like findField but starts one level up, at the runtime class's superclass.
     */
    public static Field findSuperclassField(Object object, String filedName) {
        try {
            Class<?> clazz = object.getClass().getSuperclass();
            while (clazz != Object.class) {
                try {
                    return clazz.getDeclaredField(filedName);
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }
}
