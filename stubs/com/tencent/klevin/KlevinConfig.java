// Stand-in for the Klevin ad SDK (an ad service that can't be had here): only the members the
// ykysdk adapter calls. Its config carries the app id.
package com.tencent.klevin;

public class KlevinConfig {
    final String appId;

    KlevinConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public KlevinConfig build() {
            return new KlevinConfig(appId);
        }
    }
}
