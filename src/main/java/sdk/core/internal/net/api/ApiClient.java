/*
 * Sends signed HTTP requests to the SDK backend through Retrofit and turns each JSON reply into a
 * typed result for an ApiCallback. A caller fills one ApiClient with setParams, then calls post,
 * get or request. request builds a fresh service with createService, which applies the base URL,
 * timeouts, logging and headers. It then adds common values, a nonce, a timestamp and a signature
 * to the params map, and enqueues the call. Replies are decoded, split into code, message and
 * data, and routed to onSuccess or onError, after which the loading indicator is stopped if
 * showLoading is set.
 */
package sdk.core.internal.net.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eldafen.nog_sdk.bean.gameuse.AppUpdataBean;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.eldafen.nog_sdk.view.NOGLoading;
import com.cyvono.CyvonoHelper;
import com.xm.xmcommon.XMParam;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import alravo.nog_sdk_util.NorreDorUtils;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.OrderRecord;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.PayConfigBean;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.ModuleConfigBean;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.OrderRecordPage;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.UserData;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.WxUserInfo;
import sdk.core.internal.net.ApiMethod;
import sdk.core.internal.net.ApiService;
import sdk.core.internal.net.callback.ApiCallback;
import sdk.core.internal.net.interceptor.HeaderInterceptor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One instance carries one request's settings; its fields are read both when the service is built
 * and later inside the async callbacks.
 */
public class ApiClient implements ApiMarker {

    /**
     * Replaces the base URL from NORREDORManage when it is not empty.
     */
    public String baseUrlOverride;
    /**
     * Connect timeout in seconds; zero or a negative value keeps the 10-second default set in
     * createService.
     */
    public int connectTimeout;
    /**
     * Read timeout in seconds, under the same rule as connectTimeout.
     */
    public int readTimeout;
    /**
     * When true, both enqueue callbacks stop NOGLoading's indicator after the ApiCallback has been
     * told the outcome.
     */
    public boolean showLoading;
    /**
     * Values sent by the map-based calls; request adds the common values and the signature into
     * this same map.
     */
    public final WeakHashMap<String, Object> params;
    /**
     * Handed to HeaderInterceptor each time a service is built.
     */
    public final WeakHashMap<String, String> headers;
    /**
     * Payload for ordinals 2 and 3 of the method switch.
     */
    public RequestBody body;
    /**
     * Upload source for ordinal 5; its name becomes the multipart file name.
     */
    public File file;

    public ApiClient() {
        params = new WeakHashMap<>();
        headers = new WeakHashMap<>();
    }

    /**
     * Merges into the existing maps rather than replacing them, so keys from earlier calls stay.
     * Both maps must be non-null because putAll is called on each.
     */
    public void setParams(Map<String, Object> params, WeakHashMap<String, String> headers
            , RequestBody body, File file
            , String baseUrlOverride
            , int connectTimeout, int readTimeout, boolean showLoading) {
        this.params.putAll(params);
        this.headers.putAll(headers);
        this.body = body;
        this.file = file;
        this.baseUrlOverride = baseUrlOverride;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.showLoading = showLoading;
    }


    public void post(String url, ApiCallback callback) {
        request(ApiMethod.POST, url, callback);
    }

    public void get(String url, ApiCallback callback) {
        request(ApiMethod.GET, url, callback);
    }

