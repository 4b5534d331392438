// Stand-in for the Mintegral SDK's bid response (com.mbridge.msdk.mbbid.out), which can't be
// had here; only the members the SDK core and the mintegral adapters call. No notice server is
// here, so the win and loss notices go nowhere.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidResponsed {
    private final String price;
    private final String token;

    public BidResponsed(String price, String token) {
        this.price = price;
        this.token = token;
    }

    public String getPrice() {
        return price;
    }

    public String getBidToken() {
        return token;
    }

    public void sendWinNotice(Context context) {
    }

    public void sendLossNotice(Context context, BidLossCode code) {
    }
}
