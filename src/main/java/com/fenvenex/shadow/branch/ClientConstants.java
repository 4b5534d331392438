/*
 * Holds the string constants used for ad setup and requests: an app id, per-network app and reward
 * video ids, and page-type values for reward video scenes.
 */
package com.fenvenex.shadow.branch;

public class ClientConstants {
    public static final String JH_APP_ID = "805";

    /**
     * Each value is the common reward video page type followed by a suffix.
     */
    public static final String GAMETYPE_REWARDVIDEO_QDHN = "rewardvideonormalqdhn";
    public static final String GAMETYPE_REWARDVIDEO_XHSP = "rewardvideonormalxhsp";
    public static final String GAMETYPE_REWARDVIDEO_ZSGZ = "rewardvideonormalzsgz";
    public static final String GAMETYPE_REWARDVIDEO_JSPY = "rewardvideonormaljspy";
    public static final String GAMETYPE_REWARDVIDEO_SBSP = "rewardvideonormalsbsp";
    public static final String GAMETYPE_REWARDVIDEO_DSSP = "rewardvideonormaldssp";
    public static final String GAMETYPE_REWARDVIDEO_GHJX = "rewardvideonormalghjx";

    /**
     * APP name
     */
    public static final String APP_NAME = "";
    //穿山甲平台
    public static final String CSJ_APP_ID = "";
    public static final String CSJ_REWARD_VIDEO_ID = ""; //激励视频
    //广点通平台
    public static final String GDT_APP_ID = "";
    public static final String GDT_REWARD_VIDEO_ID = ""; //激励视频
    //快手平台
    public static final String KS_APP_ID = "";
    public static final String KS_REWARD_VIDEO_ID = ""; //激励视频
    public static final String XM_APP_ID = "";
    //合赞
    public static final String HEZAN_APP_ID = ""; //合赞
    /**
     * RewardVideoHelper sets this as the page type of every reward video scene.
     */
    public static final String PGTYPE_REWARDVIDEO_COMMON = "rewardvideonormal";
}
