package dralavan.nog_sdk_for.dralavan.nog_sdk_char;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

import org.json.JSONException;
import org.json.JSONObject;

import alravo.nog_sdk_util.NorreDorUtils;

public class nog_sdk_new {
    /**
     * 用户id
     */
    public int dralavan_4;

    /**
     * 用户名
     */
    public String nog_sdk_if;

    /**
     * 昵称
     */
    public String nog_sdk_for;

    /**
     * 电话号
     */
    public String nog_sdk_int;

    /**
     * 头像
     */
    public String nog_sdk_new;

    /**
     * 注册时间
     */
    public long nog_sdk_try;

    public String nog_sdk_byte;

    public String nog_sdk_case;

    /**
     * 上次登录时间
     */
    public long nog_sdk_char;

    /** 是否游客 */
    public int nog_sdk_else;

    /** 实名认证状态 */
    public int nog_sdk_goto;

    /** 支付方式 */
    public int nog_sdk_long;

    public String nog_sdk_this;

    /**
     * 是否绑定微信
     */
    public boolean nog_sdk_void;

    /**
     * 微信昵称
     */
    public String nog_sdk_break;

    /**
     * 微信头像
     */
    public String nog_sdk_catch;

    /**
     * 唯一标识码
     */
    public String nog_sdk_class;

    /**
     * 用户标签
     */
    public int nog_sdk_const;

    /**
     * 渠道id
     */
    public String nog_sdk_final;

    /**
     * 玩家在游戏中的id
     */
    public int nog_sdk_float;

    /**
     * Never returns null. Missing keys become "", 0, or false. Invalid JSON is logged and yields a
     * user with all defaults.
     */
    public static nog_sdk_new parse(String json) {
        nog_sdk_new user = new nog_sdk_new();
        try {
            JSONObject object = new JSONObject(json);
            user.dralavan_4 =  object.optInt("uid");
            user.nog_sdk_if =  object.optString("username");
            user.nog_sdk_for =  object.optString("nickname");
            user.nog_sdk_int =  object.optString("phone");
            user.nog_sdk_new =  object.optString("avatarUrl");
            user.nog_sdk_try =  object.optLong("regTime");
            user.nog_sdk_byte =  object.optString("accessToken");
            user.nog_sdk_case =  object.optString("servToken");
            user.nog_sdk_char =  object.optLong("loginTime");
            user.nog_sdk_else =  object.optInt("guestTag");
            user.nog_sdk_goto =  object.optInt("verifyStatus");
            user.nog_sdk_long =  object.optInt("payMethod");
            user.nog_sdk_this =  object.optString("code");

            user.nog_sdk_void =  object.optBoolean("bindWeixin");
            user.nog_sdk_break =  object.optString("wxNickname");
            user.nog_sdk_catch =  object.optString("wxHeadimageurl");
            user.nog_sdk_class =  object.optString("uniqueCode");
            user.nog_sdk_const =  object.optInt("userTag");
            user.nog_sdk_final =  object.optString("channelId");
            user.nog_sdk_float =  object.optInt("userGameId");
        } catch (JSONException e) {
            NorreDorUtils.logError("try user 信息解析失败:  " + e);
        }
        return user;
    }

    /***
     * 防沉迷返回的状态
     */
    public static int parseVerifyStatus(AntiAddictionMsg antiAddictionMsg) {
        if (antiAddictionMsg == null) {
            return -1;
        }
        switch (antiAddictionMsg.getStatus()) {
            case "3":
                return 1;
            case "2":
            case "4":
                return 2;
            case "5":
                return -1;
        }
        return 0;
    }
}
