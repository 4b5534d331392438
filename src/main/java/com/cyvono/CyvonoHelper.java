/*
 * Wraps the native Cyvono calls for maps and JSON text. A map is flattened into a JSON object
 * string by toJsonString and passed through Cyvono.ep. The output comes back as the single entry
 * of a new map, and dr reverses this by reading one field from a JSON payload and running it
 * through Cyvono.dr.
 */
package com.cyvono;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CyvonoHelper {

    public static final String R_OSW_HU = "";

    public static final String R_QXG_IR = "";

    /**
     * Null values become empty strings and null keys are skipped, so the output is always JSON
     * object text; a null or empty map gives "{}".
     */
    public static String toJsonString(Map<String, String> map) {
        JSONObject obj = new JSONObject();
        if (null == map || map.isEmpty()) {
            return obj.toString();
        }

        try {
            Set<Map.Entry<String, String>> set = map.entrySet();
            for (Map.Entry<String, String> entry : set) {
                String key = entry.getKey();
                String value = entry.getValue() == null ? "" : entry.getValue();

                if (null != key) {
                    try {
                        obj.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj.toString();
    }

    /**
     * A null or empty map is returned as-is rather than wrapped, so callers may get back null.
     */
    public static Map<String, String> ep(Map<String, String> from) {
        if (null == from || from.isEmpty()) {
            return from;
        }
        String jsonString = toJsonString(from);
        return ep(jsonString);
    }

    /**
     * Empty or null text skips the native call, and a null native result is stored as an empty
     * string; any Throwable before the put leaves the returned map empty.
     */
    public static Map<String, String> ep(String jsonString) {
        Map<String, String> result = new HashMap<>();
        try {
            String encrypt = jsonString;
            if (!TextUtils.isEmpty(encrypt)) {
                encrypt = Cyvono.ep(encrypt);
            }
            if (encrypt == null) {
                encrypt = "";
            }
            result.put("", encrypt);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String eps(String from) {
        return Cyvono.ep(from);
    }

    /**
     * Returns the payload unchanged when it is empty, is not valid JSON, lacks the field, or the
     * native call throws.
     */
    public static String dr(String payload) {
        String result = payload;
        try {
            if (!TextUtils.isEmpty(payload) && payload.contains("")) {
                JSONObject jsonObject = new JSONObject(payload);
                if (jsonObject.has("")) {
                    String s = jsonObject.optString("");
                    if (s == null) {
                        s = "";
                    }
                    result = Cyvono.dr(s);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
