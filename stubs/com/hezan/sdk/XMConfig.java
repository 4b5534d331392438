// Stand-in for the Hezan SDK's init config (see XMAdManager): nothing to set.
package com.hezan.sdk;

public class XMConfig {
    public static class Builder {
        public XMConfig build() {
            return new XMConfig();
        }
    }
}
