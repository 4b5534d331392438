/*
 * Integer codes naming each event the native side reports to the game, from ad results and logins
 * to payment, downloads and clipboard copy.
 */
package com.syrador.flowertown.add;

/**
 * Codes MainActivity.jsEvent maps to the game's reply names (TT<Name>-js).
 */
public class AdCode {
    /**
     * The values run from 1 to 17 with no gaps. Each must stay distinct, because a single code
     * picks the reply the game receives.
     */
    public static final int RewardVideoAd = 1;
    public static final int SplashAd = 2;
    public static final int FullScreenVideoAd = 3;
    public static final int BannerExpressAd = 4;
    public static final int InteractionAd = 5;
    public static final int LoginWx = 6;
    public static final int LoginQQ = 7;
    public static final int LoginFaceBook = 8;
    public static final int GetSystemInfoSync = 9;
    public static final int GetUserInfo = 10;
    public static final int LoginGoogle = 11;
    public static final int ShareImage = 12;
    public static final int GetVersionCode = 13;
    public static final int DownloadApk = 14;
    public static final int PayAndroid = 15;
    public static final int RetrieveVisitorAccountId = 16;
    public static final int CopyToClipboard = 17;
}
