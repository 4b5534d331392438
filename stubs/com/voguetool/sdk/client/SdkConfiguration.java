// Stand-in for the juhe (voguetool) ad SDK, an ad service that can't be had here: only the
// members the juhesdk adapter calls. Its config carries the app name.
package com.voguetool.sdk.client;

public class SdkConfiguration {
    final String appName;

    SdkConfiguration(String appName) {
        this.appName = appName;
    }

    public static class Builder {
        private String appName;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(appName);
        }
    }
}
