/*
 * Sends one more request for an existing RequestContext. load reports it, finds the loader by
 * loaderKey and starts it with a LoadCallbackAdapter. The adapter writes the outcome back into
 * that same RequestContext, reports the return, and passes LoadCallback either the first material
 * or null after an error.
 */
package com.xyz.sdk.mediation.source;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialLoadListener;
import com.xyz.sdk.e.mediation.api.IMaterialLoader;
import com.xyz.sdk.e.mediation.impl.MaterialManager;
import com.xyz.sdk.core.mediation.report.DownloadReportListener;
import com.xyz.sdk.core.mediation.report.ReportDispatcher;

import java.util.List;

public class SecondRequestLoader<T extends IMaterial> {

    public RequestContext requestContext;
    public LoadCallback callback;

    public SecondRequestLoader(RequestContext requestContext, LoadCallback callback) {
        this.requestContext = requestContext;
        this.callback = callback;
    }

    public void load() {
        // Reported before the loader runs, so the second request is logged even if the source then
        // fails.
        ReportDispatcher.reportSecondRequest(requestContext);
        // The source is picked by loaderKey, which MaterialRoller fills with the plan's
        // computeKey, so both look up the same loader.
        IMaterialLoader loader = MaterialManager.getInstance().getNativeSource(requestContext.loaderKey);
        LoadCallbackAdapter<T> cb = new LoadCallbackAdapter<>(callback, requestContext);
        loader.load(CoreShadow.getInstance().getContext(), requestContext, cb);
    }

    public static class LoadCallbackAdapter<T extends IMaterial> implements IMaterialLoadListener<T> {

        public LoadCallback callback;
        public RequestContext requestContext;

        public LoadCallbackAdapter(LoadCallback callback, RequestContext requestContext) {
            this.callback = callback;
            this.requestContext = requestContext;
        }

        /**
         * Expects at least one material, since list.get(0) throws on an empty list. loadTime,
         * resultCount and lateFlag overwrite whatever this shared RequestContext held, and
         * lateFlag is always "0" on this path.
         */
        @Override
        public void onLoad(List<T> list) {

            // Only the first material is handed on, while resultCount still records how many came
            // back.
            T t = list.get(0);
            IInnerMaterial material = (IInnerMaterial) t;
            if (material.isDownload()) {
                DownloadReportListener reporter = new DownloadReportListener(material);
                material.setReportDownloadListener(reporter);
                material.registerDownloadListener(reporter);
            }

            requestContext.loadTime = System.currentTimeMillis();
            requestContext.resultCount = list.size();
            requestContext.lateFlag = "0";

            String temp = material.getECPMLevel();

            requestContext.playableType = material.getAdPlayableType();


            // A comma is always appended first, so the strip below always runs and removes just
            // that comma. "30" stays "30", and a null level becomes "null".
            temp += ",";
            if (temp.length() > 0) {
                if (temp.contains(",")) {
                    temp = temp.substring(0, temp.lastIndexOf(","));
                    requestContext.ecpmLevels = temp;
                }
            }

            // Attached after ecpmLevels and playableType are set, so the material carries the
            // updated context.
            material.setRequestContext(requestContext);

            ReportDispatcher.reportSecondReturn(requestContext, list);
            callback.onMaterialLoaded(t);
        }

        @Override
        public void onError(LoadMaterialError error) {
            long currentTimeMillis = System.currentTimeMillis();
            requestContext.loadTime = currentTimeMillis;
            // No materials came back; the error code and message travel in errorCode and
            // errorMessage for the report.
            requestContext.resultCount = 0;
            requestContext.errorCode = error.getCode();
            requestContext.errorMessage = error.getMessage();
            requestContext.lateFlag = "0";

            ReportDispatcher.reportSecondReturn(requestContext, null);
            // A failed load still answers the callback, with null, so implementations must accept
            // a null material.
            callback.onMaterialLoaded(null);
        }
    }

    public interface LoadCallback<T extends IMaterial> {
        void onMaterialLoaded(T material);

    }

}
