// Stand-in for the JD ad SDK: an internal ad card the adapter's readers name.
package com.jd.ad.sdk.jad_bm;

public class jad_kx {
    public jad_jw jad_er() {
        return null;
    }
}
