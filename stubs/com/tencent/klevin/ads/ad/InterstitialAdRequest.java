// Stand-in for the Klevin ad SDK: a interstitial ad request (position id and count).
package com.tencent.klevin.ads.ad;

public class InterstitialAdRequest {
    final long posId;
    final int adCount;

    InterstitialAdRequest(long posId, int adCount) {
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

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest(posId, adCount);
        }
    }
}
