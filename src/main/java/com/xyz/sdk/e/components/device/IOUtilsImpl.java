package com.xyz.sdk.e.components.device;

import com.xyz.sdk.e.utils.IIOUtils;

import java.io.Closeable;

public class IOUtilsImpl implements IIOUtils {

    @Override
    public void closeSafely(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignore) {
        }
    }
}
