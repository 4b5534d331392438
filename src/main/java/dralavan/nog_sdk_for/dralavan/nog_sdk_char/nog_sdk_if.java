package dralavan.nog_sdk_for.dralavan.nog_sdk_char;

import org.json.JSONException;
import org.json.JSONObject;

import alravo.nog_sdk_util.NorreDorUtils;

public class nog_sdk_if {
    public boolean dralavan_4;

    /**
     * 	实名认证
     */
    public boolean nog_sdk_if;


    public boolean nog_sdk_for;

    /**
     * Flags are read from the nested "features" object. Absent boolean keys read as false.
     */
    public static nog_sdk_if parse(String json) {
        nog_sdk_if config = new nog_sdk_if();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject features = object.optJSONObject("features");

            config.dralavan_4 = features.optBoolean("payment");
            features.optBoolean("login");
            config.nog_sdk_if = features.optBoolean("realNameAuth");
            features.optBoolean("accountBinding");
            // 默认有防沉迷
            config.nog_sdk_for = "default".equals(features.optString("antiAddiction"));


        } catch (JSONException e) {
            NorreDorUtils.logError("模块配置解析失败:  " + e);
        }
        return config;
    }
}
