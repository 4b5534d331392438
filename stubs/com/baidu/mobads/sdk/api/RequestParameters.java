// Stand-in for the Baidu SDK's request parameters (see AdView): the stand-in serves the same
// plain ad whatever they say.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public static class Builder {
        public Builder addExtra(String key, String value) { return this; }
        public Builder setWidth(int width) { return this; }
        public Builder setHeight(int height) { return this; }
        public Builder downloadAppConfirmPolicy(int policy) { return this; }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
