package sdk.core.impl.http;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import sdk.core.internal.net.api.ApiClient;

/**
 * Short form of an ApiClient request: params(map).build().post(url, callback). No extra headers,
 * the SDK's own base URL and timeouts; the loading view a caller started is stopped when the
 * reply has been handed on.
 */
public class RequestBuilder {

    public final Map<String, Object> params = new HashMap<>();

    public RequestBuilder params(Map<String, ?> params) {
        this.params.putAll(params);
        return this;
    }

    public ApiClient build() {
        ApiClient client = new ApiClient();
        client.setParams(params, new WeakHashMap<String, String>(), null, null, null, 0, 0, true);
        return client;
    }
}
