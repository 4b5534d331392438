// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// the unit an event is about.
package com.mbridge.msdk.out;

public class MBridgeIds {
    public final String unitId;

    public MBridgeIds(String unitId) {
        this.unitId = unitId;
    }
}
