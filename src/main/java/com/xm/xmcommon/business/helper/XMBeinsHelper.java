package com.xm.xmcommon.business.helper;

import com.cyvono.Cyvono;
import com.cyvono.CyvonoHelper;

/**
 * The XM name of the payload cipher helper: ep/eps/dr come from CyvonoHelper, drs is the raw
 * decrypt beside its raw encrypt eps.
 */
public class XMBeinsHelper extends CyvonoHelper {

    public static String drs(String from) {
        return Cyvono.dr(from);
    }
}
