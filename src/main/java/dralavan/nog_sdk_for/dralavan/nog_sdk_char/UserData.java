/*
 * Holds the logged-in user as the SDK server describes it. parse fills every field from the
 * reply's JSON object, and parseVerifyStatus turns an anti-addiction message's status text into
 * the SDK's own verify status number.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_char;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

import org.json.JSONException;
import org.json.JSONObject;

import alravo.nog_sdk_util.NorreDorUtils;

public class UserData {
    /**
     * 用户id
     */
    public int uid;

    /**
     * 用户名
     */
    public String username;

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 电话号
     */
    public String phone;

    /**
     * 头像
     */
    public String avatarUrl;

    /**
     * 注册时间
     */
    public long regTime;

    public String accessToken;

    public String servToken;

    /**
     * 上次登录时间
     */
    public long loginTime;

    /** 是否游客 */
    public int guestTag;

    /** 实名认证状态 */
    public int verifyStatus;

    /** 支付方式 */
    public int payMethod;

    public String code;

    /**
     * 是否绑定微信
     */
    public boolean bindWeixin;

    /**
     * 微信昵称
     */
    public String wxNickname;

    /**
     * 微信头像
     */
    public String wxHeadimageurl;

    /**
     * 唯一标识码
     */
    public String uniqueCode;

    /**
     * 用户标签
     */
    public int userTag;

    /**
     * 渠道id
     */
    public String channelId;

    /**
     * 玩家在游戏中的id
     */
    public int userGameId;

    /**
     * The opt getters don't throw, so the only JSONException comes from a malformed string; then
     * no field is set and each keeps its Java default (0, false or null). A missing key gives 0,
     * false or an empty string instead.
     */
    public static UserData parse(String json) {
        UserData user = new UserData();
        try {
            JSONObject object = new JSONObject(json);
            user.uid =  object.optInt("uid");
            user.username =  object.optString("username");
            user.nickname =  object.optString("nickname");
            user.phone =  object.optString("phone");
            user.avatarUrl =  object.optString("avatarUrl");
            // regTime and loginTime are read as longs, so values beyond int range keep their size.
            user.regTime =  object.optLong("regTime");
            user.accessToken =  object.optString("accessToken");
            user.servToken =  object.optString("servToken");
            user.loginTime =  object.optLong("loginTime");
            user.guestTag =  object.optInt("guestTag");
            user.verifyStatus =  object.optInt("verifyStatus");
            user.payMethod =  object.optInt("payMethod");
            user.code =  object.optString("code");

            user.bindWeixin =  object.optBoolean("bindWeixin");
            user.wxNickname =  object.optString("wxNickname");
            user.wxHeadimageurl =  object.optString("wxHeadimageurl");
            user.uniqueCode =  object.optString("uniqueCode");
            user.userTag =  object.optInt("userTag");
            user.channelId =  object.optString("channelId");
            user.userGameId =  object.optInt("userGameId");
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
        // Maps status text to a number: "3" gives 1, "2" or "4" give 2, and "5" gives -1, as a
        // null message does. Any other text, say "1", falls through to 0.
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
