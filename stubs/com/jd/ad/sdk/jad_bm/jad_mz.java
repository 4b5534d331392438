// Stand-in for the JD ad SDK: an internal ad material the adapter's readers name.
package com.jd.ad.sdk.jad_bm;

public class jad_mz {
    public String jad_ly() {
        return null;
    }

    public String jad_iv() {
        return null;
    }

    public String jad_cp() {
        return null;
    }
}
