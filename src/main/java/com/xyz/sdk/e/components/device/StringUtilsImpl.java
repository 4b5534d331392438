/*
 * String helpers with no shared state: an emptiness test, an http/https scheme test, conversion of
 * primitives to text, and number parsing that falls back to a default. It also computes an MD5 hex
 * digest and picks the longer or shorter of two strings while tolerating nulls.
 */
package com.xyz.sdk.e.components.device;

import android.text.TextUtils;

import com.xyz.sdk.e.utils.IStringUtils;

import java.security.MessageDigest;

public class StringUtilsImpl implements IStringUtils {

    @Override
    public boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    @Override
    public boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    @Override
    public String notNull(String text) {
        // Null and "" both come back as the four-letter text "null", never as a null reference.
        return TextUtils.isEmpty(text) ? "null" : text;
    }

    @Override
    public String string(int value) {
        return String.valueOf(value);
    }

    @Override
    public String string(long value) {
        return String.valueOf(value);
    }

    @Override
    public String string(boolean value) {
        return String.valueOf(value);
    }

    @Override
    public String string(float value) {
        return String.valueOf(value);
    }

    @Override
    public String string(double value) {
        return String.valueOf(value);
    }

    @Override
    public int intValue(String text, int def) {
        try {
            // Trimming lets " 42 " parse as 42; a null text (NullPointerException) or a bad format
            // lands in the catch and yields def. The long and double parsers below behave the same
            // way.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return def;
        }
    }

    @Override
    public long longValue(String text, long def) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return def;
        }
    }

    @Override
    public double doubleValue(String text, double def) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return def;
        }
    }

    @Override
    public String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so %02x prints
                // "ff"; the result is 32 lowercase hex characters, or "" if hashing fails or text
                // is null.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String longerString(String a, String b) {
        a = a == null ? "" : a;
        b = b == null ? "" : b;
        // Nulls count as "", and ties go to a, so longerString("ab", "cd") returns "ab" and two
        // nulls return "".
        return a.length() >= b.length() ? a : b;
    }

    @Override
    public String shorterString(String a, String b) {
        a = a == null ? "" : a;
        b = b == null ? "" : b;
        // An empty side loses unless both are empty, so shorterString("", "abc") returns "abc",
        // not "". Otherwise the shorter string wins and ties go to a.
        if (a.isEmpty() || b.isEmpty()) {
            return a.isEmpty() ? b : a;
        }
        return a.length() <= b.length() ? a : b;
    }
}
