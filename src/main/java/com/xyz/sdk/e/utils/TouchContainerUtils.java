/*
 * Inserts a TouchContainer between a view and its parent so that each press on the view is
 * captured as a TouchRecord. Both methods wrap the same way: they return early if the view has no
 * parent, is itself a container or is already wrapped in one; otherwise they detach the view,
 * place it inside a new container and add the container back at the view's old index. They differ
 * in where the record goes: the first attaches it to the ad material held in the view's tag, and
 * the second hands it to the caller's listener.
 */
package com.xyz.sdk.e.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xyz.sdk.mediation.source.BaseMaterial;
import com.xyz.sdk.mediation.source.TouchRecord;
import com.xyz.sdk.e.mediation.view.TouchContainer;

public class TouchContainerUtils {

    public static void wrapWithTouchContainer(final View v, BaseMaterial baseMaterial) {
        if (v == null || baseMaterial == null || v.getParent() == null) {
            return;
        }
        // The tag is set before the already-wrapped checks, so a repeat call with a new material
        // retargets the existing listener, which reads the tag at touch time.
        v.setTag(baseMaterial);

        if (v.getClass() == TouchContainer.class) {
            return;
        }
        if (v.getParent().getClass() == TouchContainer.class) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // This constructor copies only width and height, which the container then takes over in
        // the parent.
        ViewGroup.LayoutParams copyLayoutParams = new ViewGroup.LayoutParams(layoutParams);

        ViewGroup parent = ((ViewGroup) v.getParent());
        // The index must be read before removeView, and re-adding at that index keeps the
        // container in the view's old position among its siblings.
        int index = parent != null ? parent.indexOfChild(v) : -1;
        if (parent != null) {
            parent.removeView(v);
        }
        // 添加一层布局
        TouchContainer container = new TouchContainer(v.getContext());
        container.addView(v);
        if (parent != null) {
            parent.addView(container, index, copyLayoutParams);
        }

        container.setOnTouchPosListener(new TouchContainer.OnTouchPosListener() {
            @Override
            public void onTouch(View view, MotionEvent event) {
                // Only the down event is handled, so the up coordinates are set to the down point
                // and each record stands for a single press.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Object tag = v.getTag();
                    BaseMaterial baseMaterial = null;
                    if (tag != null && tag instanceof BaseMaterial) {
                        baseMaterial = (BaseMaterial) tag;
                    }
                    if (baseMaterial != null) {
                        TouchRecord touchRecord = new TouchRecord();
                        // Each press replaces the material's click info with a fresh record.
                        baseMaterial.setClickInfo(touchRecord);

                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // Width and height come from the wrapped view at touch time, not from the
                        // container.
                        int width = v.getWidth();
                        int height = v.getHeight();

                        touchRecord.setDownX(x);
                        touchRecord.setDownY(y);
                        touchRecord.setUpX(x);
                        touchRecord.setUpY(y);
                        touchRecord.setWidth(width);
                        touchRecord.setHeight(height);
                    }
                }
            }
        });
    }

    public static void wrapWithTouchCallback(final View v,
                                             final TouchContainer.OnTouchInfoListener onTouchInfoListener) {
        if (v == null || v.getParent() == null || onTouchInfoListener == null) {
            return;
        }
        if (v.getClass() == TouchContainer.class) {
            return;
        }
        if (v.getParent().getClass() == TouchContainer.class) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        ViewGroup.LayoutParams copyLayoutParams = new ViewGroup.LayoutParams(layoutParams);

        ViewGroup parent = ((ViewGroup) v.getParent());
        int index = parent != null ? parent.indexOfChild(v) : -1;
        if (parent != null) {
            parent.removeView(v);
        }
        // 添加一层布局
        TouchContainer container = new TouchContainer(v.getContext());
        container.addView(v);
        if (parent != null) {
            parent.addView(container, index, copyLayoutParams);
        }

        container.setOnTouchPosListener(new TouchContainer.OnTouchPosListener() {
            @Override
            public void onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TouchRecord touchRecord = new TouchRecord();
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    int width = v.getWidth();
                    int height = v.getHeight();
                    touchRecord.setDownX(x);
                    touchRecord.setDownY(y);
                    touchRecord.setUpX(x);
                    touchRecord.setUpY(y);
                    touchRecord.setWidth(width);
                    touchRecord.setHeight(height);
                    // The listener gets a new record on each press; this path uses no material and
                    // no tag.
                    onTouchInfoListener.onTouchInfo(touchRecord);
                }
            }
        });
    }
}
