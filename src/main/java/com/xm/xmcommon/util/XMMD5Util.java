/*
 * Hashes UTF-8 text with MD5 into lowercase hex.
 */
package com.xm.xmcommon.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class XMMD5Util {

    /**
     * 32 位小写 MD5，失败时返回空串
     */
    public static String parseStrToMd5L32(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two hex digits; for example, byte 0x0a gives
                // "0a", so the result is 32 characters long.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
