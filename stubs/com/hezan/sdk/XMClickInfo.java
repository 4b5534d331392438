// Stand-in for the Hezan SDK's click position (see XMAdManager): where a view was tapped.
package com.hezan.sdk;

public class XMClickInfo {
    public int width;
    public int height;
    public int x;
    public int y;

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getDownX() { return x; }
    public int getDownY() { return y; }
    public int getUpX() { return x; }
    public int getUpY() { return y; }
}
