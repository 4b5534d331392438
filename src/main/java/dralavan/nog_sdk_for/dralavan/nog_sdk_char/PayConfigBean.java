/*
 * Reads the pay config's four withdrawal switches as ints from the server's JSON object.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_char;

import org.json.JSONException;
import org.json.JSONObject;

import alravo.nog_sdk_util.NorreDorUtils;

public class PayConfigBean {

    public int aliScanWithdrawal;

    public int aliWithdrawal;

    public int wxScanWithdrawal;

    public int wxWithdrawal;

    /**
     * A missing key reads as 0 through optInt. A malformed string logs the error and returns an
     * object with all four at 0, which looks the same as a config that sets all four to 0.
     */
    public static PayConfigBean parse(String json) {
        PayConfigBean config = new PayConfigBean();
        try {
            JSONObject object = new JSONObject(json);
            config.aliScanWithdrawal =  object.optInt("aliScanWithdrawal");
            config.aliWithdrawal =  object.optInt("aliWithdrawal");
            config.wxScanWithdrawal =  object.optInt("wxScanWithdrawal");
            config.wxWithdrawal =  object.optInt("wxWithdrawal");
        } catch (JSONException e) {
            NorreDorUtils.logError("try 支付配置解析失败:  " + e);
        }
        return config;
    }
}
