package dralavan.nog_sdk_for.dralavan.nog_sdk_char;

import org.json.JSONException;
import org.json.JSONObject;

import alravo.nog_sdk_util.NorreDorUtils;

/**
 * Server switches for each pay channel, kept as raw ints.
 */
public class nog_sdk_for {

    public int dralavan_4;

    public int nog_sdk_if;

    public int nog_sdk_for;

    public int nog_sdk_int;

    /**
     * Never returns null. Missing keys and invalid JSON both leave the affected fields at 0.
     */
    public static nog_sdk_for parse(String json) {
        nog_sdk_for config = new nog_sdk_for();
        try {
            JSONObject object = new JSONObject(json);
            config.dralavan_4 =  object.optInt("aliScanWithdrawal");
            config.nog_sdk_if =  object.optInt("aliWithdrawal");
            config.nog_sdk_for =  object.optInt("wxScanWithdrawal");
            config.nog_sdk_int =  object.optInt("wxWithdrawal");
        } catch (JSONException e) {
            NorreDorUtils.logError("try 支付配置解析失败:  " + e);
        }
        return config;
    }
}
