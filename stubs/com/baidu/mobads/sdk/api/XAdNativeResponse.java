// Stand-in for the Baidu SDK's native ad as the loaders hand it out (see AdView).
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse extends NativeResponse {
    private final String uniqueId;

    XAdNativeResponse(String uniqueId, boolean video, int picWidth, int picHeight) {
        super(video, picWidth, picHeight);
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
