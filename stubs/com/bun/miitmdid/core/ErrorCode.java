// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the init result codes that MiitHelper checks.
// Values as in the MSA SDK (1008614 is its INIT_ERROR_RESULT_DELAY: the result comes later).
package com.bun.miitmdid.core;

public class ErrorCode {

    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
    public static final int INIT_HELPER_CALL_ERROR = 1008615;
}
