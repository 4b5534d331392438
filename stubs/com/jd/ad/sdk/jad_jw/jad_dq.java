// Stand-in for the JD ad SDK: an internal ad implementation type the adapter's readers name.
package com.jd.ad.sdk.jad_jw;

public class jad_dq {
}
