// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// the key the adapters put a placement id under.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
