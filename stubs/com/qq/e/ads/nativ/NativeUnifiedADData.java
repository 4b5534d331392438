// Stand-in for the GDT ad SDK's self-render ad data: one image ad with a title, a description, an
// image and an icon; it is no app download, so it has no app details.
package com.qq.e.ads.nativ;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData {
    private final String title;
    private final String desc;
    private final String imgUrl;
    private final String iconUrl;

    public NativeUnifiedADData(String title, String desc, String imgUrl, String iconUrl) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /** 1: one large image. */
    public int getAdPatternType() {
        return 1;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return Collections.singletonList(imgUrl);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }
}
