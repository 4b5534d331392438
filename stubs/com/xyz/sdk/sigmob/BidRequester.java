// Stand-in for Sigmob's server bidding (an ad service, not rebuilt): the code names neither its address nor its form.
package com.xyz.sdk.sigmob;

import android.app.Activity;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.mediation.source.RequestContext;

/**
 * Asks for a bid price for the request's placement. The SDK offers no price request, and no
 * bidding service for this network is known to the code, so every request ends without a bid:
 * the callback gets null on the main thread, which the loaders report as a failed price request.
 */
public class BidRequester {

    public static void requestBid(Activity activity, RequestContext requestContext, final BidResult.Callback callback) {
        CM.use(IHandlerUtils.class).post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(null);
            }
        });
    }
}
