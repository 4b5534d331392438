// Stand-in for the juhe (voguetool) ad SDK: video play settings (a request that gives them
// gets video ads; the settings themselves are kept unread).
package com.voguetool.sdk.client;

public class VideoSettings {
    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public VideoSettings build() {
            return new VideoSettings();
        }
    }
}
