// Stand-in for the JD ad SDK: the params of a template ad (placement id; the size and splash
// settings are not used by the stand-in).
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    public final String placementId;

    JadPlacementParams(String placementId) {
        this.placementId = placementId;
    }

    public static class Builder {
        private String placementId;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setCloseHide(boolean hide) {
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            return this;
        }

        public Builder setSplashAdClickAreaType(int type) {
            return this;
        }

        public JadPlacementParams build() {
            return new JadPlacementParams(placementId);
        }
    }
}
