/*
 * Contract for compressing a string and restoring one from Base64 input.
 */
package com.xyz.sdk.e.utils;

public interface IGzipUtils {

    String zip(String input);

    String unzip(String base64);
}
