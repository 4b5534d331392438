/*
 * Stores where a touch went down and up on a view, plus the view's measured size at the down
 * event. recordTouch fills these from motion events; the getters and setters expose each field.
 */
package com.xyz.sdk.mediation.source;

import android.view.MotionEvent;
import android.view.View;

public class TouchRecord {

    public int downX;
    public int downY;
    public int upX;
    public int upY;

    public int width;
    public int height;

    /**
     * Only plain down and up actions are recorded; move, cancel and secondary-pointer actions
     * leave the fields unchanged. Coordinates are truncated to int, e.g. 12.8 becomes 12.
     */
    public void recordTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = (int) event.getX();
                this.downY = (int) event.getY();
                this.width = view.getMeasuredWidth();
                this.height = view.getMeasuredHeight();
                break;
            case MotionEvent.ACTION_UP:
                this.upX = (int) event.getX();
                this.upY = (int) event.getY();
                break;
        }
    }

    public int getDownY() {
        return downY;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getUpX() {
        return upX;
    }

    public int getUpY() {
        return upY;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDownY(int downY) {
        this.downY = downY;
    }

    public int getHeight() {
        return height;
    }

    public int getDownX() {
        return downX;
    }

    public void setUpX(int upX) {
        this.upX = upX;
    }

    public void setUpY(int upY) {
        this.upY = upY;
    }

    public int getWidth() {
        return width;
    }

    public void setDownX(int downX) {
        this.downX = downX;
    }
}
