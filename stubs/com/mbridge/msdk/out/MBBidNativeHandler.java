// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// native ads loaded by a bid token; they load and register like MBNativeHandler's.
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

public class MBBidNativeHandler extends MBNativeHandler {

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public void bidLoad(String token) {
        load();
    }
}
