/*
 * Runs as a started service that uploads a crash report passed in the start intent and then kills
 * its own process. onStartCommand reads the JSON report and the connection values from extras. It
 * merges common app parameters, the SDK version, a nonce, a timestamp and a signature into the
 * map, then posts it as JSON to the log endpoint through a Retrofit client built for this call. An
 * interceptor sends the identity values as headers. Once the intent is non-null, every path ends
 * in killProcess: an empty body, a parsed or unparsable response, a network failure, or an
 * exception while building the request.
 */
package com.eldafen.nog_sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.eldafen.nog_sdk.util.NOGUtils;
import com.xm.xmcommon.XMParam;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import sdk.core.internal.net.ApiService;
import dralavan.nog_sdk_if.SdkLog;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CrashService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no report, so the method returns without uploading or killing the
        // process.
        if (intent == null) return super.onStartCommand(intent, flags, startId);

        try {
            // Missing extras become empty strings, so addHeader and baseUrl never receive null;
            // the two numeric ids default to 0.
            String logInfo = TextUtils.isEmpty(intent.getStringExtra("crash_info")) ? "" : intent.getStringExtra("crash_info");
            String baseServerUrl = TextUtils.isEmpty(intent.getStringExtra("base_url")) ? "" : intent.getStringExtra("base_url");
            int gid = intent.getIntExtra("game_id", 0);
            String accessToken = TextUtils.isEmpty(intent.getStringExtra("accessToken")) ? "" : intent.getStringExtra("accessToken");
            int uid = intent.getIntExtra("uid", 0);
            String channelId = TextUtils.isEmpty(intent.getStringExtra("channelId")) ? "" : intent.getStringExtra("channelId");
            String uniqueCode = TextUtils.isEmpty(intent.getStringExtra("uniqueCode")) ? "" : intent.getStringExtra("uniqueCode");

            // An empty report makes Gson return null, and a malformed one makes it throw; either
            // way the outer catch ends the process at once.
            HashMap<String, Object> dataMap = new Gson().fromJson(logInfo, HashMap.class);
            dataMap.putAll(XMParam.getAppCommonParamMap());
            dataMap.put("sdkversion", NOGUtils.getSDKVersionName());
            dataMap.put("nonce", NOGUtils.getUUID());
            dataMap.put("ts", System.currentTimeMillis());
            // The signature is computed from the map as it stands at this point, so this must
            // remain the last put for every field to be covered.
            dataMap.put("sign", NOGUtils.createSign(dataMap));

            String text = NOGUtils.toJson(dataMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), text);
            SdkLog.log("上传内容: " + text);

            // An empty or invalid base URL throws here, and the outer catch handles it.
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                    .baseUrl(baseServerUrl)
                    .addConverterFactory(ScalarsConverterFactory.create());

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(10, TimeUnit.SECONDS);
            // Adds the identity values as headers on every request this client sends.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    builder.addHeader("accessToken", accessToken);
                    builder.addHeader("uid", String.valueOf(uid));
                    builder.addHeader("gid", String.valueOf(gid));
                    builder.addHeader("channelId", channelId);
                    builder.addHeader("uniqueCode", uniqueCode);
                    return chain.proceed(builder.build());
                }
            });
            OkHttpClient okHttpClient = builder.build();
            retrofitBuilder.client(okHttpClient);
            ApiService logApi = retrofitBuilder.build().create(ApiService.class);
            Call<String> call = logApi.postBody("/sdk/api/log", body);
            // the crash process is ended once the upload has finished either way
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    // An empty body still counts as a finished attempt, so the process ends
                    // without parsing.
                    if (response == null || TextUtils.isEmpty(response.body())) {
                        SdkLog.log("上传日志失败:  body is null");
                        android.os.Process.killProcess(android.os.Process.myPid());
                        return;
                    }
                    String body = response.body();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // The response fields are only logged; a non-zero code or an unparsable
                        // body causes no retry, and the process ends either way.
                        int codeStr = jsonObject.optInt("code");
                        String dataStr = jsonObject.optString("data");
                        String msg = jsonObject.optString("message");
                        SdkLog.log("上传日志结果:  " + dataStr + "   message: " + msg + "     code: " + codeStr);
                    } catch (Exception e) {
                        SdkLog.log("try 上传日志失败:  " + e);
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void onFailure(Call<String> call, Throwable e) {
                    // Connection or read failures, including the 10-second timeouts, end up here.
                    SdkLog.log("上传日志失败:  " + e);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        } catch (Exception e) {
            // A failure here means no upload was queued, so the process is ended right away.
            e.printStackTrace();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // Reached right after enqueueing; the upload continues asynchronously, and the kill
        // happens in its callback.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // This service is start-only: binding is refused by returning null.
        return null;
    }
}
