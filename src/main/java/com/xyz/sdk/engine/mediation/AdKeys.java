/*
 * Holds only static final String and int constants, with no methods or state. Most are short
 * lowercase tokens, plus two numeric error codes and one message string. Because these are
 * compile-time constants, the Java compiler copies their values into every class that uses them. A
 * changed value therefore takes effect only in code recompiled against this class. Values are
 * exact, case-sensitive text, so any code comparing against them must use the same spelling.
 */
package com.xyz.sdk.engine.mediation;

/**
 * Suppresses warnings for constants that nothing in this class refers to.
 */
@SuppressWarnings("unused")
public class AdKeys {

    public static final String KEY_APP_ID = "appid";
    public static final String KEY_PAGE_TYPE = "pagetype";
    public static final String KEY_SLOT_WIDTH = "slotwidth";
    public static final String KEY_SLOT_HEIGHT = "slotheight";
    public static final String KEY_SDK_TYPE = "sdktype";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_BATCH = "batch";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_GROUP = "group";
    public static final String KEY_PRIORITY = "priority";
    public static final String KEY_POSITION = "position";
    public static final String KEY_ERROR_MESSAGE = "errormessage";
    public static final String KEY_ERROR_CODE = "errorcode";
    public static final String KEY_BACK_TS = "backts";
    public static final String KEY_REQUEST_TIME = "requesttime";
    public static final String KEY_IS_TIMEOUT = "istimeout";
    public static final String KEY_START_TIME = "starttime";
    public static final String KEY_PRICE = "price";
    public static final String KEY_SRC_PLAT = "srcplat";
    public static final String KEY_SRC_QID = "srcqid";

    /**
     * These three differ in case: one value is lowercase "key_..." and two are uppercase
     * "KEY_...". Matching is case-sensitive, so keep each value exactly as written.
     */
    public static final String ADV_POLLING_UPDATE_TIME_KEY = "key_adv_polling_update_time";
    public static final String ADV_POLLING_JSON_KEY = "KEY_ADV_POLLING_JSON";
    public static final String ADV_POLLING_EXT_KEY = "KEY_ADV_POLLING_EXT";

    public static final String KEY_AD_COUNT = "adcount";
    public static final String KEY_TAG_ID = "tagid";
    public static final String KEY_INFO = "info";
    public static final String KEY_POSITION_NAME = "positionname";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_CITY = "city";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_PROVINCE_NAME = "provincename";
    public static final String KEY_CITY_NAME = "cityname";
    public static final String KEY_COUNTRY_NAME = "countryname";
    public static final String KEY_CLIENT_STATION = "clientstation";
    public static final String KEY_DID = "did";
    public static final String KEY_CALLBACK = "callback";
    /**
     * This value is camelCase, unlike the lowercase tokens around it, and must be matched with
     * that exact case.
     */
    public static final String KEY_USE_TEST = "useTest";

    public static final String KEY_IS_FROM_QUEUE = "isfromqueue";
    public static final String KEY_SHOW_DELAY = "showdelay";
    public static final String KEY_GAME_TYPE = "gametype";
    public static final String KEY_SECOND_SHOW = "secondshow";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_IS_PLAYABLE = "ispalyable";
    public static final String KEY_ADDITIONAL = "additional";
    public static final String KEY_BUFFER_NUM = "buffernum";
    public static final String KEY_SECOND_PRICE = "secondprice";
    public static final String KEY_TRIGGER_TS = "triggerts";
    public static final String KEY_SHOW_TS = "showts";
    public static final String KEY_CLICK_TS = "clickts";
    public static final String KEY_VIEW_TIME = "viewtime";
    public static final String KEY_CLICK_TIME = "clicktime";
    public static final String KEY_BUFFER_TIME = "buffertime";
    public static final String KEY_PLAY_TIME = "playtime";
    public static final String KEY_AD_ID = "ad_id";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_DOWNLOAD_URL = "download_url";
    public static final String KEY_ENDCARD_URL = "endcardurl";
    public static final String KEY_STYLE_TYPE = "style_type";
    public static final String KEY_TRIGGER_ID = "triggerid";
    public static final String KEY_IS_READY = "isready";
    public static final String KEY_FOLLOW_PATH = "followpath";
    public static final String KEY_BIDDING_PRICE = "biddingprice";
    public static final String KEY_TRIGGER_ID_LINK = "triggeridlink";
    public static final String KEY_PAGE_NUM = "pagenum";
    public static final String KEY_PATH = "path";
    public static final String KEY_PLAYER_TYPE = "playertype";
    public static final String KEY_IMAGE_MODE = "image_mode";
    public static final String KEY_VIDEO_COMPLETED = "videocompleted";
    public static final String KEY_DOWN_X = "down_x";
    public static final String KEY_DOWN_Y = "down_y";
    public static final String KEY_BIDDING_RESULT = "biddingresult";
    public static final String KEY_IS_RETREAT_AD = "isretreatad";
    public static final String KEY_ECPM_LEVEL = "ecpmlevel";
    public static final String KEY_LOSS_REASON = "lossreason";
    public static final String KEY_CLICK_COUNT = "clickcount";
    public static final String KEY_POLLING_RESULT = "pollingresult";
    public static final String KEY_PID = "pid";
    public static final String KEY_IDX = "idx";

    /**
     * Values in this group drop underscores, e.g. "adurl" and "imageurl", while others above keep
     * them, e.g. "ad_id" and "download_url".
     */
    public static final String KEY_AD_URL = "adurl";
    public static final String KEY_VIDEO_URL = "videourl";
    public static final String KEY_ICON_URL = "iconurl";
    public static final String KEY_AD_TITLE = "adtitle";
    public static final String KEY_AD_TYPE = "adtype";
    public static final String KEY_AD_RETURN = "adreturn";
    public static final String KEY_PLATFORM_VER = "platformver";
    public static final String KEY_EXCEPT = "except";
    public static final String KEY_IMAGE_URL = "imageurl";

    /**
     * Two adjacent int codes, 90001 and 90002; only ERROR_CODE_SLOT_CONFIG_INVALID has a matching
     * message constant.
     */
    public static final int ERROR_CODE_CONFIG_MISSING = 90001;
    public static final int ERROR_CODE_SLOT_CONFIG_INVALID = 90002;
    /**
     * Chinese text meaning "ad slot configuration error", paired with
     * ERROR_CODE_SLOT_CONFIG_INVALID.
     */
    public static final String ERROR_MSG_SLOT_CONFIG_INVALID = "广告位配置错误";
}
