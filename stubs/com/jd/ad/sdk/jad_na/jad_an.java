// Stand-in for the JD ad SDK: an internal ad holder the adapter's readers name.
package com.jd.ad.sdk.jad_na;

public class jad_an {
    public com.jd.ad.sdk.jad_bm.jad_kx jad_an;
}
