/*
 * Contract for debug and error logging by tag, optionally with a Throwable.
 */
package com.xyz.sdk.e.utils;

public interface ILogUtils {

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void d(String tag);

    void e(String tag, String msg, Throwable tr);
}
