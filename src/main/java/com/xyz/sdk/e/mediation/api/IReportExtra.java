/*
 * Report payload: string parameters, an extra JSON object that can be replaced, and a timestamp.
 */
package com.xyz.sdk.e.mediation.api;

import java.util.Map;

import org.json.JSONObject;

public interface IReportExtra {

    Map<String, String> getParameters();

    JSONObject getExtraJson();

    void setExtraJson(JSONObject json);

    long getTimestamp();
}
