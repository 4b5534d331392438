/*
 * Error value built from a failure code and its message for reward videos.
 */
package com.xyz.sdk.mediation.source;

public class RewardVideoError {

    public RewardVideoError(int code, String message) {
    }
}
