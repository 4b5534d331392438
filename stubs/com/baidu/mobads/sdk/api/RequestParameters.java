// Stand-in for the Baidu SDK's request parameters (see AdView): the stand-in keeps the asked size
// (0 when not given) and ignores the rest.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    int width;
    int height;

    public static class Builder {
        private final RequestParameters parameters = new RequestParameters();

        public Builder addExtra(String key, String value) { return this; }
        public Builder setWidth(int width) { parameters.width = width; return this; }
        public Builder setHeight(int height) { parameters.height = height; return this; }
        public Builder downloadAppConfirmPolicy(int policy) { return this; }

        public RequestParameters build() {
            return parameters;
        }
    }
}
