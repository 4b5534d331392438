package com.xyz.sdk.mediation.source;

/**
 * code 1: the reward is granted; 2: it is not.
 */
public class RewardVideoResult {
    private final int code;

    public RewardVideoResult(int code) {
        this.code = code;
    }

    public boolean isVerified() {
        return code == 1;
    }
}
