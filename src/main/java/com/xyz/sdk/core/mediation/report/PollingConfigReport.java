/*
 * Builds a two-key report named sdk_polling_config_report. It records whether polling
 * configuration was ready, as "1" or "0", together with the trigger id, for sending to the base
 * URL.
 */
package com.xyz.sdk.core.mediation.report;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.HashMap;
import java.util.Map;

public class PollingConfigReport implements IReportBiz {

    /**
     * These are the only two values the isready key can hold, because the constructor converts the
     * boolean itself.
     */
    public static final String FLAG_TRUE = "1";
    public static final String FLAG_FALSE = "0";

    public IStringUtils stringUtils;
    public String url;
    public Map<String, String> params;


    public PollingConfigReport(String baseUrl, boolean isReay, String taskId) {
        this.stringUtils = CM.use(IStringUtils.class);
        this.url = baseUrl;
        this.params = new HashMap<>();
        // For example, isReay true stores "1" and false stores "0". taskId is stored after
        // notNull.
        put("isready", isReay ? FLAG_TRUE : FLAG_FALSE);
        put("triggerid", taskId);
    }

    @Override
    public Map<String, String> params() {
        return this.params;
    }

    @Override
    public void put(String key, String value) {

        String val = stringUtils.notNull(value);
        // A repeated key overwrites the earlier value.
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
