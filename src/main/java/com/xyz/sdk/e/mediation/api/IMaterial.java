/*
 * Ad material that exposes its ad-value parameter text and coin range.
 */
package com.xyz.sdk.e.mediation.api;

public interface IMaterial {

    String getAdValueParamInfo();

    String getCoinRange();
}
