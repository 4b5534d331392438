package com.xm.xmcommon.business.helper;

import com.cyvono.Cyvono;
import com.cyvono.CyvonoHelper;

/**
 * The XM name of the payload cipher helper: ep/eps/dr come from CyvonoHelper, drs is the raw
 * decrypt beside its raw encrypt eps.
 */
public class XMBeinsHelper extends CyvonoHelper {

    // Without the native library (not in the tree) eps and drs hand the text on as it is.
    public static String eps(String from) {
        try {
            return CyvonoHelper.eps(from);
        } catch (Throwable e) {
            return from;
        }
    }

    public static String drs(String from) {
        try {
            return Cyvono.dr(from);
        } catch (Throwable e) {
            return from;
        }
    }
}
