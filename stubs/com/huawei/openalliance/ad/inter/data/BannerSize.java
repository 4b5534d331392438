// Stand-in for the Huawei SDK's banner sizes (see com.huawei.openalliance.ad.inter.HiAd).
package com.huawei.openalliance.ad.inter.data;

public class BannerSize {
    public static final BannerSize BANNER = new BannerSize();
}