    /**
     * Outcomes arrive asynchronously through callback. request itself returns as soon as the call
     * is enqueued.
     */
    public void request(ApiMethod method, String url, final ApiCallback callback) {
        final ApiService service = createService();
        if (method == ApiMethod.GET || method == ApiMethod.POST || method == ApiMethod.DELETE) {
            // Common app values go in first, so the SDK's own keys written after them win on a
            // clash.
            params.putAll(XMParam.getAppCommonParamMap());
            params.put("sdkversion", NOGUtils.getSDKVersionName());
            // A new nonce and a millisecond timestamp make two otherwise identical requests carry
            // different signatures.
            params.put("nonce", NOGUtils.getUUID());
            params.put("ts", System.currentTimeMillis());
            // The signature covers every entry present at this point, including sdkversion, nonce
            // and ts, and is computed before sign itself is added.
            String sign = NOGUtils.createSign(params);
            params.put("sign", sign);
            // Nulls become empty strings only after signing, so for those keys the sent values
            // differ from the signed ones.
            for (String key : params.keySet()) {
                if (params.get(key) == null) {
                    params.put(key, "");
                }
            }
        }

        Call<String> call;

        // The service call is chosen by the ordinal of the request method
        switch (method.ordinal()) {
            // Ordinals 0, 1 and 4 send the params map, 2 and 3 send body, and 5 sends file as
            // multipart.
            case 0:
                call = service.get(url, params);
                break;
            case 1:
                call = service.post(url, params);
                break;
            case 2:
                call = service.postBody(url, body);
                break;
            case 3:
                call = service.putBody(url, body);
                break;
            case 4:
                call = service.delete(url, params);
                break;
            case 5:
                // file must be set for this branch, since both RequestBody.create and getName read
                // it; it goes out as one form part named file.
                final RequestBody requestFile =
                        RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), file);
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                call = service.upload(url, body);
                break;
            default:
                call = null;
                break;
        }

        call.enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A null throwable is swapped for an empty one, so onError always receives a
                // non-null value.
                Throwable throwable = t == null ? new Throwable() : t;

                if (throwable instanceof HttpException || throwable instanceof JsonParseException
                        || throwable instanceof JSONException || throwable instanceof ParseException
                        || throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException
                        || throwable instanceof InterruptedException || throwable instanceof ConnectException
                        || throwable instanceof UnknownHostException || throwable instanceof SSLHandshakeException
                        || throwable instanceof IllegalArgumentException) {
                    // 网络请求返回异常
                }

                callback.onError(throwable);

                if (showLoading) {
                    NOGLoading.getInstance().stopLoading();
                }

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves body null for a non-2xx reply and fills errorBody instead, which
                // sends such replies to the second branch.
                if (null != response && !TextUtils.isEmpty(response.body())) {

                    // JSON is parsed from what CyvonoHelper.dr returns, not from the raw body.
                    String result = CyvonoHelper.dr(response.body());

                    try {
                        // optInt gives 0 when code is missing or not a number, so a reply without
                        // code counts as success. optString gives an empty string for a missing
                        // message or data, and an object in data comes back as its JSON text.
                        JSONObject obj = new JSONObject(result);
                        int code = obj.optInt("code");
                        String message = obj.optString("message");
                        String data = obj.optString("data");

                        if (code == 0) {
                            // The payload type is picked by comparing mType with known bean
                            // classes, each with its own static parser; String receives the data
                            // text unchanged, and any other type falls through to Gson.
                            if (callback.mType == String.class) {
                                callback.onSuccess(data, code, message);
                            } else if (callback.mType == UserData.class) {
                                UserData t = UserData.parse(data);
                                callback.onSuccess(t, code, message);
                            } else if (callback.mType == OrderRecord.class) {
                                OrderRecord t = OrderRecord.transformCheckOrderStatusBean(data);
                                callback.onSuccess(t, code, message);
                            } else if (callback.mType == PayConfigBean.class) {
                                PayConfigBean t = PayConfigBean.parse(data);
                                callback.onSuccess(t, code, message);
                            } else if (callback.mType == AppUpdataBean.class) {
                                AppUpdataBean t = AppUpdataBean.transformAppUpdateBean(data);
                                callback.onSuccess(t, code, message);
                            } else if (callback.mType == ModuleConfigBean.class) {
                                ModuleConfigBean t = ModuleConfigBean.parse(data);
                                callback.onSuccess(t, code, message);
                            } else if (callback.mType == OrderRecordPage.class) {
                                OrderRecordPage t = OrderRecordPage.parse(data);
                                callback.onSuccess(t, code, message);
                            } else if (callback.mType == WxUserInfo.class) {
                                WxUserInfo t = WxUserInfo.parse(data);
                                callback.onSuccess(t, code, message);
                            } else {
                                Gson gson = new Gson();
                                callback.onSuccess(gson.fromJson(data, callback.mType), code, message);
                            }
                        } else {
                            // A non-zero code, for example 401, reaches onError with the server's
                            // message and the unparsed data text.
                            callback.onError(code, message, data);
                        }
                    } catch (Exception e) {
                        // Any exception from parsing, or one thrown by onSuccess itself, lands
                        // here, so a throwing onSuccess also produces an onError call.
                        callback.onError(e);
                        NorreDorUtils.logError("try异常:  " + e.getMessage());
                    }
                } else if (null != response && null != response.errorBody()) {
                    //响应错误，拿到具体的错误信息
                    ResponseBody errorBody = response.errorBody();
                    try {
                        // The error body is read once and parsed directly, without the
                        // CyvonoHelper.dr step used for success bodies.
                        String string = errorBody.string();
                        JSONObject obj = new JSONObject(string);
                        int code = obj.optInt("code");
                        String message = obj.optString("message");
                        String data = obj.optString("data");

                        callback.onError(code, message, data);
                    } catch (Exception e) {
                        // If the error body is not JSON, the caller gets a generic throwable and
                        // the real message goes only to the log.
                        callback.onError(new Throwable("this is errorBody"));
                        NorreDorUtils.logError("try异常:  " + e.getMessage());
                    }
                } else {
                    callback.onError(new Throwable("response is null or response.body() is null "));
                }

                // Runs after every branch, so the indicator stops whether the callback saw success
                // or error.
                if (showLoading) {
                    NOGLoading.getInstance().stopLoading();
                }

            }
        });
    }

    /**
     * A new Retrofit and OkHttp client are built on each call, so changes to baseUrlOverride, the
     * timeouts or headers take effect on the next request.
     */
    public final ApiService createService() {
        Retrofit.Builder builder;
        OkHttpClient.Builder okBuilder;

        String baseUrl = NORREDORManage.getInstance().baseUrl();
        builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                // Replies reach the callbacks on the main thread, where the SDK's views live.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post);

        okBuilder = new OkHttpClient.Builder();
        // Defaults before the per-request overrides: connectTimeout 0 keeps 10 s, while 30 gives
        // 30 s.
        int restConnectTimeout = 10;
        int restReadTimeout = 10;
        okBuilder.connectTimeout(restConnectTimeout, TimeUnit.SECONDS);
        okBuilder.readTimeout(restReadTimeout, TimeUnit.SECONDS);

        // Retrofit keeps the last baseUrl set, so a non-empty override replaces the managed URL
        // applied above.
        if (!TextUtils.isEmpty(baseUrlOverride)) {
            builder.baseUrl(baseUrlOverride);
        } else {
            //SDK自身后台服务器地址
            builder.baseUrl(NORREDORManage.getInstance().baseUrl());

        }

        if (connectTimeout > 0)
            okBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);

        if (readTimeout > 0)
            okBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);


        // At BODY level, headers and full request and response bodies are written through
        // NorreDorUtils.logNetwork.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(NorreDorUtils::logNetwork);

        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        logging.setLevel(level);
        okBuilder.addInterceptor(logging);

        okBuilder.addInterceptor(new HeaderInterceptor(headers));

        builder.client(okBuilder.build());
        // With only the scalars converter, every ApiService call yields the raw response text as a
        // String, which request parses itself.
        return builder.build().create(ApiService.class);
    }


}
