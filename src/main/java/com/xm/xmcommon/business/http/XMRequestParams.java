/*
 * A mutable holder filled by its Builder. The defaults are a GET with unencrypted params and an
 * undecrypted reply.
 */
package com.xm.xmcommon.business.http;

import java.util.Map;

/**
 * One request: url, params, GET or POST, and whether the params are encrypted (ep) and the
 * response decrypted (dr).
 */
public class XMRequestParams {

    public String url;
    /**
     * May be null, in which case no params are sent.
     */
    public Map<String, String> paramMap;
    public boolean isPost;
    public boolean isEp;
    public boolean isDr;

    public static class Builder {

        /**
         * build() returns this same instance, so setters called after build() still change the
         * built params.
         */
        public final XMRequestParams params = new XMRequestParams();

        public Builder setUrl(String url) {
            params.url = url;
            return this;
        }

        public Builder setParamMap(Map<String, String> paramMap) {
            params.paramMap = paramMap;
            return this;
        }

        public Builder post() {
            params.isPost = true;
            return this;
        }

        public Builder ep() {
            params.isEp = true;
            return this;
        }

        public Builder dr() {
            params.isDr = true;
            return this;
        }

        public XMRequestParams build() {
            return params;
        }
    }
}
