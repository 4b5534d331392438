/*
 * Request whose reply body is decoded to text: convert reads the charset from the reply headers,
 * falling back to UTF-8, and pairs the text with a cache entry built from the same headers. A
 * charset the platform can't decode becomes an error response instead.
 */
package com.xyz.sdk.network.request;

import com.xyz.sdk.e.network.core.NetworkResponse;
import com.xyz.sdk.e.network.core.Request;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.error.NetworkError;
import com.xyz.sdk.e.network.util.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, Response.Callback<String> callback) {
        super(method, url, callback);
    }

    @Override
    public Response<String> convert(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.create(text, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.create(new NetworkError(e));
        }
    }
}
