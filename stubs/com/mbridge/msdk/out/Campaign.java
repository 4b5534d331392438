// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// one native ad's creative.
package com.mbridge.msdk.out;

public class Campaign {
    protected String imageUrl = "";
    protected int videoLength;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getVideoLength() {
        return videoLength;
    }
}
