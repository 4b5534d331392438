/*
 * Requests one express ad and delivers it as CsjNativeExpressAd through an asynchronous chain.
 * load builds the slot and passes an ExpressLoadListener, which renders the first returned object.
 * ExpressRenderListener then converts the list using the rendered view. convertList is the static
 * bridge those listeners use to reach the private convertAds.
 */
package com.xyz.sdk.e.source.csj;

import android.content.Context;
import android.view.View;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.utils.IDensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CsjNativeExpressLoader implements IMaterialLoader<CsjNativeExpressAd> {

    public IDensityUtils densityUtils = CM.use(IDensityUtils.class);

    // Gives the load and render listeners access to convertAds.
    public static List convertList(CsjNativeExpressLoader loader, RequestContext rc, List list, View expressView) {
        return loader.convertAds(rc, list, expressView);
    }

    @Override
    public void load(final Context context, RequestContext requestContext,
                      final IMaterialLoadListener<CsjNativeExpressAd> loadListener) {
        TTVfNative vfNative = TTVfSdk.getVfManager().createVfNative(context);
        String platformSlotId = requestContext.tagId;

        // The slot size arrives in pixels but the express size must be given in dp, so it is
        // converted here. The image size is fixed at 640 by 320.
        float expressWidth = densityUtils.px2dp(context, requestContext.slotWidth);
        float expressHeight = densityUtils.px2dp(context, requestContext.slotHeight);

        VfSlot slot = new VfSlot.Builder()
                .setCodeId(platformSlotId)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();

        // This call returns at once, and the results arrive later through the listener chain.
        vfNative.loadNtExpressVn(slot, new ExpressLoadListener(this, loadListener, requestContext));
    }

    private List<CsjNativeExpressAd> convertAds(RequestContext rc, List<TTNtExpressObject> list, View expressView) {
        // Returns null for no objects. Every ad shares the same express view, and ads of material
        // type -1 are skipped, although an express ad always reports 7.
        if (list == null || list.isEmpty()) {
            return null;
        }

        List<CsjNativeExpressAd> expAdList = new ArrayList<>(list.size());

        for (TTNtExpressObject ntEntity : list) {
            CsjNativeExpressAd ad = new CsjNativeExpressAd(ntEntity, expressView);
            if (ad.getMaterialType() == -1) {
                continue;
            }
            expAdList.add(ad);
        }
        return expAdList;
    }
}
