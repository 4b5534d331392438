package sdk.core.internal.bean;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.log.XmLogger;

public class FeatureConfig {
    public boolean payment;

    /**
     * 	实名认证
     */
    public boolean realNameAuth;


    public boolean antiAddiction;

    /**
     * Flags are read from the nested "features" object. Absent boolean keys read as false.
     */
    public static FeatureConfig parse(String json) {
        FeatureConfig config = new FeatureConfig();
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
            XmLogger.log("模块配置解析失败:  " + e);
        }
        return config;
    }
}
