package com.xyz.sdk.sigmob;

/**
 * Bid result: the price as an int, plus the notice URLs used on win and on loss.
 */
public class AdInfo2 {

    public interface Callback2 {
        void onLoaded(AdInfo2 info);
    }

    public int ecpm;
    public String exposeUrl;
    public String clickReportUrl;
    public String reportUrl;
}
