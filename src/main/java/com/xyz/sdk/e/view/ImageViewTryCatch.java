package com.xyz.sdk.e.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that survives a draw of a recycled bitmap: the error of super.onDraw is caught and
 * the frame is left without the image.
 */
public class ImageViewTryCatch extends ImageView {

    public ImageViewTryCatch(Context context) {
        super(context);
    }

    public ImageViewTryCatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewTryCatch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
