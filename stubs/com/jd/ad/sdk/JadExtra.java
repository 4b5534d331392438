// Stand-in for the JD ad SDK: an ad's extra info (its price).
package com.jd.ad.sdk;

public class JadExtra {
    public int getPrice() {
        return 100;
    }
}
