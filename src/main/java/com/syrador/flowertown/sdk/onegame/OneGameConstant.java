/*
 * Groups the string keys used between the Egret JavaScript layer and native code, split into
 * nested classes by topic. JS_CallJava_Keys lists the 13 keys that OneGameEgretDispatch registers
 * as external interfaces, and its switch has a case for each of them. Constants outside that array
 * are never registered as JavaScript entry points. On the way back, sendMsgToJS builds its
 * interface name from a type string itself, adding "TT" in front and "-js" at the end.
 */
package com.syrador.flowertown.sdk.onegame;

public class OneGameConstant {

    /**
     * Adding a constant to a nested class exposes nothing to JavaScript; it must also be listed
     * here and get a case in OneGameEgretDispatch's switch.
     */
    public static final String[] JS_CallJava_Keys = {
            OneGameConstant.Verify.GO_VERIFICATION,
            OneGameConstant.Verify.VERIFICATION,
            OneGameConstant.Recharge.ALL_RECHARGE,
            OneGameConstant.Recharge.RECHARGE_CONFIG,
            OneGameConstant.Recharge.RECHARGE_BY_WX,
            OneGameConstant.Recharge.RECHARGE_BY_ALIPAY,
            OneGameConstant.Recharge.RECHARGE_BY_QRCODE,
            OneGameConstant.Recharge.CHECK_ORDERSTATUS,
            OneGameConstant.LoginType.WECHAT_LOGIN,
            OneGameConstant.LoginType.BIND_PHONE,
            OneGameConstant.Common.GET_OAID,
            OneGameConstant.Common.PAGE_START,
            OneGameConstant.Common.PAGE_END
    };

    /**
     * Neither value is in JS_CallJava_Keys.
     */
    public static final class RegisterType {

        public static final String PHONE_REGISTER = "phone_register";
        public static final String REGISTER_ACCOUNT = "register_account";

    }

    /**
     * Of these, only WECHAT_LOGIN and BIND_PHONE are in JS_CallJava_Keys; the dispatcher routes
     * WECHAT_LOGIN to weChatBind.
     */
    public static final class LoginType {

        public static final String WECHAT_LOGIN = "TTwechat_login";
        public static final String LOGIN_BY_ACCOUNT = "login_by_account";
        public static final String LOGIN_BY_PHONE = "login_by_phone";
        public static final String LOGIN_BY_WEIXIN = "login_by_weixin";
        public static final String LOGIN_BY_VISITOR = "login_by_visitor";
        public static final String LOGIN_BY_AUTO = "login_by_auto";

        public static final String BIND_PHONE = "TTbind_phone";

        /**
         * Outcome values with no "TT" prefix; none of them are registered keys.
         */
        public static final String BIND_PHONE_SUCCESS = "bind_phone_success";
        public static final String BIND_PHONE_FAILED = "bind_phone_failed";
        public static final String BIND_WX_SUCCESS = "bind_wx_success";
        public static final String BIND_WX_FAILED = "bind_wx_failed";

        public static final String NOT_INSTALL_WX = "not_install_wx";

    }

    /**
     * RECHARGE_CONFIG has no "TT" prefix, unlike the other registered keys, yet it is registered
     * exactly as written.
     */
    public static final class Recharge {
        public static final String CHECK_ORDERSTATUS = "TTcheck_orderstatus";

        public static final String ALL_RECHARGE = "TTall_recharge";
        public static final String RECHARGE_BY_WX = "TTrecharge_by_wx";
        public static final String RECHARGE_BY_ALIPAY = "TTrecharge_by_alipay";
        public static final String RECHARGE_BY_QRCODE = "TTrecharge_by_qrcode";
        public static final String RECHARGE_CONFIG = "recharge_config";
        public static final String RECHARGE_CONFIG_RESULT = "recharge_config_result";
        public static final String RECHARGE_MESSAGE = "recharge_message";

        public static final String RECHARGE_SUCCESS = "recharge_success";

        /**
         * Order status values; none are in JS_CallJava_Keys.
         */
        public static final String ORDER_STATUS_SUCCESS = "order_status_success";
        public static final String ORDER_STATUS_UNPAID = "order_status_unpaid";
        public static final String ORDER_STATUS_REFUND = "order_status_refund";
        public static final String ORDER_STATUS_FAILED = "order_status_failed";

    }

    public static final class Verify {

        public static final String GO_VERIFICATION = "TTgo_verification";
        public static final String VERIFICATION = "TTverification";

        /**
         * This value is upper case, unlike the others; string matching is case-sensitive, so it
         * must be used exactly as written.
         */
        public static final String VERIFY_SUCCESS = "VERIFY_SUCCESS";
        public static final String VERIFY_NONE = "verify_none";
        public static final String VERIFY_NONAGE = "verify_nonage";

    }

    /**
     * All three keys here are in JS_CallJava_Keys.
     */
    public static final class Common {

        public static final String GET_OAID = "TTget_oaid";
        public static final String PAGE_START = "TTpage_start";
        public static final String PAGE_END = "TTpage_end";
    }

    /**
     * Neither value is in JS_CallJava_Keys.
     */
    public static final class ConduitLiteracy {
        public static final String XINGTU = "xingtu";
        public static final String KXHHL = "kxhhl";

    }
}
