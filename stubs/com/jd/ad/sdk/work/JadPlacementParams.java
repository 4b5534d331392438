// Stand-in for the JD ad SDK: the params of a template ad (placement id, and the seconds a splash
// shows, 5 unless set; the size and the other splash settings are not used by the stand-in).
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    public final String placementId;
    public final int skipTime;

    JadPlacementParams(String placementId, int skipTime) {
        this.placementId = placementId;
        this.skipTime = skipTime;
    }

    public static class Builder {
        private String placementId;
        private int skipTime = 5;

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
            this.skipTime = seconds;
            return this;
        }

        public Builder setSplashAdClickAreaType(int type) {
            return this;
        }

        public JadPlacementParams build() {
            return new JadPlacementParams(placementId, skipTime);
        }
    }
}
