// Stand-in for the kuaishou SDK's ad request (see KsAdSDK): a position id and an ad count.
package com.kwad.sdk.api;

public class KsScene {
    long posId;
    int adNum = 1;

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
