/*
 * A video cell into which the ad material attaches its own video view. bindMediaView records the
 * spec's ratio and whether the type is 32, removes old children, then asks the material to bind
 * into this view. onMeasure reads those two fields to fix the height.
 */
package com.xyz.sdk.e.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.xyz.sdk.core.FJMediaView;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;

public class VideoMediaCell extends FJMediaView implements VideoCell {

    public float videoRatio;
    public boolean fullVideo = false;


    public VideoMediaCell(Context context) {
        super(context);
    }

    public VideoMediaCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoMediaCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getRoot() {
        return this;
    }

    @Override
    public void bindMediaView(int viewType, MaterialViewSpec spec, IEmbeddedMaterial ad) {
        int childCount = getChildCount();
        videoRatio = spec.videoRatio;
        fullVideo = viewType == 32;
        if (childCount > 0) {
            removeAllViews();
        }
        ad.bindMediaView(this, null, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int tempHeightMeasureSpec;
        // Full video (type 32) keeps the parent's height size, forced EXACTLY; otherwise height is
        // width over videoRatio, or width times 9/16 when the ratio is 0, e.g. 1080 px wide gives
        // 540 at ratio 2 and 607 with no ratio.
        if (!fullVideo) {
            if (videoRatio != 0) {
                tempHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / videoRatio), MeasureSpec.EXACTLY);
            } else {
                tempHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / 16f * 9f), MeasureSpec.EXACTLY);
            }
        } else {
            tempHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, tempHeightMeasureSpec);
    }

}
