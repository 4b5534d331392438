/*
 * Keeps a per-day count of ads in shared preferences as a day stamp plus one JSON object that maps
 * a per-account key to a number. incrementDailyCount is the only writer: when the saved day
 * differs from today it stores today and empties the JSON, wiping the counts for every account.
 * isUnderDailyLimit and getDailyCount only read, treating a day mismatch, an empty value or a
 * missing key as zero, so a count left over from an earlier day is ignored even before any reset.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;
import android.text.TextUtils;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.ICoreShadow;
import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.core.components.CM;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class DailyAdCountUtils {
    /**
     * Both helpers are resolved once, when the class loads, and are shared by every method.
     */
    public static IStringUtils stringUtils = CM.use(IStringUtils.class);
    public static ISPUtils spUtils = CM.use(ISPUtils.class);

    public static final String NAME_PREFIX_KEY = "ad_num_name_prefix_";
    public static final String CURRENT_DAY_KEY = "ad_num_current_day";
    public static final String VALUE_KEY = "ad_num_value";

    /**
     * A stored count at the limit blocks. Example: with a limit of 3, counts 0 to 2 pass and 3 is
     * refused. A stored value that cannot be parsed is treated as under the limit.
     */
    public static boolean isUnderDailyLimit(int dailyMaximumAdCount) {
        ICoreShadow coreShadow = CoreShadow.getInstance();
        Context context = coreShadow.getContext();
        String savedCurrentDay = spUtils.getString(context, CURRENT_DAY_KEY, "");
        String currentDay = getCurrentDay();

        if (currentDay != null && currentDay.equals(savedCurrentDay)) {
            // 查当前次数是否溢出
            String value = spUtils.getString(context, VALUE_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                try {
                    String prefixedKey = buildPrefixedKey();
                    JSONObject objectJson = new JSONObject(value);
                    // optInt gives 0 when this account has no entry yet.
                    int optInt = objectJson.optInt(prefixedKey);
                    if (optInt >= dailyMaximumAdCount) {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 没有记录，或者实际记录还未达到天限制的次数
        return true;
    }

    public static String getCurrentDay() {
        // Uses the device's default time zone, so the day changes at local midnight; the result is
        // eight digits: year, month, then day.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    public static String buildPrefixedKey() {
        // Keying by account id keeps separate counts for accounts on the same device inside one
        // JSON object.
        return NAME_PREFIX_KEY + CM.use(IFullCustomParams.class).accId();
    }

    /**
     * 今日广告数+1
     */
    public static void incrementDailyCount() {
        ICoreShadow coreShadow = CoreShadow.getInstance();
        Context context = coreShadow.getContext();
        String savedCurrentDay = spUtils.getString(context, CURRENT_DAY_KEY, "");
        String currentDay = getCurrentDay();
        if (currentDay == null || !currentDay.equals(savedCurrentDay)) {
            // 换天了保存新的当天日期，重置全部计数
            spUtils.putString(context, CURRENT_DAY_KEY, currentDay);
            spUtils.putString(context, VALUE_KEY, "");
        }
        String value = spUtils.getString(context, VALUE_KEY, "");
        try {
            // After a reset the stored value is empty, so a fresh object is started; otherwise the
            // existing counts are parsed, so other accounts' entries survive the rewrite.
            JSONObject jsonObject = TextUtils.isEmpty(value) ? new JSONObject() : new JSONObject(value);
            String prefixedKey = buildPrefixedKey();
            int optInt = jsonObject.optInt(prefixedKey);
            // Example: a stored entry of 2 for this account becomes 3, and with a limit of 3
            // isUnderDailyLimit then returns false.
            optInt++;
            jsonObject.put(prefixedKey, optInt);
            spUtils.putString(context, VALUE_KEY, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getDailyCount() {
        ICoreShadow coreShadow = CoreShadow.getInstance();
        Context context = coreShadow.getContext();
        String savedCurrentDay = spUtils.getString(context, CURRENT_DAY_KEY, "");
        String currentDay = getCurrentDay();
        if (currentDay != null && currentDay.equals(savedCurrentDay)) {
            String value = spUtils.getString(context, VALUE_KEY, "");
            if (!TextUtils.isEmpty(value)) {
                try {
                    String prefixedKey = buildPrefixedKey();
                    JSONObject objectJson = new JSONObject(value);
                    int optInt = objectJson.optInt(prefixedKey);
                    return optInt;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }
}
