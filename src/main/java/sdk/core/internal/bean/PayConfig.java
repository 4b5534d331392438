package sdk.core.internal.bean;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.log.XmLogger;

/**
 * Server switches for each pay channel, kept as raw ints.
 */
public class PayConfig {

    public int aliScanWithdrawal;

    public int aliWithdrawal;

    public int wxScanWithdrawal;

    public int wxWithdrawal;

    /**
     * Never returns null. Missing keys and invalid JSON both leave the affected fields at 0.
     */
    public static PayConfig parse(String json) {
        PayConfig config = new PayConfig();
        try {
            JSONObject object = new JSONObject(json);
            config.aliScanWithdrawal =  object.optInt("aliScanWithdrawal");
            config.aliWithdrawal =  object.optInt("aliWithdrawal");
            config.wxScanWithdrawal =  object.optInt("wxScanWithdrawal");
            config.wxWithdrawal =  object.optInt("wxWithdrawal");
        } catch (JSONException e) {
            XmLogger.log("try 支付配置解析失败:  " + e);
        }
        return config;
    }
}
