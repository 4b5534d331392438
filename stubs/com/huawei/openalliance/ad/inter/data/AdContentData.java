// Stand-in for the Huawei SDK's internal ad content (see com.huawei.openalliance.ad.inter.HiAd):
// only the adapter's reflection readers name it; the stand-in's ads hold none.
package com.huawei.openalliance.ad.inter.data;

import com.huawei.openalliance.ad.beans.metadata.MetaData;

public class AdContentData {
    public String A() { return null; }
    public String I() { return null; }
    public MetaData Z() { return null; }
}
