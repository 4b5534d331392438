// Stand-in for the JD ad SDK: the app's say on IP and location use.
package com.jd.ad.sdk.widget;

import com.jd.ad.sdk.JadLocation;

public class JadCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public JadLocation getJadLocation() {
        return null;
    }

    public boolean isCanUseIP() {
        return true;
    }

    public String getIp() {
        return null;
    }
}
