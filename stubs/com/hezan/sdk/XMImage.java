// Stand-in for the Hezan SDK's ad image (see XMAdManager).
package com.hezan.sdk;

public class XMImage {
    public String url;
    public int width;
    public int height;

    public String getUrl() { return url; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
