// Stand-in for the Klevin ad SDK: a native ad request (position id and count).
package com.tencent.klevin.ads.ad;

public class NativeAdRequest {
    final long posId;
    final int adCount;

    NativeAdRequest(long posId, int adCount) {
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

        public NativeAdRequest build() {
            return new NativeAdRequest(posId, adCount);
        }
    }
}
