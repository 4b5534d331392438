/*
 * Contract for encoding a string with flags and decoding it back.
 */
package com.xyz.sdk.e.utils;

import java.io.UnsupportedEncodingException;

public interface IEncryptUtils {

    String encode(String data, int flags);

    String decode(String encodedData) throws UnsupportedEncodingException;
}
