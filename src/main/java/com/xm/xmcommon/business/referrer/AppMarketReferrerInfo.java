/*
 * Plain holder for one app-market install referrer record: the referrer text, the click and
 * install times, and a platform tag. AppMarketReferrerManager fills it from a content-provider
 * cursor and turns it into JSON.
 */
package com.xm.xmcommon.business.referrer;

public class AppMarketReferrerInfo {
    public String referrer;
    /**
     * Click and install times stay as the raw strings read from the cursor; nothing here parses
     * them.
     */
    public String clickTime;
    public String installTime;
    /**
     * Set by the manager to its PLATFORM_HUAWEI constant.
     */
    public String platform;

    public AppMarketReferrerInfo() {
    }

    public String getClickTime() {
        return clickTime;
    }

    public String getInstallTime() {
        return installTime;
    }

    public String getPlatform() {
        return platform;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }
}
