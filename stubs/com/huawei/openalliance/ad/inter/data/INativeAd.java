// Stand-in for the Huawei SDK's native ad (see com.huawei.openalliance.ad.inter.HiAd): the
// stand-in serves no creative, so its content is empty.
package com.huawei.openalliance.ad.inter.data;

import java.util.ArrayList;
import java.util.List;

public class INativeAd {
    public int getCreativeType() { return 0; }
    public String getTitle() { return null; }
    public String getDescription() { return null; }
    public ImageInfo getIcon() { return null; }
    public List<ImageInfo> getImageInfos() { return new ArrayList<>(); }
    public VideoInfo getVideoInfo() { return null; }
    public AppInfo getAppInfo() { return null; }
}
