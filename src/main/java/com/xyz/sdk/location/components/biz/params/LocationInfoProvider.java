/*
 * Fetches the geo fields each time onInit runs and caches each under its own prefixed key; every
 * getter reads one cached value, which is null until a response has stored it. The stored values
 * outlive the request, so getters keep returning the last fetched answer until a newer one
 * overwrites them.
 */
package com.xyz.sdk.location.components.biz.params;

import android.content.Context;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.biz.common.IBizEventBus;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.ILocationInfoProvider;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.network.request.StringRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * Geo info for the request and report params. onInit posts the common params to
 * locationInfoUrl; each field of the JSON answer (city, province, position, ...) is stored and
 * read back from SP, and the event bus is told that location info is available.
 */
public class LocationInfoProvider implements ILocationInfoProvider {
    /**
     * Keys are this prefix plus the field name, so "city" is stored as "loc_info_city".
     */
    public static final String SP_PREFIX = "loc_info_";
    /**
     * Only these JSON keys are copied from the answer; any other key is ignored.
     */
    public static final String[] FIELDS = {"city", "cityName", "country", "countryName", "hiscid",
            "hiscidc", "hispid", "hispidc", "position", "positionName", "province", "provinceName",
            "clientstation"};

    @Override
    public void onInit(final Context context) {
        // The callback and the queue use the application context, so the request keeps no
        // reference to the caller's context.
        final Context app = context.getApplicationContext();
        String url = CM.use(ILinksProvider.class).locationInfoUrl(app);
        // Without an http URL nothing is requested, stored or announced.
        if (!CM.use(IStringUtils.class).isHttpUrl(url)) {
            return;
        }
        // Method code 1 is passed to StringRequest, and the params come from the getParams
        // override below.
        RequestQueue.getInstance(app).enqueue(new StringRequest(1, url, new Response.Callback<String>() {
            @Override
            public void onResponse(Response<String> response) {
                try {
                    // The body is decrypted first; a failure in decrypting or parsing is caught
                    // below, so nothing is stored and the bus is not told.
                    JSONObject json = new JSONObject(CM.use(IEncryptFunction.class).decrypt(response.body));
                    ISPUtils sp = CM.use(ISPUtils.class);
                    for (String field : FIELDS) {
                        // A key missing from the answer keeps its earlier stored value and is not
                        // cleared.
                        if (json.has(field)) {
                            sp.putString(app, SP_PREFIX + field, json.optString(field));
                        }
                    }
                    // Runs only after every present field has been written, so listeners read the
                    // new values.
                    CM.use(IBizEventBus.class).onLocationInfoAvailable(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Response<String> response) {
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // The common params are encrypted as one map before they are sent.
                return CM.use(IEncryptFunction.class).encryptParams(CM.use(ICommonParams.class).commonParamMap());
            }
        });
    }

    private String get(Context context, String field) {
        // Returns null when the field was never stored.
        return CM.use(ISPUtils.class).getString(context, SP_PREFIX + field, null);
    }

    @Override
    public String city(Context context) {
        return get(context, "city");
    }

    @Override
    public String cityName(Context context) {
        return get(context, "cityName");
    }

    @Override
    public String country(Context context) {
        return get(context, "country");
    }

    @Override
    public String countryName(Context context) {
        return get(context, "countryName");
    }

    @Override
    public String hiscid(Context context) {
        return get(context, "hiscid");
    }

    @Override
    public String hiscidc(Context context) {
        return get(context, "hiscidc");
    }

    @Override
    public String hispid(Context context) {
        return get(context, "hispid");
    }

    @Override
    public String hispidc(Context context) {
        return get(context, "hispidc");
    }

    @Override
    public String position(Context context) {
        return get(context, "position");
    }

    @Override
    public String positionName(Context context) {
        return get(context, "positionName");
    }

    @Override
    public String province(Context context) {
        return get(context, "province");
    }

    @Override
    public String provinceName(Context context) {
        return get(context, "provinceName");
    }

    @Override
    public String clientstation(Context context) {
        return get(context, "clientstation");
    }
}
