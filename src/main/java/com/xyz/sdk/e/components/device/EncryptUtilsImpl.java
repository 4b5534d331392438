package com.xyz.sdk.e.components.device;

import android.util.Base64;

import com.xyz.sdk.e.utils.IEncryptUtils;

import java.io.UnsupportedEncodingException;

/**
 * Base64 of the UTF-8 bytes.
 */
public class EncryptUtilsImpl implements IEncryptUtils {

    @Override
    public String encode(String data, int flags) {
        try {
            return Base64.encodeToString(data.getBytes("UTF-8"), flags);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public String decode(String encodedData) throws UnsupportedEncodingException {
        return new String(Base64.decode(encodedData, Base64.DEFAULT), "UTF-8");
    }
}
