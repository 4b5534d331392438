/*
 * Builds a two-key polling-result report holding a result code and a trigger id, sent to the base
 * URL by CommonReportTask. The constructor stores both values through put.
 */
package com.xyz.sdk.core.mediation.report;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.HashMap;
import java.util.Map;

public class PollingResultReport implements IReportBiz {

    /**
     * The RESULT_ constants are the code strings "0" to "4" that callers can pass as
     * pollingResult. Only their values are defined here.
     */
    public static final String RESULT_0 = "0";
    public static final String RESULT_1 = "1";
    public static final String RESULT_2 = "2";
    public static final String RESULT_3 = "3";
    public static final String RESULT_4 = "4";

    public IStringUtils stringUtils;
    public String url;
    public Map<String, String> params;


    public PollingResultReport(String baseUrl, String pollingResult, String taskId) {
        this.stringUtils = CM.use(IStringUtils.class);
        this.url = baseUrl;
        this.params = new HashMap<>();
        // pollingResult is stored as given, after notNull. The constructor does not check it
        // against the RESULT_ constants.
        put("pollingresult", pollingResult);
        put("triggerid", taskId);
    }

    @Override
    public Map<String, String> params() {
        return this.params;
    }

    @Override
    public void put(String key, String value) {

        String val = stringUtils.notNull(value);
        // A repeated key replaces the earlier value in the HashMap.
        this.params.put(key, val);
    }

    @Override
    public String reportUrl() {
        return url;
    }

    @Override
    public String name() {
        return "sdk_polling_config_report";
    }

}
