package dralavan.nog_sdk_for.dralavan.nog_sdk_char;

import org.json.JSONException;
import org.json.JSONObject;

import alravo.nog_sdk_util.NorreDorUtils;

public class nog_sdk_try {
    public String dralavan_4;
    public String nog_sdk_if;
    public String nog_sdk_for;
    public String nog_sdk_int;
    public String nog_sdk_new;
    public int nog_sdk_try;
    public String nog_sdk_byte;
    public String nog_sdk_case;
    public String nog_sdk_char;

    /**
     * Never returns null. Missing keys give "" or 0. Under org.json, a "privilege" array is kept
     * as its JSON text rather than split into items.
     */
    public static nog_sdk_try parse(String json) {
        nog_sdk_try user = new nog_sdk_try();
        try {
            JSONObject object = new JSONObject(json);
            user.dralavan_4=     object.optString("country");
            user.nog_sdk_if=     object.optString("unionid");
            user.nog_sdk_for=     object.optString("province");
            user.nog_sdk_int=     object.optString("city");
            user.nog_sdk_new =     object.optString("openid");
            user.nog_sdk_try =     object.optInt("sex");
            user.nog_sdk_byte=     object.optString("nickname");
            user.nog_sdk_case=     object.optString("headimgurl");
            user.nog_sdk_char=     object.optString("privilege");
        } catch (JSONException e) {
            NorreDorUtils.logError("try user 信息解析失败:  " + e);
        }
        return user;
    }
}
