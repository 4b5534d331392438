// Stand-in for the GDT ad SDK's app details of a download ad. The stand-in's ads are no
// downloads (NativeUnifiedADData gives none), so the details are empty.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    public String getAppName() {
        return "";
    }

    public String getAuthorName() {
        return "";
    }

    public String getPackageSizeBytes() {
        return "";
    }

    public String getVersionName() {
        return "";
    }

    public String getPermissionsUrl() {
        return "";
    }

    public String getPrivacyAgreement() {
        return "";
    }
}
