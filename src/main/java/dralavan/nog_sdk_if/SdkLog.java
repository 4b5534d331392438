package dralavan.nog_sdk_if;

import alravo.nog_sdk_util.NorreDorUtils;

/**
 * The SDK's short log call; it writes through NorreDorUtils.logError, so it logs only when the
 * SDK's log switch is on.
 */
public class SdkLog {

    public static void log(String message) {
        NorreDorUtils.logError(message);
    }
}
