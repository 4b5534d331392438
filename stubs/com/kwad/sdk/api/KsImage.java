// Stand-in for the kuaishou SDK's ad image (see KsAdSDK); the stand-in's ads carry none.
package com.kwad.sdk.api;

public class KsImage {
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
