// Stand-in for the Huawei SDK's internal app metadata (see MetaData).
package com.huawei.openalliance.ad.beans.metadata;

public class ApkInfo {
    public String Code() { return null; }
    public String I() { return null; }
    public String S() { return null; }
}
