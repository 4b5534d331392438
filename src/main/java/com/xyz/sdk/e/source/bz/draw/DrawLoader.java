/*
 * Requests a BeiZi draw ad for a slot, using the calling thread and the given Context, and reports
 * it as a one-element list of DrawAdMaterial. A DrawHolder shared with the SDK listener gives the
 * callbacks access to the DrawAd, which is assigned after the listener is built, and to the
 * material, which exists only after onAdLoaded. Click and show callbacks do nothing until then.
 * Failures pass the SDK's code to the load listener with a fixed message.
 */
package com.xyz.sdk.e.source.bz.draw;

import android.content.Context;
import android.view.View;

import com.beizi.fusion.DrawAd;
import com.beizi.fusion.DrawAdListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class DrawLoader implements IMaterialLoader<IDrawVideoMaterial> {

    @Override
    public void load(final Context context, final RequestContext requestContext, final IMaterialLoadListener<IDrawVideoMaterial> listener) {

        // The holder is created before the DrawAd so the anonymous listener can capture it.
        final DrawHolder holder = new DrawHolder();
        DrawAd drawAd = new DrawAd(context, requestContext.tagId, new DrawAdListener() {
            @Override
            public void onAdFailed(int i) {
                LoadMaterialError error = new LoadMaterialError(i, "unknow");
                listener.onError(error);
            }

            @Override
            public void onAdClick() {
                if (holder.getMaterial() != null) {
                    holder.getMaterial().notifyClick();
                }
            }

            @Override
            public void onAdLoaded(View view) {
                List<IDrawVideoMaterial> list = new ArrayList<>();
                // This relies on setDrawAd below having run before the callback arrives; the ad is
                // used only to build the material's ad info.
                DrawAdMaterial material = new DrawAdMaterial(holder.getDrawAd(), view);
                list.add(material);
                // The material is stored before onLoad so that show and click callbacks arriving
                // after the load reach it.
                holder.setMaterial(material);
                listener.onLoad(list);
            }

            @Override
            public void onAdShown() {
                if (holder.getMaterial() != null) {
                    holder.getMaterial().notifyShow();
                }
            }
        }, 10000L);

        holder.setDrawAd(drawAd);
    }

    public static class DrawHolder {
        public DrawAdMaterial material;
        public DrawAd drawAd;

        public DrawAd getDrawAd() {
            return drawAd;
        }

        public DrawAdMaterial getMaterial() {
            return material;
        }

        public DrawAd setDrawAd(DrawAd drawAd) {
            this.drawAd = drawAd;
            return drawAd;
        }

        public DrawAdMaterial setMaterial(DrawAdMaterial material) {
            this.material = material;
            return material;
        }
    }
}
