/*
 * Fetches an ext string from the server address given by ILinksProvider and keeps it both in
 * memory and in shared preferences under KEY_ADV_POLLING_EXT. The single instance, reached through
 * getInstance, reads the stored value when it is created. Because of that, getExt returns the last
 * saved value before any request finishes. requestExtInfo sends common, location and source
 * parameters, encrypting them and decrypting the reply when an IEncryptFunction is available. It
 * calls the caller's ExtCallback whether the request is skipped, fails or succeeds.
 */
package com.xyz.sdk.core.mediation.config;

import android.content.Context;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.network.core.DefaultRetryPolicy;
import com.xyz.sdk.e.network.core.Request;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.network.request.StringRequest;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.Map;

import org.json.JSONObject;

public class FJPollingExtHelper {

    public static FJPollingExtHelper getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Notified when requestExtInfo is finished, whether or not ext changed.
     */
    public interface ExtCallback {
        void onDone();
    }

    public IStringUtils mStringUtils = CM.use(IStringUtils.class);
    public IEncryptFunction mEncryptFunction = CM.use(IEncryptFunction.class);
    public ISPUtils mSPUtils = CM.use(ISPUtils.class);
    public ICommonParams mCommonParams = CM.use(ICommonParams.class);
    public Context mContext = CoreShadow.getInstance().getContext();
    public IPresetParams mPresetParams = CM.use(IPresetParams.class);

    /**
     * Read once at construction, with null as the default when nothing is stored. Only a
     * successful response that carries data.ext replaces it.
     */
    public String ext = mSPUtils.getString(mContext, "KEY_ADV_POLLING_EXT", null);

    public String getExt() {
        return ext;
    }

    public void requestExtInfo(final ExtCallback callback) {
        String url = CM.use(ILinksProvider.class).extInfoUrl(mContext);
        // Without an http address no request is made, but the callback still runs so the caller is
        // not left waiting.
        if (!mStringUtils.isHttpUrl(url)) {
            callback.onDone();
            return;
        }
        Request<String> request = new StringRequest(1, url, new Response.Callback<String>() {
            @Override
            public void onErrorResponse(Response<String> err) {
                callback.onDone();
            }

            @Override
            public void onResponse(Response<String> response) {
                try {
                    String body = response.body;
                    if (mEncryptFunction != null) {
                        body = mEncryptFunction.decrypt(body);
                    }
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.optString("code");
                    // Only a "1" code with a data object that has an ext key updates the value.
                    // Any other reply, or a decrypt or parse failure caught below, keeps the
                    // previous ext.
                    if ("1".equals(code)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null && data.has("ext")) {
                            ext = data.optString("ext");
                            mSPUtils.putString(mContext, "KEY_ADV_POLLING_EXT", ext);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after both success and caught failures, so onDone runs for every
                // response.
                callback.onDone();
            }
        }){
            @Override
            public Map<String, String> getParams() {
                String latitude = mStringUtils.string(mPresetParams.lat());
                String longitude = mStringUtils.string(mPresetParams.lng());
                String srcplat = mPresetParams.srcplat();
                String srcqid = mPresetParams.srcqid();
                Map<String, String> commonParamMap = mCommonParams.commonParamMap();
                commonParamMap.put("lat", mStringUtils.notNull(latitude));
                commonParamMap.put("lng", mStringUtils.notNull(longitude));
                commonParamMap.put("srcplat", mStringUtils.notNull(srcplat));
                commonParamMap.put("srcqid", mStringUtils.notNull(srcqid));
                commonParamMap.put("userflag", mStringUtils.notNull(CM.use(IFullCustomParams.class).userflag()));
                if (mEncryptFunction != null) {
                    commonParamMap = mEncryptFunction.encryptParams(commonParamMap);
                }
                return commonParamMap;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy() {
            @Override
            public int getTimeoutMs() {
                return 2000;
            }
        });
        RequestQueue.getInstance(mContext).enqueue(request);
    }


    /**
     * The instance is created when this holder class is initialized, normally on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        public static FJPollingExtHelper instance = new FJPollingExtHelper();
        public static FJPollingExtHelper get() {
            return instance;
        }
    }
}
