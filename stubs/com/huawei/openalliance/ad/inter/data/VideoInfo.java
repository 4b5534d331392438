// Stand-in for the Huawei SDK's ad video (see com.huawei.openalliance.ad.inter.HiAd).
package com.huawei.openalliance.ad.inter.data;

public class VideoInfo {
    public String getVideoDownloadUrl() { return null; }
}
