package com.xyz.sdk.e.utils;

public interface IStringUtils {

    boolean isEmpty(String text);

    boolean isHttpUrl(String url);

    /**
     * Returns the text "null" for a null or empty input, else the input.
     */
    String notNull(String text);

    String string(int value);

    String string(long value);

    String string(boolean value);

    String string(float value);

    String string(double value);

    int intValue(String text, int def);

    long longValue(String text, long def);

    double doubleValue(String text, double def);

    String md5(String text);

    String longerString(String a, String b);

    String shorterString(String a, String b);
}
