// Stand-in for the JD ad SDK: an internal list of ad materials the adapter's readers name.
package com.jd.ad.sdk.jad_bm;

import java.util.List;

public class jad_jw {
    public List jad_an() {
        return null;
    }
}
