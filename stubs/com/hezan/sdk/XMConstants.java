// Stand-in for the Hezan SDK's image modes (see XMAdManager).
package com.hezan.sdk;

public class XMConstants {
    public static final int IMAGE_MODE_IMAGE_SMALL = 1;
    public static final int IMAGE_MODE_IMAGE_LARGE = 2;
    public static final int IMAGE_MODE_IMAGE_GROUP = 3;
    public static final int IMAGE_MODE_REWARD_VIDEO = 4;
    public static final int IMAGE_MODE_DRAW_VIDEO = 5;
}
