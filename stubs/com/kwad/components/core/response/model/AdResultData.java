// Part of the kuaishou SDK stand-in (see com.kwad.sdk.api.KsAdSDK): the type of an ad's load
// result that KsSplashConverter reads by reflection; the stand-in's ads hold none.
package com.kwad.components.core.response.model;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;

public class AdResultData {
    public List<AdTemplate> adTemplateList;
}
