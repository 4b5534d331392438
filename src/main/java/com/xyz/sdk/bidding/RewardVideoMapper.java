/*
 * Extracts the first campaign loaded by a reward video handler, plain or bid, and maps it to a
 * MaterialInfo with image mode fixed at 2. It walks private fields by reflection: the handler's
 * "controller", then that object's "j", then that object's "G" list. The Field objects found are
 * cached in static fields shared by both overloads. Any failure along the walk is printed and
 * swallowed, and the method returns whatever MaterialInfo has been filled so far, which can be
 * empty.
 */
package com.xyz.sdk.bidding;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.xyz.sdk.e.mediation.impl.MaterialInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class RewardVideoMapper {
    // Reads the first loaded campaign through the handler's private fields
    public static MaterialInfo toMaterial(MBRewardVideoHandler handler) {
        MaterialInfo materialInfo = new MaterialInfo();
        try {
            // A cached field is reused only while the current object is an instance of the field's
            // declaring class. Switching between handler types re-resolves the field, while a
            // field declared on a shared superclass keeps matching both types.
            if(controllerField==null || !controllerField.getDeclaringClass().isInstance(handler)){
                // findField returns null when no class in the chain declares the name, so
                // setAccessible then throws a NullPointerException. The catch below absorbs it,
                // and the result is an empty MaterialInfo.
                controllerField = findField(handler, "controller");
                controllerField.setAccessible(true);
            }
            Object controller = controllerField.get(handler);
            if(holderField==null || !holderField.getDeclaringClass().isInstance(controller)){
                holderField = findField(controller, "j");
                holderField.setAccessible(true);
            }
            Object campaignHolder = holderField.get(controller);
            if(campaignListField==null || !campaignListField.getDeclaringClass().isInstance(campaignHolder)){
                campaignListField = findField(campaignHolder, "G");
                campaignListField.setAccessible(true);
            }
            ArrayList list = (ArrayList) campaignListField.get(campaignHolder);
            // An empty campaign list throws IndexOutOfBoundsException here, which is caught, so
            // the caller gets an empty MaterialInfo.
            CampaignEx campaignEx = (CampaignEx) list.get(0);
            materialInfo.setUrl(campaignEx.getId());
            materialInfo.setTitle(campaignEx.getAppName());
            materialInfo.setDesc(campaignEx.getAppDesc());
            materialInfo.setImageMode(2);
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

    /**
     * Walks the same field chain as the plain handler overload and shares its caches.
     */
    public static MaterialInfo toMaterial(MBBidRewardVideoHandler handler) {
        MaterialInfo materialInfo = new MaterialInfo();
        try {
            if(controllerField==null || !controllerField.getDeclaringClass().isInstance(handler)){
                controllerField = findField(handler, "controller");
                controllerField.setAccessible(true);
            }
            Object controller = controllerField.get(handler);
            if(holderField==null || !holderField.getDeclaringClass().isInstance(controller)){
                holderField = findField(controller, "j");
                holderField.setAccessible(true);
            }
            Object campaignHolder = holderField.get(controller);
            if(campaignListField==null || !campaignListField.getDeclaringClass().isInstance(campaignHolder)){
                campaignListField = findField(campaignHolder, "G");
                campaignListField.setAccessible(true);
            }
            ArrayList list = (ArrayList) campaignListField.get(campaignHolder);
            CampaignEx campaignEx = (CampaignEx) list.get(0);
            materialInfo.setUrl(campaignEx.getId());
            materialInfo.setTitle(campaignEx.getAppName());
            materialInfo.setDesc(campaignEx.getAppDesc());
            materialInfo.setImageMode(2);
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


    /**
     * Static caches shared by both toMaterial overloads, filled lazily on first successful lookup.
     */
    public static Field controllerField;
    public static Field holderField;
    public static Field campaignListField;
    /**
     * Searches the runtime class first, then each superclass, and returns the first declared field
     * with the name. It returns null if none is found before Object, and also returns null if the
     * object is null.
     */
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
}
