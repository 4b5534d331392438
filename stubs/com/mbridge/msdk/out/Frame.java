// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// a group of campaigns (none here).
package com.mbridge.msdk.out;

public class Frame {
}
