/*
 * Static helpers for an SDK: MD5 hashing and request signing, conversion between integer
 * hundredths and decimal amounts, input validation by regex, device and package queries, time
 * formatting, display-density overrides and small view animations. createSign builds a canonical
 * string from a parameter map and passes it to MD5, and isIDCard18 and isPhone delegate to
 * isMatch. The package-info getters read the Application from NumberOneGameSDK.defaultSDK() and
 * return an empty string until one is set. The class keeps no state of its own, but
 * setCustomDensity changes the DisplayMetrics objects that the application and activity resources
 * hand out.
 */
package com.eldafen.nog_sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.google.gson.GsonBuilder;
import com.eldafen.nog_sdk.NumberOneGameSDK;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Pattern;

import dralavan.nog_sdk_if.SdkLog;

public class NOGUtils {

    /**
     * Returns the digest as uppercase hex, two characters per byte, so MD5's 16 bytes become 32
     * characters; input is encoded with the platform default charset, and any exception is logged
     * and yields null.
     */
    public static final String MD5(String input) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            byte[] inputBytes = input.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(inputBytes);
            byte[] digest = messageDigest.digest();
            int length = digest.length;
            char[] hexChars = new char[length * 2];
            int position = 0;

            for (int index = 0; index < length; ++index) {
                byte value = digest[index];
                // Masking with 15 after the unsigned shift removes sign extension: byte 0xAF (-81)
                // widens to 0xFFFFFFAF, the shift and mask give 10 ('A'), and the low nibble gives
                // 15 ('F').
                hexChars[position++] = hexDigits[value >>> 4 & 15];
                hexChars[position++] = hexDigits[value & 15];
            }

