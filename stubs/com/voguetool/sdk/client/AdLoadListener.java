// Stand-in for the juhe (voguetool) ad SDK: the result of loading a native ad's media.
package com.voguetool.sdk.client;

public interface AdLoadListener {
    void onLoadCompleted();

    void onLoadError(AdError error);
}
