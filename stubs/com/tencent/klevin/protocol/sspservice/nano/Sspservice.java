// Stand-in for the Klevin ad SDK: the response types the adapter's converters read through
// reflection (the stand-in's ads hold none, so the converters keep their defaults).
package com.tencent.klevin.protocol.sspservice.nano;

public class Sspservice {
    public static class SspResponse {
        public String requestId;
        public PosAd[] posAd;
    }

    public static class PosAd {
        public Ad[] ad;
    }

    public static class Ad {
        public Adm adm;
    }

    public static class Adm {
        public String appName;
        public String packageName;
        public String downloadUrl;
        public String appIconUrl;
        public String landingPage;
        public String creativeContent;
    }
}
