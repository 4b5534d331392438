package com.xyz.sdk.e.source.baidu;

/**
 * The Baidu app id the SDK was started with; BDInitUtils registers itself under it in CM.
 */
public interface IBDInit {
    String getAppId();
}
