/*
 * JSON helpers built on two shared Gson instances and org.json's JSONObject. Every method swallows
 * exceptions: the Gson helpers return null on failure, and toJsonString returns whatever entries
 * were added.
 */
package com.xm.xmcommon.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONObject;

public class XMJsonUtil {

    //能够很灵活的处理各种json对象
    public static Gson mGson = new Gson();
    public static Gson mGsonNoHtmlEscaping = new GsonBuilder().disableHtmlEscaping().create();

    public static <T> T jsonToObj(String strJson, Class<T> cls) {
        T t = null;
        try {
            // Malformed JSON or a type mismatch yields null, not an exception.
            t = mGson.fromJson(strJson, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


    //将map转换成String json
    public static <T> String mapToJsonNoHtmlEscaping(Map<String, T> map) {
        String json = null;
        try {
            json = mGsonNoHtmlEscaping.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


    //将map<String,String>转为json标准格式
    public static String toJsonString(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        // A null or empty map yields "{}".
        if (map == null || map.isEmpty()) {
            return jsonObject.toString();
        }
        try {
            for (Map.Entry<String, String> next : map.entrySet()) {
                String key = next.getKey();
                String value = next.getValue();
                // Null values are written as empty strings and null keys are skipped. A failing
                // put drops only that entry, and the loop continues.
                if (value == null) {
                    value = "";
                }
                if (key != null) {
                    try {
                        jsonObject.put(key, value);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
