package com.xyz.sdk.sigmob;

import android.net.Uri;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.network.request.StringRequest;

/**
 * Sends a bid's win and loss notices: a GET of the notice URL that came with the bid. The answer
 * is not read.
 */
public class BidNoticeReporter {

    public static void report(String url) {
        if (!CM.use(IStringUtils.class).isHttpUrl(url)) {
            return;
        }
        RequestQueue.getInstance(CoreShadow.getInstance().getContext()).enqueue(new StringRequest(0, url, null));
    }

    /**
     * The win notice carries the price the material won with.
     */
    public static void reportWithPrice(String url, int price) {
        if (CM.use(IStringUtils.class).isHttpUrl(url)) {
            report(Uri.parse(url).buildUpon().appendQueryParameter("price", String.valueOf(price)).toString());
        }
    }
}
