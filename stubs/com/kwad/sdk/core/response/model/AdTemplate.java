// Part of the kuaishou SDK stand-in (see com.kwad.sdk.api.KsAdSDK): one served ad, as
// KsSplashConverter reads it.
package com.kwad.sdk.core.response.model;

import java.util.List;

public class AdTemplate {
    public long llsid;
    public List<AdInfo> adInfoList;
}
