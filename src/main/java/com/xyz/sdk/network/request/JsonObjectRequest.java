/*
 * Request that sends an optional JSON body and parses the reply into a JSONObject. The reply text
 * is decoded with the charset from the response headers, with UTF-8 passed as the default. Parse
 * and charset failures come back as error responses, not exceptions.
 */
package com.xyz.sdk.network.request;

import androidx.annotation.Nullable;

import com.xyz.sdk.e.network.error.NetworkError;
import com.xyz.sdk.e.network.core.NetworkResponse;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.util.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest<JSONObject> {

    public JsonObjectRequest(
            int method,
            String url,
            @Nullable JSONObject requestBody,
            @Nullable Response.Callback<JSONObject> listener) {
        // A null JSONObject sends no body; otherwise its string form is used.
        this(method, url, (requestBody == null) ? null : requestBody.toString(), listener);
    }

    public JsonObjectRequest(
            int method,
            String url,
            @Nullable String requestBody,
            @Nullable Response.Callback<JSONObject> listener) {
        super(method, url, requestBody, listener);
    }

    @Override
    public Response<JSONObject> convert(NetworkResponse response) {
        try {
            final String jsonString = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // Cache headers are parsed from the same response, so the result carries their cache
            // metadata.
            return Response.create(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException je) {
            // Malformed JSON, including an empty body, becomes a NetworkError that wraps the
            // JSONException.
            return Response.create(new NetworkError(je));
        } catch (UnsupportedEncodingException e) {
            return Response.create(new NetworkError(e));
        }
    }
}
