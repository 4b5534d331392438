package com.xyz.sdk.core.mediation.report;

import java.util.Map;

/**
 * One report: its name, the URL it goes to and its parameters.
 */
public interface IReportBiz {

    String name();

    String reportUrl();

    Map<String, String> params();

    void put(String key, String value);
}
