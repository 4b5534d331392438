// Part of the kuaishou SDK stand-in (see com.kwad.sdk.api.KsAdSDK): an ad's texts, links and
// materials, as KsSplashConverter reads them.
package com.kwad.sdk.core.response.model;

import java.util.List;

public class AdInfo {
    public AdBaseInfo adBaseInfo;
    public AdConversionInfo adConversionInfo;
    public AdMaterialInfo adMaterialInfo;

    public static class AdBaseInfo {
        public String adDescription;
        public String appName;
        public String productName;
        public String appPackageName;
        public String appIconUrl;
    }

    public static class AdConversionInfo {
        public String appDownloadUrl;
        public String h5Url;
    }

    public static class AdMaterialInfo {
        public List<MaterialFeature> materialFeatureList;

        public static class MaterialFeature {
            public String materialUrl;
        }
    }
}
