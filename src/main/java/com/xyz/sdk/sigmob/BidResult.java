package com.xyz.sdk.sigmob;

/**
 * Bid result: the price as an int, the notice URLs used on win and on loss, and the bid token
 * (adSource) the bidding ad is loaded with.
 */
public class BidResult {

    public interface Callback {
        void onLoaded(BidResult info);
    }

    public int ecpm;
    public String exposeUrl;
    public String clickReportUrl;
    public String reportUrl;
    public String adSource;
}
