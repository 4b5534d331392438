// Stand-in for the Mintegral SDK's bid response (com.mbridge.msdk.mbbid.out), which can't be
// had here; only the member the SDK core reads.
package com.mbridge.msdk.mbbid.out;

public class BidResponsed {
    private final String price;

    public BidResponsed(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
