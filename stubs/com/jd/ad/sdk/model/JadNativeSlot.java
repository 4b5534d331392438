// Stand-in for the JD ad SDK: a native ad slot (placement id; the image size is not used).
package com.jd.ad.sdk.model;

public class JadNativeSlot {
    public final String placementId;

    JadNativeSlot(String placementId) {
        this.placementId = placementId;
    }

    public static class Builder {
        private String placementId;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setImageSize(float widthDp, float heightDp) {
            return this;
        }

        public JadNativeSlot build() {
            return new JadNativeSlot(placementId);
        }
    }
}
