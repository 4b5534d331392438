/*
 * Turns the server's module JSON into on/off switches read from its "features" object. A malformed
 * string logs the error and leaves every switch false.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_char;

import org.json.JSONException;
import org.json.JSONObject;

import alravo.nog_sdk_util.NorreDorUtils;

public class ModuleConfigBean {
    public boolean payment;

    /**
     * 	实名认证
     */
    public boolean realNameAuth;


    public boolean antiAddiction;

    /**
     * Only the exact text "default" turns antiAddiction on; any other text, an empty value or a
     * missing key gives false.
     */
    public static ModuleConfigBean parse(String json) {
        ModuleConfigBean config = new ModuleConfigBean();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject features = object.optJSONObject("features");

            config.payment = features.optBoolean("payment");
            features.optBoolean("login");
            config.realNameAuth = features.optBoolean("realNameAuth");
            features.optBoolean("accountBinding");
            // 默认有防沉迷
            config.antiAddiction = "default".equals(features.optString("antiAddiction"));


        } catch (JSONException e) {
            NorreDorUtils.logError("模块配置解析失败:  " + e);
        }
        return config;
    }
}
