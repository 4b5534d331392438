/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the class constants
 * as key and IV. To encrypt, aesEncrypt turns the text into UTF-8 bytes, encrypts them,
 * Base64-encodes the result and then hex-encodes that Base64 text with str2HexStr. To decrypt,
 * aesDecrypt expects Base64 text, so the hex output of aesEncrypt must first go back through
 * hexStr2Str. Both wrappers log any exception and return an empty string instead of throwing.
 */
package com.eldafen.nog_sdk.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import dralavan.nog_sdk_if.SdkLog;

// 采用base64编码
public class AESCipher {
    /**
     * Its UTF-8 bytes are used directly as the AES key, so their count must be 16, 24 or 32, or
     * Cipher.init throws InvalidKeyException.
     */
    public static final String KEY = "PLACEHOLDER_KEY_";
    /**
     * Must encode to exactly 16 UTF-8 bytes, the AES block size, or init throws
     * InvalidAlgorithmParameterException; every call uses this same IV.
     */
    public static final String IV_STRING = "A-16-Byte-String";

    //使用默认的key加密
    //加密的工具类AESCipher
    public static String aesEncrypt(String str) {
        String content = "";
        try{
            content = aesEncryptString(str, KEY);
        }catch (Exception e){
            SdkLog.log("try异常:  "+ e.toString());
            return "";
        }
        // Hex-encodes the Base64 text, not the raw ciphertext, so any line breaks that
        // Base64.DEFAULT inserts are hex-encoded as well.
        return str2HexStr(content);
    }

    // 解密数据
    //解密的工具类AESCipher
    public static String aesDecrypt(String str) {
        String dec = "";
        try{
            dec = aesDecryptString(str, KEY);
        }catch (Exception e){
            SdkLog.log("try异常:  "+ e.toString());
            return "";
        }
        return dec;
    }

    /**
     * 加密
     * AES 加密后返回 Base64 字符串
     */
    public static String aesEncryptString(String content, String encryptKey)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A null content or key throws NullPointerException here, which aesEncrypt catches and
        // turns into "".
        return Base64.encodeToString(aesEncryptBytes(content.getBytes(charset), encryptKey.getBytes(charset)),Base64.DEFAULT);
    }

    /**
     * 密码器
     * Cipher Cipher.ENCRYPT_MODE   加密
     * Cipher Cipher.DECRYPT_MODE   解密
     */
    public static byte[] aesEncryptBytes(byte[] contentBytes, byte[] keyBytes)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return cipherOperation( contentBytes, keyBytes, Cipher.ENCRYPT_MODE );
    }

    /**
     * Builds a new Cipher for every call, so no cipher state is shared between calls; mode selects
     * the direction.
     */
    public static byte[] cipherOperation(byte[] contentBytes, byte[] keyBytes, int mode)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        byte[] initParam = IV_STRING.getBytes(AESCipher.charset);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initParam);
        // PKCS5 padding always adds 1 to 16 bytes, so a 5-byte input gives 16 bytes of ciphertext
        // and a 16-byte input gives 32.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, ivParameterSpec);
        // In decrypt mode a wrong key or altered ciphertext usually surfaces here as
        // BadPaddingException.
        return cipher.doFinal(contentBytes);
    }

    /**
     * 解密
     * 解密过程：
     * 1.将加密后的 Base64 字符串解码成byte[]数组
     * 2.将加密内容解密
     */
    public static String aesDecryptString(String content, String encryptKey)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Reverses aesEncryptString step by step: Base64 decode, decrypt, then decode the bytes as
        // UTF-8.
        return new String(aesDecryptBytes(Base64.decode(content,Base64.DEFAULT), encryptKey.getBytes(charset)),charset);
    }

    public static byte[] aesDecryptBytes(byte[] contentBytes, byte[] keyBytes)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return cipherOperation(contentBytes, keyBytes, Cipher.DECRYPT_MODE);
    }

    //加密后的字符串，需要特别处理....，
    public static String str2HexStr(String str){
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        // Uses the platform default charset; each byte becomes two uppercase hex digits, high
        // nibble first, so "A" (0x41) gives "41".
        byte[] bs = str.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            // Masking before the shift drops the sign extension, so byte 0xE9 (-23) gives (0xE9 &
            // 0xF0) >> 4 = 14, which is 'E'.
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }

    @SuppressWarnings("MalformedFormatString")
    public static String hexStr2Str(String hexStr){
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        // An odd-length input drops its last character.
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i=0; i<bytes.length; i++){
            // Only the uppercase digits in the table are found; any other character, lowercase a-f
            // included, yields -1.
            n = str.indexOf(hexs[2*i]) * 16;
            n += str.indexOf(hexs[2*i + 1]);
            bytes[i] = (byte)(n&0xff);
        }
        return new String(bytes);
    }



    /**
     * The charset used for the key, the IV and the plaintext in both directions.
     */
    public static final String charset = "UTF-8";
}
