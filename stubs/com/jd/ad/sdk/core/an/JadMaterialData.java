// Stand-in for the JD ad SDK: the material of a native ad (one image, no video).
package com.jd.ad.sdk.core.an;

import java.util.Collections;
import java.util.List;

public class JadMaterialData {
    public String getAdTitle() {
        return "JD ad";
    }

    public String getAdDescription() {
        return "JD ad description";
    }

    public List<String> getAdImages() {
        return Collections.singletonList("");
    }

    public String getAdVideo() {
        return null;
    }
}
