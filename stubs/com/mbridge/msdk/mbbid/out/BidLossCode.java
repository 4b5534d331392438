// Stand-in for the Mintegral SDK's bid loss reason (com.mbridge.msdk.mbbid.out), which can't be
// had here; only the members the SDK core and the mintegral adapters call.
package com.mbridge.msdk.mbbid.out;

public class BidLossCode {
    final String code;

    private BidLossCode(String code) {
        this.code = code;
    }

    public static BidLossCode bidPriceNotHighest() {
        return new BidLossCode("price_not_highest");
    }

    public static BidLossCode bidTimeOut() {
        return new BidLossCode("timeout");
    }

    public String getCurrentCode() {
        return code;
    }
}
