// Stand-in for the Sigmob ad SDK (com.sigmob.windad), an ad service that can't be had here:
// the app id and key the SDK starts with.
package com.sigmob.windad;

public class WindAdOptions {
    public WindAdOptions(String appId, String appKey, boolean usePersonalizedAdvertising) {
    }
}
