// Stand-in for the Klevin ad SDK: a splash ad request (position id and count).
package com.tencent.klevin.ads.ad;

public class SplashAdRequest {
    final long posId;
    final int adCount;

    SplashAdRequest(long posId, int adCount) {
        this.posId = posId;
        this.adCount = adCount;
    }

    public static class Builder {
        private long posId;
        private int adCount = 1;

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(posId, adCount);
        }
    }
}
