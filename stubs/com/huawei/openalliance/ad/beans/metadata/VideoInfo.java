// Stand-in for the Huawei SDK's internal video metadata (see MetaData).
package com.huawei.openalliance.ad.beans.metadata;

public class VideoInfo {
    public String Code() { return null; }
}