            return new String(hexChars);
        } catch (Exception e) {
            SdkLog.log("try异常:  " + e.toString());
            return null;
        }
    }

    public static String changeF2Y(int fen) {
        // Division by 100 always terminates, so BigDecimal.divide cannot throw here; 1234 gives
        // "12.34", 150 gives "1.5" and 100 gives "1".
        return BigDecimal.valueOf(Long.valueOf((long) fen)).divide(new BigDecimal(100)).toString();
    }

    public static int changeY2F(double yuan) {
        // The "#.00" pattern rounds to two decimals before scaling, and Math.round absorbs binary
        // error: 9.99 formats as "9.99" and becomes 999; 0.5 formats as ".50", which still parses,
        // and becomes 50.
        DecimalFormat percentFormat = new DecimalFormat("#.00");
        return (int)Math.round(Double.valueOf(percentFormat.format
                (yuan)) * 100);
    }

    public static boolean checkFrist(String str) {
        boolean result;
        label25: {
            if (!TextUtils.isEmpty(str)) {
                // A "[0-9]*" match on the single first character is true only when that character
                // is an ASCII digit; null or empty input returns false.
                if (Pattern.compile("[0-9]*").matcher(String.valueOf(str.charAt(0))).matches()) {
                    result = true;
                    break label25;
                }
            }

            result = false;
        }

        return result;
    }

    public static boolean checkLength(String str) {
        boolean result = false;
        if(!TextUtils.isEmpty(str)) {
            // Both bounds are inclusive, so lengths 6 through 20 pass.
            if(str.length() >= 6 && str.length() <= 20) {
                result = true;
            }
        }

        return result;
    }

    // Sorted key=value pairs (skipping "sign" and null/empty values), then "|" + api secret, hashed with MD5
    public static String createSign(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        // The TreeMap orders keys, but values are still read from the original map. Example: {b=2,
        // a="x", c="", sign="s"} becomes "a=x&b=2|" followed by the secret.
        TreeMap sortedParams = new TreeMap(params);
        Iterator keyIterator = sortedParams.keySet().iterator();
        int count = 0;

        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            Object value = params.get(key);
            if (!"sign".equals(key)) {
                if (value != null) {
                    if (value instanceof String) {
                        if (TextUtils.isEmpty(((CharSequence) value))) {
                            continue;
                        }

                        String separator = "";
                        if(count != 0) {
                            separator = "&";
                        }

                        builder.append(separator);
                        builder.append(key);
                        builder.append("=");
                        builder.append(value);
                    } else {
                        String separator = "";
                        if(count != 0) {
                            separator = "&";
                        }

                        builder.append(separator);

                        builder.append(key);
                        builder.append("=");
                        builder.append(value);
                    }

                    // The counter advances only for pairs actually appended, so skipped keys never
                    // produce a leading or doubled "&".
                    ++count;
                }
            }
        }

        builder.append("|");
        builder.append(NORREDORManage.getInstance().getApiSecret());
        return MD5(builder.toString());
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        // An all-zero id is reported as empty, the same as having no id.
        if ("0000000000000000".equals(androidId)) {
            androidId = "";
        }

        return androidId;
    }

    /**
     * Returns "" when no Application is registered and "0" when the package lookup fails;
     * otherwise the version code as a decimal string.
     */
    public static String getAppVersionCode() {
        Context application = NumberOneGameSDK.defaultSDK().getApplication();
        long result = 0;

        if (application == null) {
            return "";
        }

        // Below API 28 only the int versionCode field exists; from API 28 on, getLongVersionCode
        // also carries the major-version high bits.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            PackageManager packageManager = application.getPackageManager();

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
                result = packageInfo.versionCode;
            } catch (Exception e) {
                SdkLog.log("try异常:  " + e.toString());
                result = 0;
            }

        }else {
            PackageManager packageManager = application.getPackageManager();

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
                result = packageInfo.getLongVersionCode();
            } catch (Exception e) {
                SdkLog.log("try异常:  " + e.toString());
                result = 0;
            }

        }

        return String.valueOf(result);
    }

    public static String getAppVersionName() {
        Context application = NumberOneGameSDK.defaultSDK().getApplication();
        if (application == null) {
            return "";
        }

        String result = "";

        PackageManager packageManager = application.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            result = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SdkLog.log("try异常:  " + e.toString());
            result = "";
        }

        return result;
    }

    public static String getDeviceBrand() {
        return Build.MANUFACTURER;
    }

    /**
     * Splits the gap into whole minutes and leftover seconds and pads seconds below 10: 125000 ms
     * gives "2分05秒", and 45000 ms gives "45秒" with no minute part.
     */
    public static String getGapTime(long millis) {
        long minutes = millis / 60000;
        long seconds = (millis - (60000 * minutes)) / 1000;
        StringBuilder minutesBuilder = new StringBuilder();
        minutesBuilder.append(minutes);
        String minutesText = "";
        if (minutes == 0) {
            minutesText = "";
        }else {
            minutesText = minutes + "分";
        }

        if (seconds < 10) {
            StringBuilder paddedBuilder = new StringBuilder();
            paddedBuilder.append(minutesText);
            paddedBuilder.append("0");
            paddedBuilder.append(seconds);
            paddedBuilder.append("秒");
            return paddedBuilder.toString();
        }

        StringBuilder builder = new StringBuilder();
        builder.append(minutesText);
        builder.append(seconds);
        builder.append("秒");
        return builder.toString();
    }

    public static String getIMEI(Context context) {
        String imei = "";
        try {
            // A null id, an all-zero id or any exception thrown by the lookup (for example a
            // missing permission) all yield an empty string.
            imei = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            if ("000000000000000".equals(imei)) {
                return "";
            }
            if (TextUtils.isEmpty(imei)) {
                return "";
            }
        } catch(Exception e) {
            SdkLog.log("try异常:  " + e.toString());
        }

        return imei;
    }

    public static String getPackageName() {
        Context application = NumberOneGameSDK.defaultSDK().getApplication();
        if (application == null) {
            return "";
        }

        String result = "";

        PackageManager packageManager = application.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            result = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            SdkLog.log("try异常:  " + e.toString());
            result = "";
        }

        return result;
    }

    /**
     * Expects at least 14 characters, with the birth year in positions 6 to 9, month in 10 to 11
     * and day in 12 to 13; shorter or non-numeric input throws from substring or parseInt.
     */
    public static int getPersonAgeFromIdCard(String id) {
        int iAge = 0;

        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));

        Calendar cal = Calendar.getInstance();

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);

        iAge = yearNow - year;

        if (iAge == 0) {
            iAge = 0;
        } else {
            // One year is subtracted when this year's birthday is still ahead: with equal months
            // and a birth day after today's day, a raw difference of 24 becomes 23.
            if (month > monthNow) {
                iAge--;
            }

            if (month == monthNow) {
                if (day > dayNow) {
                    iAge--;
                }
            }
        }

        return iAge;
    }


    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Reads the platform's own status_bar_height dimension, so the value follows the current
        // resource density.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns true as soon as any installed package name equals the hardcoded id; needs package
     * visibility to see other apps.
     */
    public static boolean isAliPayInstalled(Context context) {
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        if (installedPackages != null) {
            int index;
            for (index = 0; index < installedPackages.size(); ++index) {
                if (installedPackages.get(index).packageName.equals("com.eg.android.AlipayGphone")) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        boolean result = true;
        // True for CJK ideographs and also for CJK and general punctuation and full-width forms,
        // so a full-width comma counts as Chinese.
        if (block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS && block != Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS && block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A && block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B && block != Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION && block != Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS && block != Character.UnicodeBlock.GENERAL_PUNCTUATION) {
            result = false;
        }

        return result;
    }

    public static boolean isContainAll(String str) {
        boolean hasDigit = false;
        boolean hasLowerCase = false;
        for (int index = 0; index < str.length(); ++index) {
            if (Character.isDigit(str.charAt(index))) {
                hasDigit = true;
            } else if (Character.isLowerCase(str.charAt(index))) {
                hasLowerCase = true;
            }
        }

        // Requires a digit, a lowercase letter and nothing outside [a-z0-9]: "abc123" passes,
        // while "abc" and "Abc123" fail; empty input fails because neither flag is set.
        return hasDigit && hasLowerCase && str.matches("^[a-z0-9]+$");
    }


    public static boolean isIDCard18(String idCard) {
        // Checks only the 18-character layout: six-digit region part, four-digit year, month, day,
        // three digits, and a final digit or X/x.
        return isMatch("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$", idCard);
    }

    public static boolean isMatch(String regex, String input) {
        boolean result = false;
        // Null or empty input returns false before matching, and Pattern.matches requires the
        // whole input to match.
        if (input != null && input.length() > 0 && Pattern.matches(regex, input)) {
            result = true;
        }

        return result;
    }

    public static boolean isOkl(String str) {
        boolean result = false;
        // A letter followed by 5 to 19 letters or digits, giving 6 to 20 characters in total; null
        // input throws.
        if (str.matches("^[a-zA-Z][a-zA-Z0-9]{5,19}$")) {
            result = true;
        }

        return result;
    }

    public static boolean isPhone(String phone) {
        // Eleven digits in all: a listed three-digit prefix followed by eight more digits.
        return isMatch("^((13[0-9])|(14[0,5-7,9])|(15[0-3,5-9])|(16[2,5-7])|(17[0-3,5-8])|(18[0-9])|(19[1-3,5-9]))\\d{8}$", phone);
    }

    /**
     * One or more CJK ideographs in U+4E00 to U+9FA5, optionally split into further segments by a
     * bullet (U+2022) or by a middle dot (U+00B7), with one separator kind per name; isRealName
     * repeats this pattern inline.
     */
    public static final String REGEX_REALNAME = "^[\\u4e00-\\u9fa5]+(\u2022[\\u4e00-\\u9fa5]*)*$|^[\\u4e00-\\u9fa5]+(\u00b7[\\u4e00-\\u9fa5]*)*$";

    public static boolean isRealName(String name) {
        boolean result = false;
        if (TextUtils.isEmpty(name)) {
            return result;
        } else {
            try {
                return Pattern.matches("^[\\u4e00-\\u9fa5]+(\u2022[\\u4e00-\\u9fa5]*)*$|^[\\u4e00-\\u9fa5]+(\u00b7[\\u4e00-\\u9fa5]*)*$", name);
            } catch (Exception e) {
                // invalid input counts as not a real name
            }

            return result;
        }
    }

    // Shown when FLAG_FULLSCREEN (0x400) is not set
    public static boolean isStatusBarShown(Activity activity) {
        boolean result = false;
        int flags = activity.getWindow().getAttributes().flags;
        // Clearing bit 1024 leaves the flags unchanged only when that bit was already clear.
        if ((flags & ~1024) == flags) {
            result = true;
        }

        return result;
    }

    public static boolean isWeixinAvailable(Context context) {
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        if (installedPackages != null) {
            int index;
            for (index = 0; index < installedPackages.size(); ++index) {
                if (installedPackages.get(index).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String millis2String(long millis) {
        // Formats in the default time zone, and each call builds its own formatter, so no
        // SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /**
     * Scales dp so that designSize dp spans the screen's width, or its height when byHeight is
     * true: 1080 px wide with designSize 360 gives density 3.0 and densityDpi 480.
     */
    public static void setCustomDensity(Activity activity, boolean byHeight, int designSize) {
        DisplayMetrics displayMetrics = activity.getApplication().getResources().getDisplayMetrics();
        float density = 0;
        if (byHeight) {
            density = (float) displayMetrics.heightPixels / designSize;
        } else {
            density = (float) displayMetrics.widthPixels / designSize;
        }

        int densityDpi = (int) (density * 160);
        displayMetrics.density = density;
        // Giving scaledDensity the same value makes sp sizes use the same factor as dp.
        displayMetrics.scaledDensity = density;
        displayMetrics.densityDpi = densityDpi;

        // The activity's resources have their own metrics object, so it is updated as well;
        // otherwise views inflated from the activity would keep the old density.
        displayMetrics = activity.getResources().getDisplayMetrics();
        displayMetrics.density = density;
        displayMetrics.scaledDensity = density;
        displayMetrics.densityDpi = densityDpi;
    }

    public static Animation shakeAnimation(int cycles) {
        Animation animation = new TranslateAnimation(0, 5, 0, 0);
        // The translation runs from 0 to 5 px on x, and CycleInterpolator makes it oscillate the
        // given number of times within 600 ms.
        animation.setInterpolator(new CycleInterpolator(((float)cycles)));
        animation.setDuration(600);
        return animation;
    }

    public static void startRotateAnimation(ImageView view) {
        if (view == null) {
            return;
        }

        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5f, 0.5f rotates about the view's
        // centre, one full turn per second.
        RotateAnimation animation = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
        animation.setDuration(1000);
        // A repeat count of -1 is Animation.INFINITE, so the spin continues until the view's
        // animation is cleared.
        animation.setRepeatCount(-1);
        view.startAnimation(animation);
    }

    public static String toJson(Object object) {
        if (object == null) {
            return "";
        }

        // serializeNulls keeps null fields as explicit nulls in the output instead of omitting
        // them; a null object itself returns "".
        return new GsonBuilder().serializeNulls().create().toJson(object);
    }

    /**
     * Every character has to pass the char overload; an empty string therefore returns true, and
     * the loop does not stop at the first failure.
     */
    public static boolean isChinese(String str) {
        char[] chars = str.toCharArray();
        int index = 0;
        boolean result = true;
        while (index < chars.length) {
            char c = chars[index];
            if (!isChinese(c)) {
                result = false;
            }
            ++index;
        }
        return result;
    }

    public static String getSDKVersion() {
        // Returns a fixed literal that stays the same whatever version the host app has;
        // getAppVersionName and getAppVersionCode report the host app instead.
        return "13.1.2.3";
    }

    public static String getSDKVersionName() {
        return "1.2.3";
    }
}
