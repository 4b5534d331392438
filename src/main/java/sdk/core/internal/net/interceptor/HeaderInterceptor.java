/*
 * OkHttp interceptor that copies a fixed header map onto every outgoing request before passing it
 * down the chain.
 */
package sdk.core.internal.net.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the caller's headers to each request.
 */
public class HeaderInterceptor implements Interceptor {

    public final Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // addHeader appends rather than replaces, so a name the request already
                    // carries ends up twice. Null keys and values are skipped because the builder
                    // rejects them.
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        return chain.proceed(builder.build());
    }
}
