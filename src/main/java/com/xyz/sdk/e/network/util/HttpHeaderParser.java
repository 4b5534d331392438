/*
 * Header helpers for responses: the cache step passes headers through unchanged, and the charset
 * is read from Content-Type.
 */
package com.xyz.sdk.e.network.util;

import com.xyz.sdk.e.network.core.NetworkResponse;

import java.util.Map;

public class HttpHeaderParser {

    /**
     * Nothing is cached; the headers go with the response as they are.
     */
    public static Map<String, String> parseCacheHeaders(NetworkResponse response) {
        // Returns the response's own map object.
        return response.headers;
    }

    /**
     * The charset of the Content-Type header, or defaultCharset.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if ("content-type".equalsIgnoreCase(e.getKey()) && e.getValue() != null) {
                    // For "text/html; charset=UTF-8" the parts are "text/html" and "
                    // charset=UTF-8"; trimmed and split at the first '=' they give ["charset",
                    // "UTF-8"], so "UTF-8" is returned.
                    for (String part : e.getValue().split(";")) {
                        String[] pair = part.trim().split("=", 2);
                        if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                            return pair[1].trim();
                        }
                    }
                }
            }
        }
        return defaultCharset;
    }
}
