// Stand-in for the Huawei SDK's native ad (see com.huawei.openalliance.ad.inter.HiAd): its content
// is its images (no text, app or video), and its creative type follows from them: three or more
// images, one big (landscape) image, or one small image.
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public class INativeAd {
    static final int BIG_IMAGE = 2;
    static final int SMALL_IMAGE = 7;
    static final int THREE_IMAGES = 8;

    private final List<ImageInfo> images;

    public INativeAd(List<ImageInfo> images) {
        this.images = images;
    }

    public int getCreativeType() {
        if (images.size() >= 3) {
            return THREE_IMAGES;
        }
        ImageInfo image = images.get(0);
        return image.getWidth() > image.getHeight() ? BIG_IMAGE : SMALL_IMAGE;
    }

    public String getTitle() { return null; }
    public String getDescription() { return null; }
    public ImageInfo getIcon() { return null; }
    public List<ImageInfo> getImageInfos() { return images; }
    public VideoInfo getVideoInfo() { return null; }
    public AppInfo getAppInfo() { return null; }
}
