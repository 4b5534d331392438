// Stand-in for the JD ad SDK: its init config (app id; the custom controller is kept unread, the
// stand-in asks for no IP or location).
package com.jd.ad.sdk;

import com.jd.ad.sdk.widget.JadCustomController;

public class JadYunSdkConfig {
    final String appId;

    JadYunSdkConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCustomController(JadCustomController controller) {
            return this;
        }

        public JadYunSdkConfig build() {
            return new JadYunSdkConfig(appId);
        }
    }
}
