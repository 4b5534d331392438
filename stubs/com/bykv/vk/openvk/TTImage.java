// Stand-in for the csj SDK's ad image (see TTVfSdk); the stand-in's ads carry none.
package com.bykv.vk.openvk;

public class TTImage {
    String url;
    int width;
    int height;

    public String getImageUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
