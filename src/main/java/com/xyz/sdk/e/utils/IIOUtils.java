/*
 * Contract for closing a Closeable; the method declares no checked exception.
 */
package com.xyz.sdk.e.utils;

import java.io.Closeable;

public interface IIOUtils {

    void closeSafely(Closeable closeable);
}
