// Stand-in for the Huawei SDK's internal image metadata (see MetaData).
package com.huawei.openalliance.ad.beans.metadata;

public class ImageInfo {
    public String I() { return null; }
}
