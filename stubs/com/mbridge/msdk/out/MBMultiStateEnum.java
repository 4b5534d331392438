// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// an on/off setting.
package com.mbridge.msdk.out;

public class MBMultiStateEnum {
    public static final MBMultiStateEnum positive = new MBMultiStateEnum();
}
