/*
 * Returns the daily count kept by DailyAdCountUtils as the reward ad number.
 */
package com.xyz.sdk.e.utils;

public class RewardLimitUtils {

    public static int getReawadAdNum(){
       return DailyAdCountUtils.getDailyCount();
    }
}
