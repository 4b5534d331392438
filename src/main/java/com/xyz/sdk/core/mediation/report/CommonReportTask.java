/*
 * Wraps one IReportBiz as an ITask. When run, it builds a request map from the shared common
 * parameters plus the report's own, optionally passes the map through encryption, and enqueues a
 * StringRequest to the report's URL. The outcome is never observed: both response callbacks are
 * empty and any exception is swallowed.
 */
package com.xyz.sdk.core.mediation.report;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.network.request.StringRequest;
import com.xyz.sdk.e.thread.ITask;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.thread.Priority;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.HashMap;
import java.util.Map;

public class CommonReportTask implements ITask {

    public ITaskQueue mTaskQueue;
    public IEncryptFunction encryptFunction;
    public ICommonParams commonParams;
    public IReportBiz biz;

    public CommonReportTask(IReportBiz biz) {
        // The components are looked up when the task is built, not when run() executes.
        this.mTaskQueue = CM.use(ITaskQueue.class);
        this.encryptFunction = CM.use(IEncryptFunction.class);
        this.commonParams = CM.use(ICommonParams.class);
        this.biz = biz;
    }

    @Override
    public String name() {
        return biz.name();
    }

    @Override
    public Priority priority() {
        return Priority.NORMAL;
    }

    @Override
    public void run() {

        String reportUrl = biz.reportUrl();
        // A URL that fails isHttpUrl ends the task silently, so nothing is sent and nothing is
        // reported back.
        if (!CM.use(IStringUtils.class).isHttpUrl(reportUrl)) {
            return;
        }

        try {

            Map<String, String> params = new HashMap<>();
            // The common parameters are copied first, so a report key with the same name
            // overwrites the common value.
            params.putAll(commonParams.commonParamMap());
            params.putAll(biz.params());

            // When an encryption component exists, its result replaces the merged map entirely and
            // is what gets sent.
            if (encryptFunction != null) {
                params = encryptFunction.encryptParams(params);
            }

            // params may be reassigned above, so it is not effectively final. The anonymous
            // request class below can only capture this final copy.
            final Map<String, String> queryParams = params;
            StringRequest stringRequest = new StringRequest(1, reportUrl, new Response.Callback<String>() {

                @Override
                public void onResponse(Response<String> response) {

                }

                @Override
                public void onErrorResponse(Response<String> response) {

                }

            }) {
                @Override
                public Map<String, String> getParams() {
                    return queryParams;
                }
            };

            RequestQueue.getInstance(CoreShadow.getInstance().getContext()).enqueue(stringRequest);
        } catch (Exception ignored) {
        }

    }
}
