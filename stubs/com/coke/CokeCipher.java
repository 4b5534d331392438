// Stand-in for the outside encryption library com.coke (CokeCipher), which can't be had here.
// Pass-through: request params go out and server answers come in as plain text, which is what
// the ad-server stand-in (stubs/stub/ad) reads and writes.
package com.coke;

import java.util.HashMap;
import java.util.Map;

public class CokeCipher {

    public static String decrypt(String text) {
        return text;
    }

    public static Map<String, String> encryptParams(Map<String, String> params) {
        return params == null ? null : new HashMap<>(params);
    }
}
