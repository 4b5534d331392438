// Stand-in for the Huawei SDK's advertised app (see com.huawei.openalliance.ad.inter.HiAd).
package com.huawei.openalliance.ad.inter.data;

public class AppInfo {
    public String getAppName() { return null; }
    public String getPackageName() { return null; }
    public String getIconUrl() { return null; }
    public String getDownloadUrl() { return null; }
}
