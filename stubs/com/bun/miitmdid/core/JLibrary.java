// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the early library entry. The real one loads
// the vendor's native part; this stand-in has none, so it only checks its argument.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context");
        }
    }
}
