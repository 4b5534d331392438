/*
 * Builds the flat string map of device, app and user parameters sent with requests, gathering
 * values from IPresetParams and IFullCustomParams. It also fetches the install time from a server
 * when the preset value is the string "null". checkInstallTime stores the context and callback,
 * then requestInstallTime sends a request whose parameters are this map, encrypted when an
 * IEncryptFunction exists. A reply with status "0" is decrypted, persisted and reported through
 * the callback. Error responses are retried every ten seconds on a Handler, up to three times. The
 * context, callback and retryCount fields are shared by checkInstallTime, the response callbacks
 * and the retry runnable.
 */
package com.xyz.sdk.location.components.biz.params;

import android.content.Context;
import android.os.Handler;

import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.network.request.StringRequest;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonParamsImpl implements ICommonParams {
    /**
     * Resolved once, when the class is loaded, and shared by all instances.
     */
    private static IStringUtils stringUtils = CM.use(IStringUtils.class);
    private IFullCustomParams customParams;
    private IPresetParams presetParams;
    private IEncryptFunction encryptFunction;
    private Context context;
    private InstallTimeCallback callback;

    private static final int MAX_INSTALL_RETRIES = 3;
    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so this class must
     * be built on a thread that has one, and retries run on that thread.
     */
    private Handler handler;
    private int retryCount;
    /**
     * A single runnable instance, so scheduleRetry's clearing of the handler can never leave two
     * retries queued.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            requestInstallTime();
        }
    };

    public CommonParamsImpl() {
        this.customParams = CM.use(IFullCustomParams.class);
        this.presetParams = CM.use(IPresetParams.class);
        this.encryptFunction = CM.use(IEncryptFunction.class);
        handler = new Handler();
    }

    @Override
    public Map<String, String> commonParamMap() {
        // Every value passes through notNull or string, so the map holds only strings. The lat and
        // lng entries each trigger a full location lookup in the preset params.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("imei", stringUtils.notNull(presetParams.imei()));
        paramMap.put("aaid", stringUtils.notNull(customParams.aaid()));
        paramMap.put("oaid", stringUtils.notNull(customParams.oaid()));
        paramMap.put("os", stringUtils.notNull(presetParams.os()));
        paramMap.put("osversion", stringUtils.notNull(presetParams.osVer()));
        paramMap.put("network", stringUtils.string(presetParams.networkInt()));
        paramMap.put("istourist", stringUtils.notNull(customParams.isTourist()));
        paramMap.put("operatortype", stringUtils.string(presetParams.operatorType()));
        paramMap.put("devicetype", stringUtils.notNull(presetParams.deviceType()));
        paramMap.put("device", stringUtils.notNull(presetParams.model()));
        paramMap.put("devicebrand", stringUtils.notNull(presetParams.brand()));
        paramMap.put("pixel", stringUtils.notNull(presetParams.pixel()));
        paramMap.put("deviceid", stringUtils.notNull(presetParams.androidId()));
        paramMap.put("lat", stringUtils.string(presetParams.lat()));
        paramMap.put("lng", stringUtils.string(presetParams.lng()));
        paramMap.put("coordtime", stringUtils.string(presetParams.coordTime()));
        paramMap.put("packagename", stringUtils.notNull(presetParams.packageName()));
        paramMap.put("screenwidth", stringUtils.string(presetParams.deviceWidth()));
        paramMap.put("screenheight", stringUtils.string(presetParams.deviceHeight()));
        paramMap.put("mac", stringUtils.notNull(presetParams.mac()));
        paramMap.put("imsi", stringUtils.notNull(presetParams.imsi()));
        paramMap.put("useragent", stringUtils.notNull(presetParams.ua()));
        paramMap.put("basestation", stringUtils.notNull(presetParams.baseStation()));
        paramMap.put("accid", stringUtils.notNull(customParams.accId()));
        paramMap.put("installtime", stringUtils.notNull(presetParams.installTime()));
        paramMap.put("appcqid", stringUtils.notNull(customParams.cleanAppQid()));
        paramMap.put("appqid", stringUtils.notNull(customParams.appQid()));
        paramMap.put("apptypeid", stringUtils.notNull(customParams.appTypeId()));
        paramMap.put("appver", stringUtils.notNull(presetParams.ver()));
        paramMap.put("appverint", stringUtils.notNull(presetParams.appVer()));
        paramMap.put("appvers", stringUtils.notNull(customParams.appSmallVer()));
        paramMap.put("appversint", stringUtils.notNull(customParams.appSmallVerInt()));
        // The root check is sent as "1" or "0".
        paramMap.put("isyueyu", stringUtils.notNull(presetParams.isRoot() ? "1" : "0"));
        paramMap.put("muid", stringUtils.notNull(customParams.muid()));
        paramMap.put("obatchid", stringUtils.notNull(presetParams.openBatchId()));
        paramMap.put("adsdkver", stringUtils.notNull("1.4.384"));
        paramMap.put("userinfo", stringUtils.notNull(customParams.userinfo()));
        return paramMap;
    }

    @Override
    public void checkInstallTime(Context context, InstallTimeCallback callback) {
        // Only the literal string "null" starts a fetch. Otherwise the method returns at once and
        // the callback is never invoked.
        if (!"null".equals(presetParams.installTime())) {
            return;
        }
        this.context = context;
        this.callback = callback;
        // Resetting the count gives each check the full retry budget.
        retryCount = 0;
        requestInstallTime();
    }

    private void requestInstallTime() {
        String url = CM.use(ILinksProvider.class).installTimeUrl(context);
        // A URL that is not HTTP ends the flow silently, with no retry and no callback.
        if (!stringUtils.isHttpUrl(url)) {
            return;
        }
        final StringRequest request = new StringRequest(1, url,
                new Response.Callback<String>() {
                    @Override
                    public void onResponse(Response<String> response) {
                        // Any response resets the count. A parse failure or a status other than
                        // "0" therefore ends the flow with no retry.
                        retryCount = 0;
                        try {
                            String resultStr = response.body;
                            if (encryptFunction != null) {
                                resultStr = encryptFunction.decrypt(resultStr);
                            }
                            JSONObject jObject = new JSONObject(resultStr);
                            String status = jObject.optString("status");
                            if ("0".equals(status)) {
                                ISPUtils spUtils = CM.use(ISPUtils.class);
                                // The install time is written under "xn_installTime", with the
                                // ISPUtils default if the field is absent.
                                spUtils.putString(context, "xn_installTime", jObject.optString("installtime"));
                                if (callback != null) {
                                    callback.onInstallTimeReady();
                                }
                                // Both are cleared after a success, and any queued retry is
                                // removed from the handler.
                                callback = null;
                                context = null;
                                handler.removeCallbacksAndMessages(null);
                            }
                        } catch (Exception e) {
                            if (CM.use(IBuildConfig.class).isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(Response<String> error) {
                        // Example: errors one to three each schedule a retry. On the fourth error
                        // the count reaches 4 > 3 and the flow stops, so at most four requests are
                        // made per check.
                        retryCount++;
                        if (retryCount > MAX_INSTALL_RETRIES) {
                            return;
                        }
                        scheduleRetry();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                // Each retry builds a new request, so the map reflects current values at the time
                // it is requested.
                Map<String, String> map = commonParamMap();
                if (encryptFunction != null) {
                    map = encryptFunction.encryptParams(map);
                }
                return map;
            }
        };
        RequestQueue.getInstance(context).enqueue(request);

    }

    private void scheduleRetry() {
        // Any pending retry is dropped before the new one is posted 10,000 ms later.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(retryRunnable, 10_000);
    }

    public interface InstallTimeCallback {
        void onInstallTimeReady();
    }

}
