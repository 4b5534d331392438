/*
 * WeChat user profile parsed from a JSON object, field by field under the same key names.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_char;

import org.json.JSONException;
import org.json.JSONObject;

import alravo.nog_sdk_util.NorreDorUtils;

public class WxUserInfo {
    public String country;
    public String unionid;
    public String province;
    public String city;
    public String openid;
    public int sex;
    public String nickname;
    public String headimgurl;
    public String privilege;

    /**
     * Missing keys read as empty strings, and sex reads as 0. A malformed string logs the error
     * and returns an object whose fields are all still null or 0. The log text matches UserData's,
     * so the two failures look alike in the log.
     */
    public static WxUserInfo parse(String json) {
        WxUserInfo user = new WxUserInfo();
        try {
            JSONObject object = new JSONObject(json);
            user.country=     object.optString("country");
            user.unionid=     object.optString("unionid");
            user.province=     object.optString("province");
            user.city=     object.optString("city");
            user.openid =     object.optString("openid");
            user.sex =     object.optInt("sex");
            user.nickname=     object.optString("nickname");
            user.headimgurl=     object.optString("headimgurl");
            user.privilege=     object.optString("privilege");
        } catch (JSONException e) {
            NorreDorUtils.logError("try user 信息解析失败:  " + e);
        }
        return user;
    }
}
