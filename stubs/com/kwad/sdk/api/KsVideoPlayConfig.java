// Stand-in for the kuaishou SDK's play settings (see KsAdSDK); the stand-in reads none.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
