// Stand-in for the Huawei SDK's ad image (see com.huawei.openalliance.ad.inter.HiAd): its size and
// an empty address (the stand-in serves no image files).
package com.huawei.openalliance.ad.inter.data;

public class ImageInfo {
    private final int width;
    private final int height;

    public ImageInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String getUrl() { return ""; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
