// Stand-in for the Huawei SDK's internal ad metadata (see com.huawei.openalliance.ad.inter.HiAd):
// only the adapter's reflection readers name it.
package com.huawei.openalliance.ad.beans.metadata;

import java.util.List;

public class MetaData {
    public String I() { return null; }
    public String Z() { return null; }
    public List<ImageInfo> B() { return null; }
    public List<ImageInfo> b() { return null; }
    public VideoInfo V() { return null; }
    public ApkInfo c() { return null; }
}
