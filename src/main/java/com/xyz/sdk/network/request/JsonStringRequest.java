/*
 * Request with a JSON body whose reply is returned as a plain string and not parsed. The reply is
 * decoded with the header charset, with UTF-8 passed as the default. The body can be given as a
 * JSONObject or as a map of string pairs.
 */
package com.xyz.sdk.network.request;

import androidx.annotation.Nullable;

import com.xyz.sdk.e.network.error.NetworkError;
import com.xyz.sdk.e.network.core.NetworkResponse;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.util.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

public class JsonStringRequest extends JsonRequest<String> {

    public JsonStringRequest(int method, String url, @Nullable JSONObject jsonRequest,
                             @Nullable Response.Callback<String> listener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener);
    }

    public JsonStringRequest(int method, String url, @Nullable Map<String, String> params,
                             @Nullable Response.Callback<String> listener) {
        // A map holding a→1 becomes the body {"a":"1"}; a null map sends no body.
        super(method, url, (params == null) ? null : new JSONObject(params).toString(), listener);
    }

    @Override
    public Response<String> convert(NetworkResponse response) {
        try {
            final String jsonString = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // The reply is not checked as JSON, so any text, even an empty body, is delivered as a
            // success.
            return Response.create(jsonString, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Only a charset failure produces an error response here.
            return Response.create(new NetworkError(e));
        }
    }
}
