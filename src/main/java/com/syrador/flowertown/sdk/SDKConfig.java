/*
 * Holds app-wide SDK settings: a debug flag, a runtime-assignable account id, preference key
 * names, and string identifiers for the app and game.
 */
package com.syrador.flowertown.sdk;

public class SDKConfig {

    public final static boolean DEBUG = false;

    /**
     * The only non-final field here; it starts empty and can be reassigned at runtime.
     */
    public static String ACCID = "";

    public final static String FIRST_INSTALL = "first_install";
    public final static String USER_AGREE_POLICY = "user_agree_policy";

    public final static String wxAppid = "YOUR_WX_APP_ID";

    public final static String keGameId = "YOUR_GAME_ID";
    public final static String appTypeId = "300017";
    public final static String apiSecret = "YOUR_API_SECRET";

}
