package sdk.core.internal.bean;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.log.XmLogger;

public class WechatUserInfo {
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
     * Never returns null. Missing keys give "" or 0. Under org.json, a "privilege" array is kept
     * as its JSON text rather than split into items.
     */
    public static WechatUserInfo parse(String json) {
        WechatUserInfo user = new WechatUserInfo();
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
            XmLogger.log("try user 信息解析失败:  " + e);
        }
        return user;
    }
}
