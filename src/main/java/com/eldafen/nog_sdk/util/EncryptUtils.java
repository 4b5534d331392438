/*
 * Hashes a file's full content with MD5 by streaming it in 8 KB chunks, then spells the 16-byte
 * digest as 32 upper-case hex characters.
 */
package com.eldafen.nog_sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a downloaded file, as upper-case hex like NOGUtils.MD5, for the download check.
 */
public class EncryptUtils {

    public static String encryptMD5File2String(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            // Only the n bytes actually read go into the digest, so a short final chunk adds no
            // stale buffer bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // %02X keeps leading zeros, so 0x0A prints as "0A" and byte -1 prints as "FF".
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
