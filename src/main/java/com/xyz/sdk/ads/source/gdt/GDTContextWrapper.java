/*
 * Wraps a Context so that a request for the Wi-Fi service from either of two specific SDK call
 * sites gets null while GDTInitUtils.canUseMacAddress is false. Every other request goes to the
 * wrapped context.
 */
package com.xyz.sdk.ads.source.gdt;

import android.content.Context;
import android.content.ContextWrapper;

public class GDTContextWrapper extends ContextWrapper {
    public GDTContextWrapper(Context base) {
        super(base);

    }

    @Override
    public Object getSystemService(String name) {
        try {
            // Hide the Wi-Fi service from the GDT SDK's MAC address lookups unless allowed
            if (WIFI_SERVICE.equals(name)) {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                // The element at index 3 is taken as the direct caller and formatted as
                // class.method() so it can be compared with the two call-site strings below.
                String invoke = stackTrace[3].getClassName() + "." + stackTrace[3].getMethodName() + "()";
                if (("com.qq.e.comm.plugin.i.a.c.e()".equals(invoke) || "com.qq.e.comm.plugin.util.bo.a()".equals(invoke))
                        && !GDTInitUtils.canUseMacAddress) {
                    return null;
                }
            }
        } catch (Exception e) {
        }
        // Reached for any other service, for an allowed caller, and when the stack inspection
        // throws.
        return super.getSystemService(name);
    }
}
